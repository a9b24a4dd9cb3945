/*
 * A locked notice made of a note and its accessibility description.
 */
package app.support

class NoteLockedInformation(
    val note:String,
    val contentDescription: String
): LockedInformation(note)
