package mqtt.wss;

import config.ConnectOptions;

import errors.ErrorFactory;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import network.NetworkModuleProvider;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.h_2;

import security.SocketFactoryBuilder;

/**
 * Builds WssSocket network modules for "wss" URIs only.
 */
public final class WssSocketFactoryProvider implements NetworkModuleProvider {
    @Override
    public void validateUri(URI uri) throws IllegalArgumentException {

    }

    @Override
    public h_2 createModule(URI uri, ConnectOptions options, String resource) throws MqttException {
        String host = uri.getHost();
        int port = uri.getPort();

        // A URI without a port reports -1, so the standard WSS port 443 is used.
        if (port == -1) {
            port = 443;
        }

        SocketFactory factory = options.socketFactory;
        SocketFactoryBuilder factoryOptions;

        // With no factory supplied, a default is built and its builder is kept for cipher suites.
        // A caller's SSLSocketFactory is used as given. Any other factory type fails with reason
        // code 32105.
        if (factory == null) {
            factoryOptions = new SocketFactoryBuilder();
            factory = factoryOptions.createSocketFactory();
        } else if (factory instanceof SSLSocketFactory) {
            factoryOptions = null;
        } else {
            throw ErrorFactory.fromReasonCode(32105);
        }

        WssSocket socket = new WssSocket(
                (SSLSocketFactory)factory,
                uri.toString(),
                host,
                port,
                resource);

        socket.f = 30;
        socket.i = 30;

        socket.j = null;
        socket.k = true;

        // Cipher suites are applied only when the factory was built here, never to a
        // caller-supplied one.
        if (factoryOptions != null) {
            String[] enabledCiphers = factoryOptions.getEnabledCipherSuites();
            if (enabledCiphers != null) {
                socket.d(enabledCiphers);
            }
        }

        return socket;
    }

    @Override
    public Set<String> getSupportedSchemes() {
        Set<String> supportedSchemes = new HashSet<>(Arrays.asList("wss"));
        return Collections.unmodifiableSet(supportedSchemes);
    }
}
