/*
 * Displays terms-and-conditions strings, one per row, each in a single text view.
 * setTermsAndConditions swaps in a new list and redraws every row, and onBindViewHolder copies the
 * string at the row's position into messageText. With an empty list, getItemCount is zero and
 * nothing is shown.
 */
package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.shared.SingleTextBinding
import viewholder.BindingViewHolder

class TermsAndConditionsAdapter(context: Context) : RecyclerView.Adapter<BindingViewHolder<SingleTextBinding>>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var termsAndConditions: kotlin.collections.List<kotlin.String> = emptyList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SingleTextBinding> {

        val binding: SingleTextBinding = SingleTextBinding.inflate(
            inflater, parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SingleTextBinding>, position: Int) {
        holder.binding.messageText.text = termsAndConditions[position]
    }

    override fun getItemCount(): Int {
        return termsAndConditions.size
    }

    /**
     * The given list is stored by reference; later changes to it appear only after another notify
     * call.
     */
    fun setTermsAndConditions(termsAndConditionsList: kotlin.collections.List<kotlin.String>) {
        termsAndConditions = termsAndConditionsList
        notifyDataSetChanged()
    }
}
