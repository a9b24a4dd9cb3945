/*
 * Shows contact strings as clickable rows, each with the same user icon on a circular accent
 * background. A tap hands that row's string to a listener. setContacts replaces the list and
 * redraws every row. onBindViewHolder reads the string at the row's position, and the row's click
 * goes through onContactClicked to the listener stored by setListener.
 */
package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ImageTextBinding
import res.R
import viewholder.BindingViewHolder

class ContactAdapter(context: Context) : RecyclerView.Adapter<BindingViewHolder<ImageTextBinding>>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var contacts: kotlin.collections.List<kotlin.String> = emptyList()

    /**
     * Must be set through setListener before any row is tapped; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener : ContactClickListener

    private fun onContactClicked(contact: String, view: View) {
        onItemClickListener.onContactSelected(contact)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ImageTextBinding> {

        val binding: ImageTextBinding = ImageTextBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ImageTextBinding>, position: Int) {
        val contact = contacts[position]
        holder.binding.apply {

            // Each bind replaces the layout's click listener, so a reused holder reports the
            // contact of its latest position.
            layout.setOnClickListener { onContactClicked(contact, it) }

            title.text = contact

            icon.setImageResource(R.drawable.user)
            icon.setBackgroundResource(R.drawable.pay_id_contact_image_circle_accent)
        }
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    fun setListener(listener: ContactClickListener) {
        this.onItemClickListener = listener
    }

    fun setContacts(itemList: List<String>) {
        contacts = itemList
        notifyDataSetChanged()
    }


    interface ContactClickListener {
        fun onContactSelected(contact: String?)
    }
}
