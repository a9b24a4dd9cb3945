/*
 * Lists policy widgets as banner rows in a RecyclerView, and every row uses the single
 * BannerBinding layout, so no view types are involved. submitPolicies swaps in the new list.
 * onBindViewHolder binds each banner and sets a click handler that passes that row's policy to the
 * listener from setOnItemClickListener. onViewRecycled removes the handler and resets the banner
 * before the row is reused.
 */
package ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.insurance.model.PolicyWidget
import app.ui.binding.BannerBinding
import viewholder.BindingViewHolder

@StabilityInferred(parameters = 0)
class PolicyAdapter : RecyclerView.Adapter<BindingViewHolder<BannerBinding>>() {

    /**
     * Lateinit, so a row tapped before setOnItemClickListener has been called throws.
     */
    private lateinit var onItemClickListener: (PolicyWidget) -> Unit
    private var policies: List<PolicyWidget> = emptyList()

    private fun onPolicyClicked(policyItem: PolicyWidget, view: View) {
        onItemClickListener.invoke(policyItem)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<BannerBinding>, position: Int) {
        holder.binding.run {
            // The policy is captured in the click closure at bind time, so a tap reports the item
            // that was bound, not the current position.
            val policy = policies[position]
            banner.bindItem(policy)

            root.setOnClickListener {
                onPolicyClicked(policy, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<BannerBinding> {
        val binding = BannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onViewRecycled(holder: BindingViewHolder<BannerBinding>) {
        super.onViewRecycled(holder)

        holder.binding.run {
            // Removing the handler stops a recycled row from reporting the policy it showed
            // before.
            root.setOnClickListener(null)
            banner.reset()
        }
    }

    fun setOnItemClickListener(listener: (PolicyWidget) -> Unit) {
        onItemClickListener = listener
    }

    fun submitPolicies(policyList: List<PolicyWidget>) {
        policies = policyList
        // Every row is reported as changed, as the new list's size may differ.
        notifyDataSetChanged()
    }

    override fun getItemCount() = policies.size
}
