package mqtt.wss;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.util.Properties;

import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.SSLNetworkModule;
import org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketFrame;
import org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketHandshake;
import org.eclipse.paho.client.mqttv3.logging.Logger;
import org.eclipse.paho.client.mqttv3.logging.LoggerFactory;

/**
 * Carries MQTT over WebSocket on the superclass connection. Writes go through
 * WebSocketOutputStream, and reads come from the pipe filled by WssSocketReceiver.
 */
public final class WssSocket extends SSLNetworkModule {

    public final Logger logger;

    public final WebSocketOutputStream outputStream;
    public final String uri;
    public final String host;
    public final int port;

    public final Properties properties;
    public final PipedInputStream pipedInput;
    public WssSocketReceiver receiver;

    public WssSocket(
            final SSLSocketFactory factory,
            final String uri,
            final String host,
            final int port,
            final String resource) {

        super(factory, host, port, resource);

        logger = LoggerFactory.getLogger(LoggerFactory.MQTT_CLIENT_MSG_CAT, WssSocket.class.getName());

        outputStream = new WebSocketOutputStream(this);

        this.uri = uri;
        this.host = host;
        this.port = port;

        // Always null here, so the handshake never receives extra properties.
        properties = null;
        pipedInput = new PipedInputStream();

        logger.setResourceName(resource);
    }

    @Override
    public final String getServerURI() {
        return "wss://" + host + ":" + port;
    }

    @Override
    public final void start() throws IOException, MqttException {

        // The handshake uses the superclass streams, so the base start must run first.
        super.start();

        WebSocketHandshake handshake = new WebSocketHandshake(
                super.getInputStream(),
                super.getOutputStream(),
                uri, host, port, properties);

        // The upgrade's answer gets the 30 s that WssSocketFactoryProvider gives the TLS
        // handshake, not the 1 s read timeout that the receiver polls with (restored after it).
        int pollTimeout = socket.getSoTimeout();
        socket.setSoTimeout(30 * 1000);
        handshake.execute();
        socket.setSoTimeout(pollTimeout);

        // The receiver starts only after the handshake. It reads the raw stream
        // super.getInputStream(), not this.getInputStream(), which returns the pipe it fills.
        receiver = new WssSocketReceiver(super.getInputStream(), pipedInput);
        receiver.start("WssSocketReceiver");
    }

    @Override
    public final void stop() throws IOException {
        // Send WebSocket close.
        WebSocketFrame frame = new WebSocketFrame((byte) 8, true, "1000".getBytes());
        // Opcode 8 is the WebSocket close frame. It is written to the raw stream, bypassing
        // WebSocketOutputStream.
        byte[] out = frame.encodeFrame();
        try {
            super.getOutputStream().write(out);
            super.getOutputStream().flush();
        } finally {
            if (receiver != null) {
                receiver.stop();
            }

            // The base connection is closed only after the receiver thread has stopped, also when
            // the close frame could not be written.
            super.stop();
        }
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        return outputStream;
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        return pipedInput;
    }

    /**
     * Unframed output of the underlying connection, unlike getOutputStream(), which returns the
     * framing stream.
     */
    public final OutputStream getRawOutputStream() throws IOException {
        return super.getOutputStream();
    }
}
