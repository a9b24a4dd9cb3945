/*
 * Wraps a SocketAdapterFactory so the real adapter is built on the first matching socket and then
 * reused. Every TLS call passes through resolveDelegate. While no matching socket has been seen,
 * those calls do nothing and return null.
 */
package platform.conscrypt

import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket

/**
 * Creates a [SocketAdapter] lazily using the supplied [socketAdapterFactory].
 */
class LazySocketAdapter(
    private val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {

    /**
     * Stays null until a socket matches the factory. After that it is kept for the adapter's
     * lifetime.
     */
    private var delegate: SocketAdapter? = null

    /**
     * Synchronized so that concurrent first calls create only one delegate.
     */
    @Synchronized
    private fun resolveDelegate(socket: SSLSocket): SocketAdapter? {
        // Once the delegate is set, the factory is not consulted again, so later sockets reuse it
        // without a match check here.
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createAdapter(socket)
        }
        return delegate
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return resolveDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        resolveDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Always reports support; the real test is left to the factory's per-socket match.
     */
    override fun isSupported(): Boolean = true

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
