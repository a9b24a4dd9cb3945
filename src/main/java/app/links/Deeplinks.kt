package app.links

/**
 * The store link for the app with this package name. The deep-link handler launches the app when
 * it is installed and opens this link in the store otherwise.
 */
val String.deeplink: String
    get() = "market://details?id=$this"
