/*
 * Exception with a fixed message for a tick upload attempted without a user id.
 */
package app.sensor

class MissingUserIdException() : Exception("Tick upload failed with user id missing") {
}
