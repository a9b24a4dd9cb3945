/*
 * Shows a rate-limit dialog whose timer text and button states a CountdownPresenter drives.
 * showWithCallbacks builds the dialog, routes its buttons and cancel to the presenter, registers
 * this popup as the display and then starts the countdown. The display callbacks act on the dialog
 * and timer view from the latest show.
 */
package app.state2

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import au.com.mivozo.marketplace.common.application.CountdownController
import au.com.mivozo.marketplace.common.application.ResourceHelper
import countdown.CountdownPresenter
import strings.StringRes

/**
 * The popup that offers a retry after a countdown (shown when the bank limits the rate of
 * requests). Its countdown is run by the presenter held in state, which StateSetter sets.
 */
class ActionPopup(private val anchor: View) : CountdownPresenter.CountdownDisplay {

    @JvmField
    var state: CountdownPresenter? = null

    private var dialog: AlertDialog? = null
    private var timer: TextView? = null

    init {
        StateSetter.setState(this, CountdownPresenter(CountdownController(), ResourceHelper(anchor.context)))
    }

    fun showWithCallbacks(onRetry: () -> Unit, onDismiss: () -> Unit) {
        // With no presenter nothing is shown, and onRetry and onDismiss are never called.
        val presenter = state ?: return
        val timerView = TextView(anchor.context)
        timer = timerView
        val popup = AlertDialog.Builder(anchor.context)
            .setTitle(StringRes.rateLimitTitle)
            .setView(timerView)
            .setPositiveButton(StringRes.indefiniteRetryLabel, null)
            .setNegativeButton(StringRes.timedDismissLabel, null)
            .setOnCancelListener { presenter.onDismissedWithoutAction() }
            .create()
        dialog = popup
        // The buttons are fetched after show because AlertDialog creates them then. Their builder
        // listeners are null and the clicks are set here, so a click goes to the presenter without
        // closing the dialog by itself.
        popup.show()
        popup.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { presenter.onPrimaryClick() }
        popup.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener { presenter.onSecondaryClick() }
        // The display is set before start, so any callback that start makes can reach this popup.
        presenter.setDisplay(this)
        presenter.start(onRetry, onDismiss)
    }

    override fun setRemainingSeconds(seconds: Long) {
        timer?.text = state?.formatTimerText(seconds.toString(), false)
    }

    override fun resetTimer() {
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
    }

    override fun showDoneState() {
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = true
    }

    override fun hideTimer() {
        timer?.visibility = View.GONE
    }

    override fun showTimerView() {
        timer?.visibility = View.VISIBLE
    }

    override fun dismiss() {
        dialog?.dismiss()
    }
}
