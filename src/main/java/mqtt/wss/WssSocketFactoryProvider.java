/*
 * Plugs a WebSocket-over-TLS transport into the Paho MQTT client for "wss" URIs.
 * createNetworkModule turns a URI and connect options into a configured WssSocket, which the
 * client then starts.
 */
package mqtt.wss;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.ExceptionHelper;
import org.eclipse.paho.client.mqttv3.internal.NetworkModule;
import org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory;
import org.eclipse.paho.client.mqttv3.spi.NetworkModuleFactory;

public final class WssSocketFactoryProvider implements NetworkModuleFactory {
    @Override
    public void validateURI(URI uri) throws IllegalArgumentException {

    }

    @Override
    public NetworkModule createNetworkModule(URI uri, MqttConnectOptions options, String resource) throws MqttException {
        String host = uri.getHost();
        int port = uri.getPort();

        if (port == -1) {
            port = 443;
        }

        SocketFactory factory = options.getSocketFactory();
        SSLSocketFactoryFactory factoryOptions;

        // With no factory supplied, a default is built and its builder is kept for cipher suites.
        // A caller's SSLSocketFactory is used as given. Any other factory type fails with reason
        // code REASON_CODE_SOCKET_FACTORY_MISMATCH.
        if (factory == null) {
            factoryOptions = new SSLSocketFactoryFactory();
            factory = factoryOptions.createSocketFactory(null);
        } else if (factory instanceof SSLSocketFactory) {
            factoryOptions = null;
        } else {
            throw ExceptionHelper.createMqttException(MqttException.REASON_CODE_SOCKET_FACTORY_MISMATCH);
        }

        // Both branches that reach here leave an SSLSocketFactory in factory, so this cast holds.
        // The full URI string is passed for the WebSocket handshake, while host and port are used
        // for the connection.
        WssSocket socket = new WssSocket(
                (SSLSocketFactory)factory,
                uri.toString(),
                host,
                port,
                resource);

        // Sets 30 for both the connection and the TLS handshake.
        socket.setConnectTimeout(30);
        socket.setSSLhandshakeTimeout(30);

        socket.setSSLHostnameVerifier(null);
        socket.setHttpsHostnameVerificationEnabled(true);

        // Cipher suites are set only when the default factory was built here; a caller's factory
        // keeps its own settings.
        if (factoryOptions != null) {
            String[] enabledCiphers = factoryOptions.getEnabledCipherSuites(null);
            if (enabledCiphers != null) {
                socket.setEnabledCiphers(enabledCiphers);
            }
        }

        return socket;
    }

    @Override
    public Set<String> getSupportedUriSchemes() {
        // Only "wss" is claimed, and the returned set cannot be modified.
        Set<String> supportedSchemes = new HashSet<>(Arrays.asList("wss"));
        return Collections.unmodifiableSet(supportedSchemes);
    }
}
