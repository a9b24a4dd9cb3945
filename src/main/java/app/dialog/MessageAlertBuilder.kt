/*
 * An AlertBuilder whose body is a single text view. Each constructor inflates that view and sets
 * it as the builder's custom view, so the body setters can write to it before show. The accessible
 * setter sets both the content description and an accessibility delegate, so that accessibility
 * events carry the given message.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import app.binding.shared.SingleTextBinding

class MessageAlertBuilder : AlertBuilder {

    /**
     * Both constructors assign this through inflateBinding, so it is set before any setter can
     * run.
     */
    private lateinit var binding: SingleTextBinding

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        inflateBinding()
    }

    override fun setBodyText(message: String): AlertBuilder {
        binding.messageText.text = message
        return this
    }

    override fun setAccessibleBodyText(message: String): AlertBuilder {
        binding.messageText.apply {
            contentDescription = message
            ViewCompat.setAccessibilityDelegate(this, MessageAccessibilityDelegate(message))
        }
        return this
    }

    /**
     * A second call replaces the binding and the dialog view, which drops any text set earlier.
     */
    fun inflateBinding() {
        binding = SingleTextBinding.inflate(LayoutInflater.from(context))
        setView(binding.root)
    }

    class MessageAccessibilityDelegate(private val message: String) :
        AccessibilityDelegateCompat() {

        override fun dispatchPopulateAccessibilityEvent(
            host: View,
            event: AccessibilityEvent
        ): Boolean {
            // Super is not called, so events carry only this message and not the view's own text.
            event.text.add(message)
            return true
        }
    }
}
