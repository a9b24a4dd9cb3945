package app.selsavan

import app.datetime.toUri
import app.nbc.api.SelsaVanRepository
import app.ui.util.appendParameter
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import conversations.NextBestConversations
import io.reactivex.rxjava3.core.Single

/**
 * A service for retrieving and processing next-best conversations, primarily by appending identity parameters
 * to any relevant URLs.  It leverages [IdentityRepository] to access the identity parameters,
 * and [SelsaVanRepository] to access the base set of conversations.
 *
 * This service also provides utility functions to manipulate URLs by adding query parameters, specifically for
 * `https://` links found in primary action URLs or extracted from disclaimer text.
 *
 * @property repository The data source for fetching the core Next-Best Conversation data.
 * @property identityRepository The source of the identity parameters used for URL customization.
 */
class IdentityParameterSelsaVanService(
  private val repository: SelsaVanRepository,
  private val identityRepository: IdentityRepository,
) {

  /**
   * Fetches a list of next-best conversations and then processes any URLs within them.
   * HTTPS primary action URLs and the first HTTPS href in each disclaimer have identity parameters appended to them.
   *
   * @param location A descriptor for where the conversations are being requested.
   *
   * @param selsaVanId An optional ID for the next best conversation to be fetched
   *
   * @return A [Single] emitting the [NextBestConversations] with updated URLs, or an error if the repository fetch fails.
   */
  fun getNextBestConversations(
    location: String,
    selsaVanId: String? = null,
  ): Single<NextBestConversations> {
    // Read once, when the Single is built rather than when it is subscribed, so every
    // resubscription reuses this same map.
    val identityParameters = identityRepository.getIdentityParameters()
    return repository.getNextBestConversations(location, selsaVanId)
      .map { conversations ->
        conversations.selsaVanList.forEach { conversation ->
          conversation.primaryAction?.url = conversation.primaryAction?.url.let { primaryActionUrl ->
            if (primaryActionUrl?.isHttpsUrl() == true) {
              // Each identity parameter is appended in turn to the https URL.
              appendQueryParameters(primaryActionUrl, identityParameters)
            } else {
              // Null, non-https and relative URLs are left unchanged.
              primaryActionUrl
            }
          }
          // Only the first href is considered. Text with no href, or whose first href is not
          // https, is returned unchanged.
          conversation.disclaimer?.value = conversation.disclaimer?.value?.let { disclaimerUrl ->
            val firstUrl = extractFirstHref(disclaimerUrl)
            firstUrl?.let {
              val replacementText = appendQueryParameters(it, identityParameters)
              // String.replace swaps every occurrence of that URL in the text, not only the one
              // inside the href attribute.
              disclaimerUrl.replace(
                it,
                replacementText,
              )
            } ?: disclaimerUrl
          }
        }
        // Wraps the same list whose conversations were modified in place above. The repository's
        // objects are mutated, not copied.
        NextBestConversations(conversations.selsaVanList, conversations.trackingContext)
      }
  }

  private companion object {
    /**
     * The lazy match stops at the first closing double quote. Single-quoted href values never
     * match.
     */
    private val HREF_PATTERN = "href=\"(.*?)\"".toRegex()
  }

  private fun appendQueryParameters(url: String, parameters: Map<String, String>): String {
    val uri = url.toUri().let { uri ->
      parameters.entries.fold(uri) { currentUri, entry ->
        currentUri.appendParameter(entry.key, entry.value)
      }
    }
    return uri.toString()
  }

  private fun extractFirstHref(text: String): String? {
    val matchResult = HREF_PATTERN.find(text)
    // Group 0 is the whole match, so index > 0 keeps only the captured URL. find returns only the
    // first href, so a later https href is ignored when the first one is not https.
    return matchResult?.groups
      ?.filterIndexed { index, group ->
        index > 0 && group != null && group.value.isHttpsUrl()
      }
      ?.getOrNull(0)?.value
  }

  private fun String.isHttpsUrl(): Boolean = this.startsWith("https://")
}
