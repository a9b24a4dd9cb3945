package app.ui.snackbar

import accessibility.AnimRes
import accessibility.ColorRes2
import accessibility.DocumentStrings
import accessibility.StringRes2
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.util2.dpToPx
import com.google.android.material.snackbar.Snackbar

/**
 * Keeps only the most recently shown snackbar. Each show call replaces it, and dismiss and setText
 * act on that one alone. The animation style set once applies to every later showWithAction call.
 */
class SnackbarHelper {
    private var snackbar: Snackbar? = null
    private var animation: SnackbarAnimation? = null

    /**
     * Shows a snackbar with the specified text and duration, using the app's
     * background and text color and allowing up to five lines of text.
     *
     * @param view The view tree to search for a parent to attach the snackbar.
     * @param text The text to display in the snackbar.
     * @param duration The duration for which the snackbar should be shown.
     *                 This can be one of the `Snackbar` duration constants
     *                 or any integer value.
     */
    private fun showStyled(view: View, @StringRes text: Int, duration: Int) {
        // Text-only path: it sets no action and never applies the pop-up style, even when an
        // animation is set.
        val snackbar = Snackbar.make(view, text, duration)
        // Stored before show() so that dismiss and setText can reach this snackbar while it is
        // visible.
        this.snackbar = snackbar

        // Apply the snackbar background
        val context = snackbar.context
        snackbar.view.background =
            context.getDrawable(ColorRes2.snackbarBackground)

        // Text color and line limit
        val tv = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        val textColor = ContextCompat.getColor(context, ColorRes2.snackbarText)
        tv.setTextColor(textColor)
        // Allows up to five lines here, against three in showWithAction.
        tv.maxLines = 5

        snackbar.show()
    }

    /**
     * Shows an error as a long snackbar in the app's style: the title on the first line and the
     * message below it.
     */
    fun showError(view: View, @StringRes title: Int, @StringRes message: Int) {
        val context = view.context
        val snackbar = Snackbar.make(
            view,
            context.getString(title) + "\n" + context.getString(message),
            Snackbar.LENGTH_LONG
        )
        this.snackbar = snackbar
        snackbar.view.background = context.getDrawable(ColorRes2.snackbarBackground)
        val tv = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        tv.setTextColor(ContextCompat.getColor(context, ColorRes2.snackbarText))
        tv.maxLines = 5
        snackbar.show()
    }

    /**
     * Sets the animation style for the Snackbar.
     * This should be called before showing the Snackbar.
     */
    fun setAnimation(animation: SnackbarAnimation): SnackbarHelper {
        this.animation = animation
        return this
    }

    /**
     * Dismisses the Snackbar immediately.
     * If an animation style is set, the view is hidden first.
     */
    fun dismiss() {
        // The view is hidden only when an animation style is set. Without a shown snackbar this
        // does nothing.
        if (animation != null) {
            val view = snackbar?.view
            view?.visibility = View.GONE
        }
        snackbar?.dismiss()
    }

    private fun applyPopUpStyle() {
        // Only POP_UP changes the layout. Any other value keeps the default Snackbar placement.
        when (animation) {
            SnackbarAnimation.POP_UP -> applyPopUpLayout()
            else -> { /* Default behavior */ }
        }
    }

    private fun applyPopUpLayout() {
        // Needs this.snackbar to be assigned first, or the !! throws NullPointerException.
        // showWithAction assigns it before calling here.
        snackbar!!.let { current ->
            // New layout params for the Snackbar's view
            val params = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Set margins for positioning.
            params.setMargins(25, 0, 25, current.context.dpToPx(75f))

            // Apply layout params to Snackbar's view
            val view = current.view
            view.layoutParams = params
            // Stays invisible until onShown makes it visible with the pop-up animation.
            view.visibility = View.INVISIBLE  // Set initially to invisible
            view.setPadding(0, 0, 0, 0)
            view.background = view.context.getDrawable(DocumentStrings.popUpBackground)

            // Add animation and visibility in onShown callback
            current.addCallback(object : Snackbar.Callback() {
                override fun onShown(snackbar: Snackbar) {
                    super.onShown(snackbar)

                    val shownView = current.view
                    shownView.visibility = View.VISIBLE
                    shownView.animation = AnimationUtils.loadAnimation(snackbar.context, AnimRes.popUpShow)
                }
            })
        }
    }

    /**
     * Shows a snackbar with the specified text and duration.
     *
     * @param view The view tree to search for a parent to attach the snackbar.
     * @param text The text to display in the snackbar.
     * @param duration The duration for which the snackbar should be shown.
     */
    fun showWithAction(
        view: View,
        @StringRes text: Int,
        duration: Int,
        @StringRes actionText: Int,
        action: (() -> Unit)?
    ) {
        val snackbar = Snackbar.make(view, text, duration)
        this.snackbar = snackbar

        // Apply the snackbar background and limit the text to three lines
        val context = snackbar.context
        snackbar.view.background = context.getDrawable(ColorRes2.snackbarBackground)
        // Text is capped at three lines on this path.
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).maxLines = 3

        // Action text color
        val actionColor = ContextCompat.getColor(context, ColorRes2.snackbarAction)
        snackbar.setActionTextColor(actionColor)

        // With no action given, the button only dismisses this snackbar.
        if (action != null) {
            snackbar.setAction(actionText) {
                invokeAction(action, it)
            }
        } else {
            // Provide a default dismiss action if none provided
            snackbar.setAction(actionText) {
                dismissOnClick(snackbar, it)
            }
        }

        // Apply POP_UP style if requested
        if (animation != null) applyPopUpStyle()

        snackbar.show()
    }

    private fun dismissOnClick(snackbar: Snackbar, it: View?) {
        snackbar.dismiss()
    }

    private fun invokeAction(action: () -> Unit, it: View?) {
        action.invoke()
    }

    /**
     * Shows a snackbar that will be dismissed after the specified duration or when the action is clicked.
     *
     * @param view The view tree to search for a parent to attach the snackbar.
     * @param text The text to display in the snackbar.
     * @param actionText The text to display on the action button.
     * @param action The action to perform when the action button is clicked.
     */
    fun showIndefinite(
        view: View,
        @StringRes text: Int,
        @StringRes actionText: Int,
        action: (() -> Unit)? = null
    ) {
        // LENGTH_INDEFINITE keeps the snackbar up until the action is pressed or dismiss is
        // called.
        showWithAction(view, text, Snackbar.LENGTH_INDEFINITE, actionText, action)
    }

    /**
     * Shows a snackbar indefinitely with a given action and a callback block that will be invoked when the action is clicked.
     *
     * @param view The view tree to search for a parent to attach the snackbar.
     * @param text The text to display in the snackbar.
     * @param actionText The text to display on the action button.
     * @param action The lambda function to be executed when the action button is pressed.
     */
    fun showIndefiniteWithCallback(view: View, @StringRes text: Int, @StringRes actionText: Int, action: () -> Unit) {
        showIndefinite(view, text, actionText) { action() }
    }

    /**
     * Shows a dismissible snackbar indefinitely with a dismiss action.
     *
     * @param view The view to attach the snackbar to.
     */
    fun showIndefiniteDismissible(view: View) {
        // dismiss() acts on whichever snackbar was shown last. If another show call ran in the
        // meantime, the click closes that newer one.
        showIndefinite(view, StringRes2.indefiniteMessage, StringRes2.indefiniteDismissLabel) { dismiss() }
    }

    /**
     * Shows a retryable snackbar indefinitely with a retry action.
     *
     * @param view The view to attach the snackbar to.
     * @param retryAction The action to execute when the retry button is pressed.
     */
    fun showIndefiniteRetry(view: View, retryAction: () -> Unit) {
        showIndefinite(view, StringRes2.indefiniteMessage, StringRes2.indefiniteRetryLabel) { retryAction() }
    }

    /**
     * Shows a retryable snackbar indefinitely with an alternative message and retry action.
     *
     * @param view The view to attach the snackbar to.
     * @param retryAction The action to execute when the retry button is pressed.
     */
    fun showIndefiniteRetryAlt(view: View, retryAction: () -> Unit) {
        showIndefinite(view, StringRes2.indefiniteAltMessage, StringRes2.indefiniteAltRetryLabel) { retryAction() }
    }

    /**
     * Shows a retryable snackbar indefinitely with a retry action.
     *
     * @param view The view to attach the snackbar to.
     * @param retryAction The action to execute when the retry button is pressed.
     */
    fun showIndefiniteRetryOther(view: View, retryAction: () -> Unit) {
        showIndefinite(view, StringRes2.indefiniteMessage, StringRes2.indefiniteRetryLabel) { retryAction() }
    }

    fun showShortWithAction(
        view: View,
        @StringRes text: Int,
        @StringRes actionText: Int,
        action: (() -> Unit)? = null
    ) {
        // Uses LENGTH_LONG as its duration.
        showWithAction(view, text, Snackbar.LENGTH_LONG, actionText, action)
    }

    /**
     * Shows a long-duration snackbar with a given action and a callback block that will be invoked when the action is clicked.
     *
     * @param view The view tree to search for a parent to attach the snackbar.
     * @param text The text to display in the snackbar.
     * @param actionText The text to display on the action button.
     * @param action The lambda function to be executed when the action button is pressed.
     */
    fun showShortWithCallback(view: View, @StringRes text: Int, @StringRes actionText: Int, action: () -> Unit) {
        showShortWithAction(view, text, actionText) { action() }
    }

    /**
     * Shows a simple snackbar with only text, no action, and long duration.
     *
     * @param view The view tree to search for a parent to attach the snackbar.
     * @param text The text to display in the snackbar.
     */
    fun showText(view: View, @StringRes text: Int) {
        showStyled(view, text, Snackbar.LENGTH_LONG)
    }

    /**
     * Shows a long-duration snackbar that can be dismissed by the user.
     *
     * @param view The view to attach the snackbar to.
     */
    fun showShortDismissible(view: View) {
        showShortWithAction(view, StringRes2.dismissibleMessage, StringRes2.dismissibleLabel) { dismiss() }
    }

    /**
     * Shows a long-duration snackbar with an alternative message that can be dismissed.
     *
     * @param view The view to attach the snackbar to.
     */
    fun showShortDismissibleAlt(view: View) {
        showShortWithAction(view, StringRes2.timedMessage, StringRes2.timedDismissLabel) { dismiss() }
    }

    /**
     * Shows a long-duration snackbar with a retry action.
     *
     * @param view The view to attach the snackbar to.
     * @param retryAction The action to execute when the retry button is pressed.
     */
    fun showShortRetry(view: View, retryAction: () -> Unit) {
        showShortWithAction(view, StringRes2.timedMessage, StringRes2.timedRetryLabel) { retryAction() }
    }

    fun showShortCancellable(view: View) {
        showShortWithAction(view, StringRes2.cancellableMessage, StringRes2.cancellableLabel) { dismiss() }
    }

    fun showShortRetryAlt(view: View, retryAction: () -> Unit) {
        showShortWithAction(view, StringRes2.retryAltMessage, StringRes2.retryAltLabel) { retryAction() }
    }

    /**
     * Updates the text of the current snackbar.
     *
     * @param text The new text to display in the snackbar.
     */
    fun setText(text: String) {
        // Does nothing when no snackbar has been shown. Otherwise it replaces the text of the
        // latest one, including one already dismissed.
        snackbar?.setText(text)
    }

    private companion object {
        // The method invokeAction is a private utility function that invoke the action when the action button is clicked.
    }
}
