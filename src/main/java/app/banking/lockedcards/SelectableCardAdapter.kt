/*
 * Shows card setting rows as tappable cards and reports which card the user picked. It binds and
 * recycles the same fields as a plain card list. It also adds a click listener on cardView that
 * passes the tapped row to a CardItemClickListener, which must be set through
 * setCardItemClickListener before any card is tapped.
 */
package app.banking.lockedcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support.CardSettingRow
import app.ui.binding.ItemCardBinding

class SelectableCardAdapter constructor(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var cards: List<CardSettingRow> = emptyList()
    private val inflater = LayoutInflater.from(context)
    private lateinit var cardItemClickListener: CardItemClickListener

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is CardViewHolder -> bindCard(holder, position)
        else -> {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCardBinding.inflate(inflater, parent, false)
        return CardViewHolder(binding)
    }

    /**
     * Clearing the click listener and hiding title matters because bindCard sets a listener on
     * every bind but makes title visible only when the item has a subtitle.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is CardViewHolder -> holder.binding.run {
                cardView.contentDescription = null
                cardView.setOnClickListener(null)
                amount.text = null
                title.text = null
                title.visibility = View.GONE
                subtitle.text = null
            }
        }
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    private fun bindCard(holder: CardViewHolder, position: Int) {
        val binding = holder.binding
        val item = cards[position]

        binding.run {
            cardView.contentDescription = item.contentDescription
            // The lambda reads cards[position] when the tap happens, so after setCards swaps the
            // list it hands over whichever row now sits at that index, not the item bound here.
            cardView.setOnClickListener {
                cardItemClickListener.onCardItemClick(cards[position])
            }
            // A null iconRes clears the icon left from an earlier card.
            icon.setImageDrawable(item.iconRes?.let {
                root.resources.getDrawable(it, null)
            })
            amount.text = item.title
            item.subtitle?.let {
                title.text = it
                title.visibility = View.VISIBLE
            }
            // Shows the list's text without its surrounding brackets
            subtitle.text = item.style?.subtitles?.toString()?.trim('[', ']')
        }
    }

    fun setCardItemClickListener(listener: CardItemClickListener) {
        cardItemClickListener = listener
    }

    fun setCards(cardList: List<CardSettingRow>) {
        this.cards = cardList
    }

    private class CardViewHolder(
        val binding: ItemCardBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    interface CardItemClickListener {
        fun onCardItemClick(item: CardSettingRow)
    }
}
