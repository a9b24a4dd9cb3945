// Stand-in for org.forgerock.android.auth.FROptions / FROptionsBuilder of the ForgeRock Android SDK,
// which the package registry doesn't serve. The server, OAuth client, journey names and endpoint
// paths that FRAuth.start hands to Config.
package org.forgerock.android.auth

data class Server(
    val url: String,
    val realm: String = "root",
    val timeout: Int = 30,
    val cookieName: String = "iPlanetDirectoryPro",
    val cookieCacheSeconds: Long = 0,
    // Seconds a callback (such as a device profile collection) may take.
    val callbackTimeout: Int = 30,
)

data class OAuth(
    val oauthClientId: String = "",
    val oauthRedirectUri: String = "",
    val oauthScope: String = "",
    val oauthThresholdSeconds: Long = 30,
    val oauthCacheSeconds: Long = 0,
)

data class Service(
    val authServiceName: String = "Login",
    val registrationServiceName: String = "Registration",
    // The authenticator service types (push notification and one-time password) the app names.
    val pushServiceType: String? = null,
    val oathServiceType: String? = null,
)

data class UrlPath(
    val authenticateEndpoint: String? = null,
    val authorizeEndpoint: String? = null,
    val tokenEndpoint: String? = null,
    val userinfoEndpoint: String? = null,
    val revokeEndpoint: String? = null,
    val sessionEndpoint: String? = null,
    val endSessionEndpoint: String? = null,
    val registrationEndpoint: String? = null,
)

data class FROptions(
    val server: Server,
    val oauth: OAuth = OAuth(),
    val service: Service = Service(),
    val urlPath: UrlPath = UrlPath(),
)

class FROptionsBuilder {
    private var server: Server? = null
    private var oauth = OAuth()
    private var service = Service()
    private var urlPath = UrlPath()

    fun server(block: ServerBuilder.() -> Unit) {
        server = ServerBuilder().apply(block).build()
    }

    fun oauth(block: OAuthBuilder.() -> Unit) {
        oauth = OAuthBuilder().apply(block).build()
    }

    fun service(block: ServiceBuilder.() -> Unit) {
        service = ServiceBuilder().apply(block).build()
    }

    fun urlPath(block: UrlPathBuilder.() -> Unit) {
        urlPath = UrlPathBuilder().apply(block).build()
    }

    fun build(): FROptions =
        FROptions(requireNotNull(server) { "server url is required" }, oauth, service, urlPath)

    companion object {
        @JvmStatic
        fun build(block: FROptionsBuilder.() -> Unit): FROptions = FROptionsBuilder().apply(block).build()
    }
}

class ServerBuilder {
    lateinit var url: String
    var realm: String = "root"
    var timeout: Int = 30
    var cookieName: String = "iPlanetDirectoryPro"
    var cookieCacheSeconds: Long = 0
    var callbackTimeout: Int = 30

    fun build() = Server(url, realm, timeout, cookieName, cookieCacheSeconds, callbackTimeout)
}

class OAuthBuilder {
    var oauthClientId: String = ""
    var oauthRedirectUri: String = ""
    var oauthScope: String = ""
    var oauthThresholdSeconds: Long = 30
    var oauthCacheSeconds: Long = 0

    fun build() = OAuth(oauthClientId, oauthRedirectUri, oauthScope, oauthThresholdSeconds, oauthCacheSeconds)
}

class ServiceBuilder {
    var authServiceName: String = "Login"
    var registrationServiceName: String = "Registration"
    var pushServiceType: String? = null
    var oathServiceType: String? = null

    fun build() = Service(authServiceName, registrationServiceName, pushServiceType, oathServiceType)
}

class UrlPathBuilder {
    var authenticateEndpoint: String? = null
    var authorizeEndpoint: String? = null
    var tokenEndpoint: String? = null
    var userinfoEndpoint: String? = null
    var revokeEndpoint: String? = null
    var sessionEndpoint: String? = null
    var endSessionEndpoint: String? = null
    var registrationEndpoint: String? = null

    fun build() = UrlPath(
        authenticateEndpoint, authorizeEndpoint, tokenEndpoint, userinfoEndpoint,
        revokeEndpoint, sessionEndpoint, endSessionEndpoint, registrationEndpoint,
    )
}
