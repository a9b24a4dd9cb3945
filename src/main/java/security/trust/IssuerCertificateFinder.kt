/*
 * Indexes CA certificates by subject name so the CA that signed a certificate can be found. The
 * init block groups caCerts by subjectX500Principal, keeping them in the order they were given.
 * findByIssuerAndSignature looks up the certificate's issuer name and returns the first candidate
 * whose public key verifies the certificate's signature, or null when no name or key matches. Two
 * finders are equal when their groupings are equal.
 */
package security.trust

import java.security.cert.X509Certificate
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

class IssuerCertificateFinder(vararg caCerts: X509Certificate) : TrustRootIndex {

    private val issuerCertificates: Map<X500Principal, Set<X509Certificate>>

    init {
        issuerCertificates = buildMap<X500Principal, MutableSet<X509Certificate>> {
            caCerts.forEach { caCert ->
                val principal = caCert.subjectX500Principal
                // CAs that share a subject name go into one set; the same certificate passed twice
                // is kept once.
                val signedCerts = get(principal) ?: LinkedHashSet()
                signedCerts += caCert
                this[principal] = signedCerts
            }
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val principal = cert.issuerX500Principal
        val possibleCaCerts = issuerCertificates[principal] ?: return null
        return possibleCaCerts.firstOrNull {
            try {
                cert.verify(it.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?) = other === this || other is IssuerCertificateFinder && other.issuerCertificates == issuerCertificates
    override fun hashCode() = issuerCertificates.hashCode()
}
