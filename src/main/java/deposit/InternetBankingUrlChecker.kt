package deposit

import au.com.mivozo.marketplace.common.application.AppConfig
import java.net.URI

/**
 * Tells whether a url belongs to the internet banking (online deposit application) pages, by
 * comparing its host with the hosts of the configured deposit application urls.
 */
class InternetBankingUrlChecker(
    private val config: AppConfig,
) {

    /**
     * A url that cannot be parsed, or has no host, is not an internet banking url.
     */
    fun isInternetBankingUrl(url: String): Boolean {
        val host = hostOf(url) ?: return false
        return listOf(
            config.depositsApplicationExistingBankCustomerUrl,
            config.depositsApplicationNewBankCustomerUrl,
        ).mapNotNull { hostOf(it) }
            .any { it.equals(host, ignoreCase = true) }
    }

    private fun hostOf(url: String?): String? =
        url?.let { runCatching { URI(it).host }.getOrNull() }
}
