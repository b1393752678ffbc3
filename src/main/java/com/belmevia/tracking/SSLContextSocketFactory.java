/*
 * Adapts a JSSE SSLContext to Apache HttpClient's SSLSocketFactory, so https connections opened
 * through the registered scheme get their sockets from that context. Both overridden createSocket
 * methods delegate to the context's socket factory.
 */
package com.belmevia.tracking;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

class SSLContextSocketFactory extends SSLSocketFactory {

    SSLContext sslContext;

    final ReferrerTracker owner;
    public SSLContextSocketFactory(ReferrerTracker referrerTracker,SSLContext context) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super((KeyStore) null);
        owner = referrerTracker;
        sslContext = context;
        
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an already connected socket, as when tunnelling through a
        // proxy.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket that the caller connects afterwards.
        return sslContext.getSocketFactory().createSocket();
    }
}
