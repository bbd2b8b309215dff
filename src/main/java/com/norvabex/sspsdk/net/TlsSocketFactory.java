package com.norvabex.sspsdk.net;

import android.os.Build;

import com.norvabex.sspsdk.util.SdkLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import unnamed.lsd;

/**
 * SSL Socket Factory that sets the enabled protocols by platform version.
 */
public class TlsSocketFactory extends SSLSocketFactory {

    private static String[] enabledProtocols;
    private SSLSocketFactory delegate;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enabledProtocols = new String[] {lsd.huren(""), lsd.huren(""), lsd.huren("")};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            enabledProtocols = new String[] {lsd.huren(""), lsd.huren(""), lsd.huren(""), lsd.huren("")};
        } else {
            enabledProtocols = new String[] {lsd.huren(""), lsd.huren("")};
        }
    }

    public TlsSocketFactory () {
        try {
            final SSLContext context = SSLContext.getInstance(lsd.huren(""));
            // Use the platform's default trust managers.
            context.init(null, null, new SecureRandom());
            delegate = context.getSocketFactory();

        } catch (Exception e) {
            SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
        }
    }

    private static void applyProtocols(Socket ssl) {
        if (ssl instanceof SSLSocket) {
            ((SSLSocket) ssl).setEnabledProtocols(enabledProtocols);
        }
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket ssl = null;
        if (delegate != null) {
            ssl = delegate.createSocket(s, host, port, autoClose);
            applyProtocols(ssl);
        }
        return ssl;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return (delegate != null) ? delegate.getDefaultCipherSuites() : null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return (delegate != null) ? delegate.getSupportedCipherSuites() : null;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket ssl = null;
        if (delegate != null) {
            ssl = delegate.createSocket(host, port);
            applyProtocols(ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket ssl = null;
        if (delegate != null) {
            ssl = delegate.createSocket(host, port, localHost, localPort);
            applyProtocols(ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket ssl = null;
        if (delegate != null) {
            ssl = delegate.createSocket(host, port);
            applyProtocols(ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket ssl = null;
        if (delegate != null) {
            ssl = delegate.createSocket(address, port, localAddress, localPort);
            applyProtocols(ssl);
        }
        return ssl;
    }

    @Override
    public Socket createSocket() throws IOException {
        Socket ssl = null;
        if (delegate != null) {
            ssl = delegate.createSocket();
            applyProtocols(ssl);
        }
        return ssl;
    }
}
