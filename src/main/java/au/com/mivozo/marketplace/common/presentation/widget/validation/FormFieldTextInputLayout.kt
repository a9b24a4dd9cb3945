/*
 * Lays out one form field with its error text and a helper line under it, and keeps a reference to
 * the editable field it holds. At construction it registers itself as the presenter's display, and
 * setErrors and hideErrors are its side of ErrorPresenter.ErrorView. setOrClearErrors passes
 * string-resource ids to the presenter. setHelperText must run to find or create the helper view;
 * until then every helper visibility update does nothing. The helper is VISIBLE when focused
 * without errors, GONE while an error shows, and INVISIBLE when unfocused without errors, so its
 * space stays reserved.
 */
package au.com.mivozo.marketplace.common.presentation.widget.validation

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import accessibility.R
import app.errors.ErrorPresenter

@StabilityInferred(parameters = 0)
open class FormFieldTextInputLayout(context: Context, attributeSet: AttributeSet?) :
    BaseFormFieldTextInputLayout(context, attributeSet), ErrorPresenter.ErrorView {

    var parentView: ScrollView? = null
    /**
     * Found or created by setHelperText; null before that.
     */
    var helperText: TextView? = null

    lateinit var presenter: ErrorPresenter
    /**
     * Set by addView for a direct child, or by setHelperText for a field nested in a FrameLayout,
     * which overwrites any earlier value.
     */
    var validatableEditText: ValidatableTextInputEditText? = null

    init {
        bindPresenter()
    }

    /**
     * The field placed inside this layout is the one its form checks (collectErrors,
     * collectWarnings), whether or not the screen also gives it a helper text.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        // Only the first such field is linked; later ones are still added to the layout.
        if (child is ValidatableTextInputEditText && validatableEditText == null) {
            validatableEditText = child
            child.parentInputLayout = this
        }
    }

    override fun hideErrors() {
        error = ""
        helperText?.also {
            isErrorEnabled = false
        }
    }

    protected fun showErrors(errors: List<String>) {
        var errorBuilder: SpannableStringBuilder = SpannableStringBuilder("")
        errors.forEach {
            errorBuilder.append("${it}\n\n")
            // Shrinks the second newline of each message to 30% size, making the blank line
            // between messages short.
            errorBuilder.setSpan(
                RelativeSizeSpan(0.3f),
                errorBuilder.length - 1,
                errorBuilder.length,
                0
            )
        }
        // For ["A", "B"] the builder holds "A\n\nB\n\n"; cutting the last two characters leaves
        // "A\n\nB".
        errorBuilder = errorBuilder.delete(errorBuilder.length - 2, errorBuilder.length)
        isErrorEnabled = true
        error = errorBuilder
    }

    override fun setErrors(errorList: List<Int>) {
        showErrors(errorList.map { context.getString(it) })
    }

    open fun setOrClearErrors(errorList: List<Int>) {
        presenter.updateErrors(errorList)
        // Helper visibility follows the same id list the presenter was given.
        updateErrorVisibility(errorList)
    }

    fun setHelperText(@StringRes helperResId: Int = R.string.default_helper_text) {
        val views = (0 until this.childCount).map {
            this.getChildAt(it)
        }
        views.forEach {
                // Any direct TextView child, subclasses included, is taken as the helper; if there
                // are several, the last one wins.
                when (it) {
                    is TextView -> {
                        helperText = it
                    }
                }
                when (it) {
                    is FrameLayout -> {
                        // The first matching field inside a FrameLayout also gets a focus listener
                        // that drives helper visibility.
                        it.children.filter { childView -> childView is ValidatableTextInputEditText }
                            .map { childView -> childView as ValidatableTextInputEditText }
                            .firstOrNull()?.also {
                                validatableEditText = it
                                it.parentInputLayout = this
                                it.setOnFocusChangedListener(::updateFocusChangeVisibility)
                            }
                    }
                }
        }
        if (helperText == null) {
            // With no TextView child, an invisible one is created and appended as the last child.
            TextView(context).also {
                it.visibility = View.INVISIBLE
                helperText = it
                addView(helperText)
            }
        }
        val style: Int = R.style.helper_text_appearance
        helperText?.apply {
            val helperMsg = context.getString(helperResId)
            // A blank message becomes a single space hidden from accessibility, so the line keeps
            // its height without being read out.
            if (helperMsg.isBlank()) {
                text = " "
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                text = helperMsg
            }
            TextViewCompat.setTextAppearance(this, style)
        }
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            context.resources.getDimension(R.dimen.helper_text_left_margin).toInt(),
            0,
            0,
            context.resources.getDimension(R.dimen.helper_text_bottom_margin).toInt()
        )
        helperText?.layoutParams = layoutParams
        // The layout itself is hidden from accessibility.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Reads focus from the layout. The third branch covers the last remaining case, so every
     * combination sets a visibility.
     */
    private fun updateErrorVisibility(errors: List<Int>) {
        helperText?.also {
            if (hasFocus() && errors.isEmpty()) {
                it.visibility = View.VISIBLE
            } else if (errors.isNotEmpty()) {
                it.visibility = View.GONE
            } else if (!hasFocus() && errors.isEmpty()) {
                it.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Same rule as updateErrorVisibility, but it reads the focus value from the focus callback and
     * the error currently shown instead of an id list.
     */
    private fun updateFocusChangeVisibility(hasFocus: Boolean) {
        helperText?.also {
            if (hasFocus && error.isNullOrEmpty()) {
                it.visibility = View.VISIBLE
            }
            if (!hasFocus && !error.isNullOrEmpty()) {
                it.visibility = View.GONE
            }
            if (!hasFocus && error.isNullOrEmpty()) {
                it.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Sets the helper's visibility for the current focus and error, as a focus change would.
     */
    fun resetFocusState() {
        // Use after errors change without a focus change, so the helper matches the current error
        // text.
        updateFocusChangeVisibility(hasFocus())
    }

    private fun bindPresenter() {
        presenter.setDisplay(this)
    }

    private companion object
}
