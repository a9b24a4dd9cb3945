/*
 * Builds an AlertDialog around an inflated scrolling form with a heading, a description, a text
 * input and two buttons. Each setter changes the form's views directly and returns the builder for
 * chaining. show() creates and keeps the dialog, and both button listeners call dismissDialog on
 * that kept dialog, so show must run before a click can dismiss anything.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.binding.shared.FormScrollBinding
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachToScrollView
import unnamed.DialogDismisser

open class InputDialogBuilder(context: Context) : AlertDialog.Builder(context) {
    private val inflater = LayoutInflater.from(this.context)
    private var dialog: AlertDialog ?= null

    /**
     * The layout is inflated on first use, which happens in setupViews while the builder is being
     * constructed.
     */
    private val bindingLazy = lazy { FormScrollBinding.inflate(inflater) }
    protected val binding by bindingLazy

    init {
        setupViews()
    }

    open fun setupViews() {
        setView(binding.root)
        binding.inputLayout.attachToScrollView(scrollView = binding.scrollView)
        // This default listener only dismisses; setNegativeAction replaces it.
        binding.primaryButton.setOnClickListener {
            dismissDialog()
        }
    }

    fun setTitleText(@StringRes title : Int ) = this.apply {
        binding.headingText.setText(title)
    }

    fun setErrors(errors: List<Int>?) = this.apply {
        binding.inputLayout.setOrClearErrors(errors.orEmpty())
    }

    fun clearErrors() = this.apply {
        binding.inputLayout.setOrClearErrors(emptyList())
    }

    fun setHint(hint: CharSequence?) = this.apply {
        binding.inputLayout.hint = hint
    }

    fun setInputText(inputText: String?) = this.apply {
        binding.inputEditText.setText(inputText ?: "")
        // Selecting the preset text lets the first keystroke replace it.
        binding.inputEditText.selectAll()
    }

    fun setMessageText(@StringRes text: Int) = this.apply {
        binding.descriptionText.setText(text)
    }

    fun setNegativeText(@StringRes text: Int) = this.apply {
        binding.primaryButton.setText(text)
    }

    fun setNegativeAction(negativeAction: () -> Unit = {}) = this.apply {
        // Replaces the default listener and dismisses before running the caller's action.
        binding.primaryButton.setOnClickListener {
                dismissDialog()
                negativeAction()
        }
    }

    fun setPositiveEnabled(isEnabled: Boolean) = this.apply {
        binding.secondaryButton.isEnabled = isEnabled
    }

    fun setPositiveText(@StringRes text: Int) = this.apply {
        binding.secondaryButton.setText(text)
    }

    fun setPositiveAction(positiveAction: (String) -> Unit = {}) = this.apply {
        binding.secondaryButton.setOnClickListener {
            // The text is read after dismissal from the input view, which still holds it.
            dismissDialog()
            positiveAction(binding.inputEditText.text.toString())
        }
    }

    /** Must be called for onClick() when setting the view using setView() */
    fun dismissDialog() {
        // The stored dialog becomes whatever DialogDismisser.dismiss returns.
        dialog = DialogDismisser.dismiss(dialog)
    }

    override fun show(): AlertDialog {
        dialog = create()
        // Leaves no window background behind the form's own layout.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog?.show()
        // Throws IllegalStateException if create() produced null.
        return checkNotNull(dialog)
    }
}
