/*
 * Checks whether a name is OPEN in any letter case: "open" gives true, "OPENED" false.
 */
package app.auth8

class OpenStatusChecker {
    fun isOpen(name: String): Boolean {
        return name.equals("OPEN", ignoreCase = true)
    }

    companion object
}
