package app.sensor

/**
 * Starts and stops the recording service. pause and resume report that a start or a stop has
 * taken effect, so a request made meanwhile can be sent then.
 */
interface Startable {
    fun start()

    fun stop()

    fun pause()

    fun resume()
}
