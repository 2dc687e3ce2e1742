/*
 * Wraps another SSLSocketFactory so that every socket made through any of its five createSocket
 * overloads has only TLSv1.2 enabled. Each overload passes its arguments to the delegate and then
 * runs the result through enableTls. Cipher suite queries go straight to the delegate.
 */
package app.payment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory
{
	/**
	 * setEnabledProtocols takes this array as the whole enabled set, so every other protocol
	 * version is turned off.
	 */
	public static final String[] TLS_PROTOCOLS = { "TLSv1.2" };
	public final SSLSocketFactory delegate;

	public TlsSocketFactory(SSLSocketFactory delegate)
	{
		this.delegate = delegate;
	}

	public String[] getDefaultCipherSuites()
	{
		return this.delegate.getDefaultCipherSuites();
	}

	public String[] getSupportedCipherSuites()
	{
		return this.delegate.getSupportedCipherSuites();
	}

	/**
	 * Layers TLS over the already connected socket s; autoClose decides whether closing the result
	 * also closes s.
	 */
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException
	{
		Socket socket = this.delegate.createSocket(s, host, port, autoClose);
		return enableTls(socket);
	}

	public Socket createSocket(String host, int port) throws IOException
	{
		Socket socket = this.delegate.createSocket(host, port);
		return enableTls(socket);
	}

	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
	{
		Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
		return enableTls(socket);
	}

	public Socket createSocket(InetAddress host, int port) throws IOException
	{
		Socket socket = this.delegate.createSocket(host, port);
		return enableTls(socket);
	}

	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
	{
		Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
		return enableTls(socket);
	}

	public final Socket enableTls(Socket socket)
	{
		// A socket that is not an SSLSocket is returned unchanged.
		if (socket instanceof SSLSocket)
			((SSLSocket)socket).setEnabledProtocols(TLS_PROTOCOLS);
		return socket;
	}
}
