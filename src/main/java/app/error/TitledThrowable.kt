package app.error

/**
 * Throwable that carries a title besides its message
 */
internal class TitledThrowable(private val title: String, override val message: String) : Throwable(message)
