/*
 * Shows one trip event marker in a bottom sheet and lets the user email support about it.
 * onCreateView fills the title, description and advice from the marker's event type. The email
 * button builds a subject and an HTML-formatted body from the same marker, then passes both to
 * sendEmailWithSubject.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.TripMarkerDetailsBinding
import trip.map.TripMarkers
import app.deeplink2.sendEmailWithSubject
import formatting.DatePattern
import app.ui.util.toSpanned
import app.links.AppUrl
import res.R
import app.trip.TripEventMarker

class TripMarkerDetailsSheet(private val tripMarker: TripEventMarker) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val detailsBinding =
                TripMarkerDetailsBinding.inflate(layoutInflater, container, false)

        with(tripMarker) {
            // With no event type, the three text views keep their layout defaults.
            tripEventType?.let {
                detailsBinding.titleText.text = getString(it.titleRes)
                // The description string is parsed as compact HTML, so any markup in it is
                // rendered.
                detailsBinding.descriptionText.text =
                        getString(it.descriptionRes).toSpanned(HtmlCompat.FROM_HTML_MODE_COMPACT)
                detailsBinding.adviceText.text = getString(it.iconRes)
            }
        }

        detailsBinding.closeButton.setOnClickListener(::onDismissClick)
        detailsBinding.emailButton.setOnClickListener(::onEmailClick)
        return detailsBinding.root
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onEmailClick(view: View) {
        sendSupportEmail()
    }

    /**
     * onEmailClick discards the Boolean returned here.
     */
    private fun sendSupportEmail(): Boolean =
            requireContext().sendEmailWithSubject(
                    AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_EMAIL.url,
                    getString(R.string.trip_marker_email_subject),
                    buildBody().toString()
            )

    /**
     * Fills the template's placeholders in this order: event title, the date in TripMarkers'
     * default format, the same date in the spaced Australian display pattern, the event number and
     * the user id. A missing date gives two empty strings, while a missing event type passes null.
     */
    private fun buildBody(): CharSequence = getString(R.string.trip_marker_email_body,
            tripMarker.tripEventType?.let { getString(it.titleRes) },
            tripMarker.date?.let { TripMarkers.formatDate(it) } ?: "",
            tripMarker.date?.let {
                TripMarkers
                        .formatDate(it, pattern = DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN)
            } ?: "",
            tripMarker.eventNumber,
            tripMarker.userId
    ).toSpanned(HtmlCompat.FROM_HTML_MODE_COMPACT)

}
