/*
 * Supplies TLS sockets for commons-httpclient from one SSLContext built at construction with the
 * given client key managers. Each createSocket delegates to that context's socket factory. The
 * variant taking connection params adds a connect timeout by binding and connecting an unconnected
 * socket itself.
 */
package gbu.ui.foundation.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * https的socket工厂:用客户端证书(keys)连接,按系统默认信任库校验服务器证书
 */
public class SSLProtocolSocketFactory implements SecureProtocolSocketFactory {

	private SSLSocketFactory factory;

	public SSLProtocolSocketFactory(KeyManager[] keys) {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			// Null trust managers make JSSE use its default trust store; any failure here surfaces
			// as IllegalStateException.
			context.init(keys, null, new java.security.SecureRandom());
			factory = context.getSocketFactory();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public Socket createSocket(String host, int port) throws IOException {
		return factory.createSocket(host, port);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		return factory.createSocket(host, port, localAddress, localPort);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params) throws IOException {
		// 0 means no timeout, both for null params and for a configured 0, so the factory's own
		// connecting call is used.
		int timeout = params == null ? 0 : params.getConnectionTimeout();
		if (timeout == 0) {
			return createSocket(host, port, localAddress, localPort);
		}
		// An unconnected socket lets connect take the timeout; e.g. 5000 ms gives up with
		// SocketTimeoutException after five seconds.
		Socket socket = factory.createSocket();
		socket.bind(new InetSocketAddress(localAddress, localPort));
		socket.connect(new InetSocketAddress(host, port), timeout);
		return socket;
	}

	/**
	 * Layers TLS over an already open socket; with autoClose true, closing the TLS socket also
	 * closes the underlying one.
	 */
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return factory.createSocket(socket, host, port, autoClose);
	}
}
