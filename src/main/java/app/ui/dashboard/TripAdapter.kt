/*
 * Shows trip history cards from an AsyncListDiffer, so submitTrips computes list differences off
 * the main thread and then dispatches the updates to this adapter. Each bind picks one of three
 * layouts: a basic card when the map bitmap failed, a rated card when the trip is processed, and a
 * "processing" card otherwise. Three lateinit listeners handle map upload requests, trip taps and
 * transport-mode icon taps, and each must be set before a bind or tap reaches it. tripIds is
 * rebuilt on every bind and handed to the trip click listener together with the tapped trip's
 * driveId.
 */
package app.ui.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.driving.TravelMode
import app.listing.TripHistoryItem
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.binding.ProductCardBinding
import viewholder.BindingViewHolder

internal class TripAdapter(private val context: Context) :
    RecyclerView.Adapter<BindingViewHolder<ProductCardBinding>>() {

    private companion object

    /**
     * Called during every bind of a processed trip whose bitmap is still null, so repeated binds
     * call it again until a bitmap is present.
     */
    private lateinit var  uploadMapListener: (trip: TripHistoryItem, position: Int) -> Unit
    private lateinit var  onClickListener: (tripIds: List<String>, driveId: String) -> Unit
    private lateinit  var transportationModeIconClickListener: (trip: TripHistoryItem, position: Int) -> Unit
    /**
     * Distinct driveIds of the current list as of the latest bind. Their order comes from the hash
     * set, not from the list.
     */
    private var tripIds = listOf<String>()

    private val diffCallback = TripDiffCallback()

    /**
     * currentList is the only source for item count and binding. The differ posts its computed
     * updates to this adapter.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ProductCardBinding> {
        val holder = BindingViewHolder(
            ProductCardBinding.inflate(
                LayoutInflater.from(context),
                parent, false
            )
        )
        return holder
    }

    private fun onTripClicked(item: TripHistoryItem, view: View) {
        onClickListener(tripIds, item.driveId)
    }

    private fun onTripInfoClicked(item: TripHistoryItem, view: View) {
        // The info icon sends the same values as a tap on the map badge.
        onClickListener(tripIds, item.driveId)
    }
    private fun onTransportationModeIconClicked(item: TripHistoryItem, position: Int, view: View) {
        transportationModeIconClickListener(item, position)
    }

    private fun bindBasicTripHolder(holder: BindingViewHolder<ProductCardBinding>, item: TripHistoryItem): ProductCardBinding {
        val binding = holder.binding
        binding.badge.setImageResource(ResourceIds.trip_map_placeholder)
        binding.title.text = context.getString(StringResources.trip_map_unavailable)
        binding.ratingBar.visibility = View.GONE
        binding.image.visibility = View.GONE
        binding.icon.visibility = View.VISIBLE
        binding.icon.setImageResource(ResourceIds.ic_trip_details_disabled)
        binding.footer.text = item.tripDateTime
        binding.subtitle.text = item.tripDistanceInKms
        binding.subtitle.contentDescription = item.tripDistanceContentDescription
        binding.price.visibility = View.VISIBLE
        // Matches "Location unavailable" ignoring case to choose the greyed-out text style.
        TextViewCompat.setTextAppearance(binding.price, if (item.tripLocation.equals("Location unavailable", true)) StyleResources.TripLocationUnavailable else StyleResources.TripLocation)
        binding.price.text = item.tripLocation
        // Clears taps left by an earlier rated bind, since this card offers no trip actions.
        binding.badge.setOnClickListener(null)
        binding.icon.setOnClickListener(null)
        return binding
    }

    private fun bindRatedTripHolder(
        holder: BindingViewHolder<ProductCardBinding>,
        position: Int,
        item: TripHistoryItem
    ): ProductCardBinding {
        val binding = holder.binding

        if (item.isDriver) {
            binding.ratingBar.visibility = View.VISIBLE
            binding.title.text = context.getString(StringResources.trip_driver)
            // DRIVER_NO_DISTRACTION trips show passengerStarRating and all others starRating. A
            // rating of 4.6 fills 4.6 stars, but toInt makes the spoken description say 4.
            val rating = when(item.transportationMode) {
                TravelMode.DRIVER_NO_DISTRACTION -> item.passengerStarRating
                else -> item.starRating
            }
            binding.ratingBar.rating = rating
            binding.title.contentDescription = context.getString(StringResources.trip_driver_rating_description, rating.toInt().toString())
        } else {
            binding.ratingBar.visibility = View.GONE
            binding.title.text = context.getString(StringResources.trip_passenger)
        }
        binding.price.visibility = View.VISIBLE
        // Here the comparison is exact, case included.
        TextViewCompat.setTextAppearance(binding.price, if (item.tripLocation.equals("Location unavailable", false)) StyleResources.TripLocationUnavailable else StyleResources.TripLocation)
        binding.price.text = item.tripLocation

        // Without a bitmap the placeholder stays and the caller is asked to provide the map. With
        // one, the map and the transport-mode icon are shown.
        if (item.bitmap == null) {
            binding.badge.setImageResource(ResourceIds.trip_map_placeholder)
            uploadMapListener(item, position)
        } else {
            binding.badge.setImageBitmap(item.bitmap)
            binding.image.setImageDrawable(
                context.resources.getDrawable(item.transportationModeRes, context.theme)
            )
        }

        // Listeners are attached only while the badge has none. onViewRecycled and the other two
        // bind paths clear the badge listener, so after those a fresh set capturing this item and
        // position is attached.
        if (!binding.badge.hasOnClickListeners()) {
            binding.badge.setOnClickListener { onTripClicked(item, it) }
            binding.icon.setOnClickListener { onTripInfoClicked(item, it) }
            binding.image.setOnClickListener { onTransportationModeIconClicked(item, position, it) }
        }
        binding.icon.visibility = View.VISIBLE
        binding.icon.setImageResource(ResourceIds.ic_trip_details)
        binding.image.visibility = View.VISIBLE
        binding.footer.text = item.tripDateTime
        binding.subtitle.text = item.tripDistanceInKms
        binding.subtitle.contentDescription = item.tripDistanceContentDescription

        return binding
    }

    private fun bindUnavailableTripHolder(holder: BindingViewHolder<ProductCardBinding>, item: TripHistoryItem): ProductCardBinding {
        val binding = holder.binding
        binding.price.visibility = View.GONE
        binding.ratingBar.visibility = View.GONE
        binding.image.visibility = View.GONE
        binding.icon.visibility = View.GONE
        binding.badge.setImageResource(ResourceIds.trip_map_placeholder)
        binding.title.text = context.getString(StringResources.trip_processing)
        binding.badge.setOnClickListener(null)
        binding.footer.text = item.tripDateTime
        binding.subtitle.text = item.tripDistanceInKms
        binding.subtitle.contentDescription = item.tripDistanceContentDescription
        return binding
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ProductCardBinding>,
        position: Int
    ) {
        // Deduplicates through a hash set. For example, driveIds a, b, a yield two ids.
        tripIds = differ.currentList.map { it.driveId }.toHashSet().toList()
        val item = differ.currentList[position]
        // hasBitmapFailed is checked first, so a processed trip whose bitmap failed still gets the
        // basic card.
        if (item.hasBitmapFailed) {
            bindBasicTripHolder(holder, item)
        } else if (item.isProcessed) {
            bindRatedTripHolder(holder, position, item)
        } else {
            bindUnavailableTripHolder(holder, item)
        }
    }

    /**
     * Returns every view to hidden, placeholder or empty, and clears the badge and image
     * listeners. This lets the next bind's hasOnClickListeners check attach fresh ones.
     */
    override fun onViewRecycled(holder: BindingViewHolder<ProductCardBinding>) {
        super.onViewRecycled(holder)
        val binding = holder.binding
        binding.price.visibility = View.GONE
        binding.ratingBar.visibility = View.GONE
        binding.image.visibility = View.GONE
        binding.icon.visibility = View.GONE
        binding.badge.setImageResource(ResourceIds.trip_map_placeholder)
        binding.image.setImageDrawable(null)
        binding.icon.setImageDrawable(null)
        binding.footer.text = null
        binding.subtitle.text = null
        binding.title.text = null
        binding.price.text = null
        binding.badge.setOnClickListener(null)
        binding.image.setOnClickListener(null)
    }

    fun setOnUploadMapListener(listener: (trip: TripHistoryItem, position: Int) -> Unit) {
        uploadMapListener = listener
    }

    fun setOnTripItemClickListener(listener: (List<String>, String) -> Unit) {
        onClickListener = listener
    }

    fun setOnTransportationModeIconClickListener(listener: (trip: TripHistoryItem, position: Int) -> Unit) {
        transportationModeIconClickListener = listener
    }

    fun submitTrips(list: List<TripHistoryItem>) {
        // List equality compares element by element, so resubmitting an equal list starts no diff.
        if (differ.currentList != list) {
            differ.submitList(list)

        }
    }

    /**
     * Both checks use equals, so any changed field makes DiffUtil treat old and new as different
     * items. It then dispatches a removal and an insertion instead of a change.
     */
    class TripDiffCallback : DiffUtil.ItemCallback<TripHistoryItem>() {
        override fun areItemsTheSame(oldItem: TripHistoryItem, newItem: TripHistoryItem): Boolean {
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: TripHistoryItem, newItem: TripHistoryItem): Boolean {
            return oldItem == newItem
        }
    }

}
