/*
 * Places OkHttp's platform certificate chain cleaner behind an abstract type. buildChainCleaner
 * asks the current Platform for a cleaner bound to the given trust manager, and the returned
 * object's verifyChain passes the chain and hostname to that cleaner's clean. clean throws
 * SSLPeerUnverifiedException when no trusted chain can be built.
 */
package security.trust

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform

abstract class CertificateChainCleaner {

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun verifyChain(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object {
        fun buildChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
            val platformCleaner = Platform
                .get()
                .buildCertificateChainCleaner(trustManager)
            return object : CertificateChainCleaner() {
                override fun verifyChain(chain: List<Certificate>, hostname: String): List<Certificate> =
                    platformCleaner.clean(chain, hostname)
            }
        }
    }
}
