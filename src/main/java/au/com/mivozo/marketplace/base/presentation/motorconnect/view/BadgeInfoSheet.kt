/*
 * Presents one badge in a bottom sheet: the badge's strings and image fill the layout, a progress
 * bar animates up to the badge's progress, and every way of closing the sheet reports back through
 * dismissFunction.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ProgressTextBinding2
import app.trip.BadgeItem

class BadgeInfoSheet(
        private val badgeItem: BadgeItem,
        private val dismissFunction: () -> Unit
) : BottomSheetDialogFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = ProgressTextBinding2.inflate(layoutInflater, container, false)

        with(binding) {
            // Strings are resolved from resource ids, and the mapping crosses view names: title
            // fills valueText, headline fills subtitleText, and description fills titleText.
            valueText.text = requireContext().getString(badgeItem.title)
            leadingIcon.setBackgroundResource(badgeItem.image)
            subtitleText.text =
                    requireContext().getString(badgeItem.headline)
            titleText.setText(badgeItem.description)

            // The trailing icon only calls dismiss(); the callback is left to onDismiss.
            trailingIcon.setOnClickListener(::onGotItClick)

            // Runs progress from 0 to badgeItem.progress. For example, a progress of 75 climbs
            // over 800 ms, fast at first and then slowing. setAutoCancel(true) cancels any earlier
            // animator on the same bar and property.
            ObjectAnimator.ofInt(progressBar, "progress", 0, badgeItem.progress).apply {
                duration = 800
                setAutoCancel(true)
                interpolator = DecelerateInterpolator()
                start()
            }
        }
        return binding.root
    }

    private fun onGotItClick(view: View) {
        dismiss()
    }

    /**
     * Runs dismissFunction on every dismissal, including swipe and outside tap. onGotItClick calls
     * dismiss(), so the callback runs here once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissFunction.invoke()
    }

    companion object
}
