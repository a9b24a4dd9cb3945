/*
 * A numeric keypad that turns key taps into string values for one listener. Both constructors
 * inflate the layout and make this view the click handler of every key. `onClick` then maps each
 * key's view id to a value. Digit keys send their button text, delete sends "-1" and the face id
 * key sends "-2".
 */
package au.com.mivozo.marketplace.base.presentation.widget.pin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import app.ui.binding.KeypadBinding
import app.res.ViewIds

class CustomKeypad : FrameLayout, View.OnClickListener {

    companion object {
        private const val DELETE_KEY_VALUE = -1
    }

    /**
     * Holds at most one listener. When it is null, key taps are ignored.
     */
    private var valueListener: ((String?) -> Unit)? = null
    private lateinit var binding: KeypadBinding

    constructor(context: Context) : super(context) {
        bindKeys()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        bindKeys()
    }

    /**
     * All twelve keys share this view as their click listener, so `onClick` tells them apart by
     * view id.
     */
    private fun bindKeys() {
        binding = KeypadBinding.inflate(LayoutInflater.from(context), this, true).apply {
            oneKey.setOnClickListener(this@CustomKeypad)
            twoKey.setOnClickListener(this@CustomKeypad)
            threeKey.setOnClickListener(this@CustomKeypad)
            fourKey.setOnClickListener(this@CustomKeypad)
            fiveKey.setOnClickListener(this@CustomKeypad)
            sixKey.setOnClickListener(this@CustomKeypad)
            sevenKey.setOnClickListener(this@CustomKeypad)
            eightKey.setOnClickListener(this@CustomKeypad)
            nineKey.setOnClickListener(this@CustomKeypad)
            zeroKey.setOnClickListener(this@CustomKeypad)
            deleteKey.setOnClickListener(this@CustomKeypad)
            faceIdKey.setOnClickListener(this@CustomKeypad)
        }
    }

    fun showDeleteButton() {
        // The delete key's starting visibility comes from the layout. This method only ever makes
        // it visible.
        binding.deleteKey.visibility = View.VISIBLE
    }

    override fun onClick(keypadItem: View) {
        when (keypadItem.id) {
            ViewIds.delete_key -> valueListener?.invoke(DELETE_KEY_VALUE.toString())
            ViewIds.face_id_key -> valueListener?.invoke("-2")
            else -> valueListener?.invoke((keypadItem as Button).text.toString())
        }
    }

    /**
     * Replaces any earlier listener rather than adding another one.
     */
    fun setOnValueChangedListener(listener: (String?) -> Unit) {
        valueListener = listener
    }
}
