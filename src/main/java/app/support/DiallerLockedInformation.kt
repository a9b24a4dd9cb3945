/*
 * A locked notice that carries its text, a spoken description and a URI for the dialler.
 */
package app.support

import java.net.URI

class DiallerLockedInformation(
    val lockedInformation: String,
    val lockedInformationAccessibilityDescription: String,
    val diallerUri:URI
): LockedInformation(lockedInformation)
