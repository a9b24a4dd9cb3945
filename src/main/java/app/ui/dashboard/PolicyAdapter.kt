/*
 * Lists policy cards. Each bound row hands its PolicyItem to the banner, shows the drawable whose
 * id is the policy's rating, and gets a highlight background when isExpanded is true. A tap passes
 * the item plus the adapter's whole current list to the lateinit listener, which must be set
 * before the first tap. updatePolicies and replacePolicies both swap the list and redraw every
 * row, while onViewRecycled resets the banner and drops the card's click listener.
 */
package app.ui.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listing.PolicyItem
import app.res.ResourceIds
import app.ui.binding.BannerCardBinding
import viewholder.BindingViewHolder

class PolicyAdapter(private val context: Context) :
    RecyclerView.Adapter<BindingViewHolder<BannerCardBinding>>() {

    private lateinit var onItemClickListener: (policy: PolicyItem, policies: List<PolicyItem>) -> Unit
    private var policies: List<PolicyItem> = emptyList()

    override fun getItemCount(): Int = policies.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<BannerCardBinding> {
        val holder = BindingViewHolder(
            BannerCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )

        return holder
    }

    private fun onPolicyClicked(policyItem: PolicyItem, view: View) {
        // Passes the list held when the tap happens, so a list replaced after binding is the one
        // the listener receives.
        onItemClickListener(policyItem, this.policies)
    }

    /**
     * Setting null in the else branch removes a highlight left over from an earlier bind of this
     * reused view.
     */
    private fun highlightView(view: View, isPolicyChecked: Boolean) {
        if(isPolicyChecked){
            view.background = context.getDrawable(ResourceIds.policy_selected_background)
        }else{
            view.background = null
        }
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<BannerCardBinding>,
        position: Int
    ) {
        val binding = holder.binding
        val policy = policies[position]
        binding.banner.bindItem(policy)
        // policy.rating is used as a drawable resource id, resolved with the theme of the
        // adapter's context.
        binding.imageView.setImageDrawable(
            binding.root.resources.getDrawable(
                policy.rating,
                context.theme
            )
        )
        highlightView(binding.layout, policy.isExpanded)
        binding.root.setOnClickListener { onPolicyClicked(policy, it) }
    }

    override fun onViewRecycled(holder: BindingViewHolder<BannerCardBinding>) {
        super.onViewRecycled(holder)
        val binding = holder.binding
        binding.banner.reset()
        binding.root.setOnClickListener(null)
    }

    fun setOnItemClickListener(listener: (policy: PolicyItem, policies: List<PolicyItem>) -> Unit) {
        onItemClickListener = listener
    }

    fun updatePolicies(policyList: List<PolicyItem>) {
        policies = policyList
        // Reports every row as changed, as replacePolicies does, since the new size may differ.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replacePolicies(policyList: List<PolicyItem>) {
        policies = policyList
        notifyDataSetChanged()
    }
}
