package mqtt.wss;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketFrame;

/**
 * Collects what MQTT writes. On flush, the collected bytes go to the socket's unframed output as
 * one binary WebSocket frame (opcode 2).
 */
public final class WebSocketOutputStream extends ByteArrayOutputStream {

    public final WssSocket socket;

    public WebSocketOutputStream(final WssSocket socket) {
        this.socket = socket;
    }

    @Override
    public final synchronized void flush() throws IOException {
        WebSocketFrame frame = new WebSocketFrame((byte) 2, true, toByteArray());
        reset();
        OutputStream out = socket.getRawOutputStream();
        out.write(frame.encodeFrame());
        out.flush();
    }
}
