package app.transfer

/**
 * Builder for in-app URL parameters.
 *
 * Appends the in-app and mobile query parameters to a URL.
 */
class InAppUrlBuilder {

    companion object {
        // In-app query parameters
        private const val IN_APP_PARAMS = "?sunapp=true&mobile=true"
    }

    /**
     * Appends the in-app query parameters to a URL.
     *
     * @param url The base URL.
     * @return The URL with the parameters appended.
     */
    fun appendInAppParams(url: String): String {
        // The URL must have no query string or fragment, since the parameters are appended after a
        // leading '?'.
        return url + IN_APP_PARAMS
    }
}
