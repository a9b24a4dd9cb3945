/*
 * Shows one form card per PostalDeliveryPoliciesItem, each with an email field, a mobile field and
 * one toggle row per policy, and reports all user input through a single listener. The caller sets
 * the listener first, then hands over the list. Each bind captures the card's adapter position in
 * closures, so validation changes, touches and toggles reach the listener tagged with that
 * position. Toggles also carry the policy's index within its card. The adapter keeps no edited
 * state of its own and only redisplays what the list holds.
 */
package app.fenlania

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.postal.policies.PostalDeliveryPoliciesItem
import app.res.AppColors
import app.ui.binding.BannerToggleRowBinding
import app.ui.binding.FormCardBinding
import app.ui.util.tintDrawable
import validation.ValidationError

class FenlaNiaAdapter(
    context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts empty, so getItemCount returns zero until setSwitchToPaperlessListItems is called.
     */
    private var items: List<PostalDeliveryPoliciesItem> = emptyList()

    /**
     * Must be set before any card binds, because bindItem and the touch and toggle handlers read
     * it, and reading an unset lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var switchToPaperlessItemClickListener: SwitchToPaperlessItemClickListener

    fun setOnSwitchToPaperlessItemClickListener(
        onSwitchToPaperlessItemClickListener: SwitchToPaperlessItemClickListener
    ) {
        switchToPaperlessItemClickListener = onSwitchToPaperlessItemClickListener
    }

    /**
     * Replaces the list by reference and redraws every card, so each card's fields and toggles are
     * set again from the new items.
     */
    fun setSwitchToPaperlessListItems(switchToPaperlessListItems: List<PostalDeliveryPoliciesItem>) {
        items = switchToPaperlessListItems
        notifyDataSetChanged()
    }

    interface SwitchToPaperlessItemClickListener {
        fun onItemClick(position: Int)
        fun onEmailValidationChanged(validations: List<ValidationError>, position: Int)
        fun onMobileValidationChanged(validations: List<ValidationError>, position: Int)
        fun onItemToggled(
            parentPosition: Int,
            childPosition: Int,
            isChecked: Boolean
        )
    }

    /**
     * Every view type gets the same FormCardBinding card. The first start-side compound drawable
     * of the message text gets the initial tint here and is retinted in bindItem. The holder is
     * marked non-recyclable, so RecyclerView does not reuse it for another position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FormCardBinding.inflate(inflater, parent, false)
        val headerHolder = HeaderViewHolder(binding)
        val drawable = headerHolder.binding.messageText.compoundDrawablesRelative[0]
        drawable.tintDrawable(AppColors.initialIconTint, parent.context)
        return HeaderViewHolder(headerHolder.binding).apply {
            setIsRecyclable(false)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> bindItem(holder, position)
        }
    }

    private fun bindItem(
        holder: HeaderViewHolder,
        position: Int
    ) {
        val item = items[position]

        val drawable = holder.binding.messageText.compoundDrawablesRelative[0]
        drawable.tintDrawable(AppColors.iconTint, holder.binding.root.context)
        holder.binding.emailInput.setText(item.emailAddress)
        holder.binding.passwordInput.setText(item.mobileNumber)
        // Errors are cleared on each bind so that earlier validation errors do not linger after
        // the text is reset.
        holder.binding.emailLayout.hideErrors()
        holder.binding.passwordLayout.hideErrors()
        // Validation results are forwarded with the card's position, so the listener can tell
        // which item's email or mobile field changed.
        holder.binding.emailInput.setValidationChangeListener { validations ->
            switchToPaperlessItemClickListener.onEmailValidationChanged(validations, position)
        }
        holder.binding.passwordInput.setValidationChangeListener { validations ->
            switchToPaperlessItemClickListener.onMobileValidationChanged(validations, position)
        }
        // The touch handlers return false, so the field still receives the touch and focuses as
        // usual; only ACTION_UP is reported as an item click.
        holder.binding.emailInput.setOnTouchListener { _, event ->
            onEmailTouch(position, event)
        }
        holder.binding.passwordInput.setOnTouchListener { _, event ->
            onMobileTouch(position, event)
        }
        // Inflates one toggle row per policy and appends it to buttonsLayout. childPosition is the
        // policy's index within item.policies, so the second policy of card 3 reports (3, 1).
        item.policies.forEachIndexed { childPosition, policy ->
            val childBinding = BannerToggleRowBinding.inflate(inflater)
            val childHolder = ToggleItemViewHolder(childBinding)
            childHolder.binding.banner.icon =
                ContextCompat.getDrawable(
                    childHolder.binding.root.context,
                    policy.policyIcon
                )
            childHolder.binding.banner.titleText = policy.description
            // The checked state is set before the change listener below is attached, so showing
            // the stored value does not fire onItemToggled.
            childHolder.binding.toggleSwitch.isChecked = policy.shouldSwitchToPaperless
            childHolder.binding.banner.addSubtitles(policy.risks)
            childHolder.binding.iconImage.setImageDrawable(
                ContextCompat.getDrawable(
                    childHolder.binding.root.context, policy.brandIcon
                )
            )
            // Hides the divider under the final row. last() is only reached inside this loop, so
            // an empty policy list never calls it.
            if (policy == item.policies.last()) {
                childHolder.binding.dividerView.visibility = View.GONE
            }
            childHolder.binding.toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onSwitchChecked(position, childPosition, buttonView, isChecked)
            }
            holder.binding.buttonsLayout.addView(childHolder.itemView)
        }
    }

    /**
     * Both touch handlers behave the same: a finger lift on either field reports onItemClick for
     * the card, and the event is never consumed.
     */
    private fun onEmailTouch(position: Int, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            switchToPaperlessItemClickListener.onItemClick(position)
        }
        return false
    }

    private fun onMobileTouch(position: Int, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            switchToPaperlessItemClickListener.onItemClick(position)
        }
        return false
    }

    /**
     * Passes the toggle on with both the card and row indices; the switch view itself is not
     * forwarded.
     */
    private fun onSwitchChecked(
        parentPosition: Int,
        childPosition: Int,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        switchToPaperlessItemClickListener.onItemToggled(
            parentPosition,
            childPosition,
            isChecked,
        )
    }

    override fun getItemCount(): Int = items.size

    private class HeaderViewHolder(val binding: FormCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class ToggleItemViewHolder(val binding: BannerToggleRowBinding) :
        RecyclerView.ViewHolder(binding.root)
}
