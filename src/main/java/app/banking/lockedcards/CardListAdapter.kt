/*
 * Shows a list of card setting rows in a RecyclerView, one row layout per card, with no click
 * handling. setCards swaps the backing list that getItemCount and bindCard read by position.
 * bindCard fills the icon, title, optional subtitle and joined style subtitles, and onViewRecycled
 * blanks those fields so a reused row starts with its subtitle hidden.
 */
package app.banking.lockedcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support.CardSettingRow
import databinding.CardListRowBinding

class CardListAdapter constructor(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var cards: List<CardSettingRow> = emptyList()
    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is CardViewHolder -> bindCard(holder, position)
        else -> {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CardListRowBinding.inflate(inflater, parent, false)
        return CardViewHolder(binding)
    }

    /**
     * Resetting firstText to GONE is needed because bindCard only ever makes it visible. Without
     * this, a row recycled from a card with a subtitle would keep showing that old text for a card
     * whose subtitle is null.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is CardViewHolder -> holder.binding.run {
                rightContainer.contentDescription = null
                thirdText.text = null
                firstText.text = null
                firstText.visibility = View.GONE
                secondText.text = null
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
            rightContainer.contentDescription = item.contentDescription
            // A null iconRes passes null to setImageDrawable, which clears any icon left from an
            // earlier card.
            leadIcon.setImageDrawable(item.iconRes?.let {
                root.resources.getDrawable(it, null)
            })
            thirdText.text = item.title
            item.subtitle?.let {
                firstText.text = it
                firstText.visibility = View.VISIBLE
            }
            // Shows the list's text without its surrounding brackets
            secondText.text = item.style?.subtitles?.toString()?.trim('[', ']')
        }
    }

    fun setCards(cardList: List<CardSettingRow>) {
        cards = cardList
    }

    private class CardViewHolder(
        val binding: CardListRowBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
