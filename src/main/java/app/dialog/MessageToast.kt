/*
 * Alert builder whose content is a single text view: setBodyText fills the visible text and
 * setAccessibleBodyText sets what accessibility services announce. Both constructors inflate and
 * attach the layout, so the lateinit binding is ready before any setter runs.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import app.binding.shared.SingleTextBinding

class MessageToast : AlertBuilder {

    private lateinit var binding: SingleTextBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView()
    }

    fun initView() {
        binding = SingleTextBinding.inflate(LayoutInflater.from(context))
        setView(binding.root)
    }

    override fun setBodyText(message: String): MessageToast {
        binding.messageText.text = message
        return this
    }

    override fun setAccessibleBodyText(message: String): MessageToast {
        binding.messageText.contentDescription = message
        ViewCompat.setAccessibilityDelegate(binding.messageText, MessageAccessibilityDelegate(message))
        return this
    }

    private class MessageAccessibilityDelegate(private val message: String) : AccessibilityDelegateCompat() {

        override fun dispatchPopulateAccessibilityEvent(host: View, event: AccessibilityEvent): Boolean {
            // Because super is not called, the view's default population is skipped, and returning
            // true reports the event as fully populated with only this message.
            event.text.add(message)
            return true
        }
    }
}
