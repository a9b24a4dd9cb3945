/*
 * Lets OkHttp set up TLS on Conscrypt sockets. It turns on session tickets and offers the
 * requested protocols through ALPN, then reads back the protocol the handshake chose. Sockets that
 * are not Conscrypt sockets are left untouched. FACTORY lets LazySocketAdapter build this adapter
 * only once a socket matches.
 */
package platform.conscrypt

import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            // Platform.alpnProtocolNames turns the protocol list into the wire names offered in
            // the handshake.
            Conscrypt.setApplicationProtocols(sslSocket, Platform.alpnProtocolNames(protocols).toTypedArray())
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else {
            // A socket that is not a Conscrypt socket yields no negotiated protocol.
            null
        }
    }

    override fun isSupported(): Boolean = ConscryptPlatform.isSupported

    companion object {
        /**
         * The factory also checks platform support, so LazySocketAdapter only creates an adapter
         * where Conscrypt is usable.
         */
        val FACTORY: LazySocketAdapter.SocketAdapterFactory =
            object : LazySocketAdapter.SocketAdapterFactory {
                override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                    ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

                override fun createAdapter(sslSocket: SSLSocket): SocketAdapter =
                    ConscryptSocketAdapter()
            }
    }
}
