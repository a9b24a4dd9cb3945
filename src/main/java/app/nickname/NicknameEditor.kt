/*
 * Holds the original and current nickname and pushes the remaining-character count and a changed
 * or unchanged state to a display. Assign initialNickname and call setDisplay before any change
 * arrives.
 */
package app.nickname

class NicknameEditor {
    lateinit var initialNickname: String
    private lateinit var currentNickname: String
    private lateinit var display: NicknameDisplay

    private fun updateCharacterCount() {
        // Length 35 shows "5"; length 41 gives null, so the previous count stays on screen.
        remainingCharacters(currentNickname.length)?.let {
            display.showCharactersRemaining(it)
        }
    }

    fun setDisplay(display: NicknameDisplay) {
        this.display = display
    }

    /**
     * Must run before refreshIndicator, which reads the lateinit currentNickname and would throw
     * if it were unset.
     */
    fun onNicknameChanged(newValue: String) {
        currentNickname = newValue
        updateCharacterCount()
        refreshIndicator()
    }

    fun refreshIndicator() = with(display) {
        if (isNicknameEdited(currentNickname, initialNickname)) {
            showChanged()
        } else {
            showUnchanged()
        }
    }

    interface NicknameDisplay {
        fun showCharactersRemaining(count: String)
        fun showChanged()
        fun showUnchanged()
    }
}
