/*
 * Tracks a four-digit PIN as it is typed and lights one of four segment views for each digit
 * entered. `addDigit` appends or deletes one character and keeps the lit segments in step with
 * `pin`. Once the fourth digit arrives, the completion listener receives the PIN. `reset` clears
 * both the text and the segments.
 */
package au.com.mivozo.marketplace.base.presentation.widget.pin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.ui.binding.SeparatorRowBinding
import java.util.ArrayList

class PinProgressWidget : FrameLayout {

    private companion object {
        private const val DELETE_DIGIT = "-1"
        private const val PIN_LENGTH = 4
        private const val EMPTY_PIN = ""
        private const val DELETE_COUNT = 1
    }

    private var pinCompletedListener: ((String) -> Unit)? = null
    private lateinit var binding: SeparatorRowBinding
    /**
     * Its length is the number of lit segments, and every method here keeps that true.
     */
    private var pin = EMPTY_PIN
    private var pinImages: List<View> = ArrayList()

    constructor(context: Context) : super(context) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        bindViews()
    }

    private fun notifyPinCompleted() {
        // The listener fires only when exactly four characters have been entered. Further digits
        // are refused by `addDigit`, so it fires once per full entry.
        if (pin.length == PIN_LENGTH)(pinCompletedListener)?.invoke(pin)
    }

    private fun bindViews() {
        binding = SeparatorRowBinding.inflate(LayoutInflater.from(context), this, true).apply {
            // The order of this list matches digit positions, so index 0 is the first digit's
            // segment.
            pinImages = arrayOf(firstSegment, secondSegment, thirdSegment, fourthSegment).asList()
        }
    }

    fun reset() {
        pin = EMPTY_PIN

        for (pinImage in pinImages) {
            pinImage.isActivated = false
        }
    }

    fun addDigit(newDigit: String) {
        // Deleting on an empty PIN does nothing. Otherwise the last segment is dimmed before the
        // character is dropped, because both use `pin.lastIndex`: for "12", segment 1 dims and the
        // PIN becomes "1".
        if (newDigit == DELETE_DIGIT) {
            if (pin.isNotBlank()) {
                deactivatePinImage()
                pin = pin.dropLast(DELETE_COUNT)
            }
        } else if (pin.length < PIN_LENGTH) {
            pin += newDigit
            // Runs after the append, so `lastIndex` points at the new digit's segment. Adding "3"
            // to "12" lights segment 2, then the listener is checked.
            activatePinImage()
            notifyPinCompleted()
        }
    }

    /**
     * Hides the soft keyboard if this widget's window has it open.
     */
    fun dismissKeyboard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Passes no flags, so hiding follows the default rules.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    fun setOnPinCompletedListener(complete: (String) -> Unit) {
        pinCompletedListener = complete
    }

    private fun activatePinImage() {
        pinImages[pin.lastIndex].isActivated = true
    }

    private fun deactivatePinImage() {
        pinImages[pin.lastIndex].isActivated = false
    }
}
