/*
 * Shows a set of transport options inflated from a layout and reports taps: each option sends one
 * fixed UserTransportationMode to the single callback set with
 * setOnTransportationModeClickedListener. The selected marks are driven separately by the caller
 * with TravelMode values. hideAllModes clears every mark, and showMode reveals one without hiding
 * the others, so calling them in that order leaves exactly one mark shown.
 */
package au.com.mivozo.marketplace.base.presentation.widget.telematics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvario.sdk.types.UserTransportationMode
import databinding.TransportationModeSelectorBinding
import app.driving.TravelMode

class TransportationModeSelectorView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val inflater = LayoutInflater.from(context)

    private lateinit var binding: TransportationModeSelectorBinding

    /**
     * A lateinit with no default, so it must be set before any option can be tapped, or the click
     * handler throws UninitializedPropertyAccessException.
     */
    private lateinit var transportationModeClickedListener: ((UserTransportationMode) -> Unit)

    init {
        initViews()
    }

    private fun initViews() {

        // attachToRoot is true, so the layout becomes this view's child; running in init means
        // binding is set before any public method can be called.
        binding = TransportationModeSelectorBinding.inflate(inflater, this, true)

        binding.driverOption.setOnClickListener { onDriverClick() }
        binding.driverNoDistractionOption.setOnClickListener { onDriverNoDistractionClick() }
        binding.passengerOption.setOnClickListener { onPassengerClick() }
        binding.trainOption.setOnClickListener { onTrainClick() }
        binding.busOption.setOnClickListener { onBusClick() }
        binding.bikeOption.setOnClickListener { onBikeClick() }
        binding.motorcycleOption.setOnClickListener { onMotorcycleClick() }
        binding.boatOption.setOnClickListener { onBoatClick() }
        binding.planeOption.setOnClickListener { onPlaneClick() }
        binding.footOption.setOnClickListener { onFootClick() }
        binding.otherOption.setOnClickListener { onOtherClick() }
    }

    /**
     * Every handler below sends a single constant and keeps no selection state; marking the choice
     * is left to hideAllModes and showMode.
     */
    private fun onDriverClick() {
        transportationModeClickedListener(UserTransportationMode.DRIVER)
    }

    private fun onDriverNoDistractionClick() {
        transportationModeClickedListener(UserTransportationMode.DRIVER_NO_DISTRACTION)
    }

    private fun onOtherClick() {
        transportationModeClickedListener(UserTransportationMode.OTHER)
    }

    private fun onPassengerClick() {
        transportationModeClickedListener(UserTransportationMode.PASSENGER)
    }

    private fun onTrainClick() {
        transportationModeClickedListener(UserTransportationMode.TRAIN)
    }

    private fun onBusClick() {
        transportationModeClickedListener(UserTransportationMode.BUS)
    }

    private fun onBikeClick() {
        transportationModeClickedListener(UserTransportationMode.BIKE)
    }

    private fun onMotorcycleClick() {
        transportationModeClickedListener(UserTransportationMode.MOTORCYCLE)
    }

    private fun onBoatClick() {
        transportationModeClickedListener(UserTransportationMode.BOAT)
    }

    private fun onPlaneClick() {
        transportationModeClickedListener(UserTransportationMode.PLANE)
    }

    private fun onFootClick() {
        transportationModeClickedListener(UserTransportationMode.FOOT)
    }

    /**
     * Sets all eleven selected icons to GONE, so they take no layout space; the option rows and
     * their listeners are untouched.
     */
    fun hideAllModes() {
        binding.driverSelectedIcon.visibility = View.GONE
        binding.driverNoDistractionSelectedIcon.visibility = View.GONE
        binding.passengerSelectedIcon.visibility = View.GONE
        binding.trainSelectedIcon.visibility = View.GONE
        binding.busSelectedIcon.visibility = View.GONE
        binding.bikeSelectedIcon.visibility = View.GONE
        binding.motorcycleSelectedIcon.visibility = View.GONE
        binding.boatSelectedIcon.visibility = View.GONE
        binding.planeSelectedIcon.visibility = View.GONE
        binding.footSelectedIcon.visibility = View.GONE
        binding.otherSelectedIcon.visibility = View.GONE
    }

    /**
     * Only forwards the listener to the close button; the view does nothing else on close.
     */
    fun setCloseButtonClickedListener(listener: View.OnClickListener) {
        binding.closeButton.setOnClickListener(listener)
    }


    /**
     * Replaces any earlier callback, because only one is kept.
     */
    fun setOnTransportationModeClickedListener(listener:((UserTransportationMode) -> Unit)) {
        this.transportationModeClickedListener = listener
    }

    /**
     * Takes TravelMode rather than the UserTransportationMode sent on click, and some names
     * differ: BICYCLE marks the bike row and AIRPLANE the plane row. Any TravelMode without its
     * own branch marks the other row.
     */
    fun showMode(transportationMode: TravelMode) {
        when (transportationMode) {
            TravelMode.DRIVER -> binding.driverSelectedIcon.visibility = View.VISIBLE
            TravelMode.DRIVER_NO_DISTRACTION -> binding.driverNoDistractionSelectedIcon.visibility = View.VISIBLE
            TravelMode.PASSENGER -> binding.passengerSelectedIcon.visibility = View.VISIBLE
            TravelMode.TRAIN -> binding.trainSelectedIcon.visibility = View.VISIBLE
            TravelMode.BUS -> binding.busSelectedIcon.visibility = View.VISIBLE
            TravelMode.BICYCLE -> binding.bikeSelectedIcon.visibility = View.VISIBLE
            TravelMode.MOTORCYCLE -> binding.motorcycleSelectedIcon.visibility = View.VISIBLE
            TravelMode.BOAT -> binding.boatSelectedIcon.visibility = View.VISIBLE
            TravelMode.AIRPLANE -> binding.planeSelectedIcon.visibility = View.VISIBLE
            TravelMode.FOOT -> binding.footSelectedIcon.visibility = View.VISIBLE
            else -> binding.otherSelectedIcon.visibility = View.VISIBLE
        }
    }
}
