/*
 * Helpers over a list of form fields that gather validation errors and warnings, report whether
 * either set is empty, and scroll a ScrollView to the first field showing an error. Fields must
 * first be attached with attachToScrollView, which stores the ScrollView that scrollToFirstError
 * later scrolls.
 */
package au.com.mivozo.marketplace.common.presentation.widget.validation

import android.widget.ScrollView
import validation.ValidationError

fun List<FormFieldTextInputLayout>.hasNoErrors(): Boolean =
    this.collectErrors().isEmpty()

/**
 * Unlike hasNoErrors, this revalidates every field as a side effect, because collectWarnings calls
 * revalidate.
 */
fun List<FormFieldTextInputLayout>.hasNoWarnings(): Boolean =
    this.collectWarnings().isEmpty()

fun List<FormFieldTextInputLayout>.scrollToFirstError() {
    // A field that was never attached has a null parentView, so nothing scrolls.
    this.firstOrNull { formFieldTextInputLayout -> formFieldTextInputLayout.error.isNullOrEmpty().not() }
        ?.let { formFieldTextInputLayout ->
            formFieldTextInputLayout.parentView?.smoothScrollTo(0, formFieldTextInputLayout.y.toInt())
        }
}

fun FormFieldTextInputLayout.attachToScrollView(scrollView: ScrollView) {
    this.parentView = scrollView
    // Errors are hidden only when the field has no helper text.
    if (this.helperText == null) {
        this.hideErrors()
    }
}

fun List<FormFieldTextInputLayout>.attachAllToScrollView(scrollView: ScrollView) {
    this.forEach { formFieldTextInputLayout ->
        formFieldTextInputLayout.attachToScrollView(scrollView)
    }
}

fun List<FormFieldTextInputLayout>.collectErrors(): List<ValidationError> {
    var accumulatedValidationErrors: List<ValidationError> = emptyList()
    // A field without a validatable edit text adds nothing, and errors keep the order of the list.
    this.forEach { formFieldTextInputLayout ->
        accumulatedValidationErrors =
            accumulatedValidationErrors + (formFieldTextInputLayout.validatableEditText?.validationErrors ?: emptyList())
    }
    return accumulatedValidationErrors
}

fun List<FormFieldTextInputLayout>.collectWarnings(): List<ValidationError> {
    var accumulatedValidationWarnings: List<ValidationError> = emptyList()
    this.forEach { formFieldTextInputLayout ->
        accumulatedValidationWarnings =
            accumulatedValidationWarnings + (formFieldTextInputLayout.validatableEditText?.revalidate() ?: emptyList())
    }
    return accumulatedValidationWarnings
}
