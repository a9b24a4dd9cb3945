package app.sensor

/** Returns this URL with a trailing slash, adding one only when it is missing. */
fun String.ensureEndsWithSlash(): String = if (endsWith("/")) this else "$this/"
