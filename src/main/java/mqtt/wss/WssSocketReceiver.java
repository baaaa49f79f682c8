/*
 * Runs a background thread that reads WebSocket frames from the socket stream and writes their
 * payloads into a pipe; the connected PipedInputStream is what the MQTT client reads. stop ends
 * the loop, closes the pipe and joins the thread. The thread also calls stop itself on an I/O
 * error or an unexpected close frame.
 */
package mqtt.wss;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.SocketTimeoutException;

import org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketFrame;
import org.eclipse.paho.client.mqttv3.logging.Logger;
import org.eclipse.paho.client.mqttv3.logging.LoggerFactory;

public final class WssSocketReceiver implements Runnable {

    public final Logger logger;

    public final InputStream input;
    public final PipedOutputStream pipeOut;

    /**
     * Volatile because run reads it on the receiver thread while start and stop change it on other
     * threads.
     */
    public volatile boolean running;
    public boolean stopRequested;

    /**
     * Guards running and thread, so start and stop cannot both create or tear down the thread at
     * once.
     */
    public final Object lock;
    public Thread thread;

    public WssSocketReceiver(
            final InputStream inputStream,
            final PipedInputStream pipedInputStream) throws IOException {

        logger = LoggerFactory.getLogger(LoggerFactory.MQTT_CLIENT_MSG_CAT, WssSocketReceiver.class.getName());

        running = false;
        stopRequested = false;

        lock = new Object();
        thread = null;

        input = inputStream;
        pipeOut = new PipedOutputStream();
        // Ties the caller's pipe to this receiver, so payloads written to pipeOut become readable
        // from it.
        pipedInputStream.connect(pipeOut);
    }

    public final void start(final String threadName) {

        logger.fine(
                WssSocketReceiver.class.getName(),
                "start",
                "855");

        synchronized (lock) {

            // A second start while the thread is running does nothing.
            if (running == false) {
                running = true;
                thread = new Thread(this, threadName);
                thread.start();
            }
        }
    }

    public final void stop() {

        // Stop the WebSocket loop.
        stopRequested = true;

        Thread toJoin = null;
        synchronized (lock) {

            logger.fine(
                    WssSocketReceiver.class.getName(),
                    "stop",
                    "850");

            boolean free;

            if (running) {
                free = true;
                running = false;
                try {
                    // Closing the pipe lets the reading side see end of stream once the buffered
                    // bytes are drained.
                    pipeOut.close();
                } catch (IOException ignored) {
                }
            } else {
                free = false;
            }

            if (free) {
                // There is no join when stop runs on the receiver thread itself, as it does from
                // run's catch block, because a thread joining itself would never return.
                if (Thread.currentThread().equals(thread) == false) {
                    toJoin = thread;
                }
            }
        }

        if (toJoin != null) {
            try {
                toJoin.join();
            } catch (InterruptedException ignored) { }
        }

        thread = null;

        logger.fine(
                WssSocketReceiver.class.getName(),
                "stop",
                "851");
    }

    @Override
    public final void run() {
        while (running && input != null) {
            try {

                logger.fine(
                        WssSocketReceiver.class.getName(),
                        "run",
                        "852");

                input.available();

                WebSocketFrame frame = new WebSocketFrame(input);

                // A close frame the client did not ask for becomes an IOException, handled by the
                // catch below like any read error.
                if (frame.isCloseFlag()) {

                    if (stopRequested == false) {
                        throw new IOException("Server sent a WebSocket Frame with the Stop OpCode");
                    }

                    continue;
                }

                // Writes block while the pipe's buffer is full, until the client reads.
                for (byte b: frame.getPayload()) {
                    pipeOut.write(b);
                }
                pipeOut.flush();

            } catch (SocketTimeoutException ignore) {
            } catch (IOException ex) {
                stop();
            }
        }
    }
}
