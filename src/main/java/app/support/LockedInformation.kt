/*
 * Base for locked notices; information is private, so subclasses keep their own public copy.
 */
package app.support

open class LockedInformation(private val information: String)
