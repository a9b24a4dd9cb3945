/*
 * Puts a search field inside a card. The hint and the card elevation come from XML attributes, and
 * callers can change the hint later through setSearchHint.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.shared.CardSearchBinding
import res.R

/**
 * Search View contained in a Card
 */
class MivozoSearchViewCard : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    lateinit var binding: CardSearchBinding
        private set

    private fun applyAttributes(attrs: AttributeSet?) {
        // Inflates the layout attached to this view, so the card becomes this view's child.
        // setSearchHint relies on the binding assigned here.
        binding = CardSearchBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        // Removes any focus the search field took while it was being inflated.
        binding.searchView.clearFocus()

        // search_src_text is the text field inside the search view. Only its start padding is set,
        // and the other sides become zero.
        val searchEditText = binding.searchView.findViewById<TextView>(R.id.search_src_text)
        searchEditText.setPadding(context.resources.getDimension(R.dimen.spacing_small).toInt(),0,0,0)
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.MivozoSearchViewCard, 0, 0
        )
        try {
            binding.searchView.queryHint = typedArray.getText(R.styleable.MivozoSearchViewCard_searchViewCardHint)
            // Uses spacing_tiny when the elevation attribute is absent.
            binding.card.cardElevation = typedArray.getDimension(
                R.styleable.MivozoSearchViewCard_searchViewCardElevation,
                context.resources.getDimension(R.dimen.spacing_tiny)
            )
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            typedArray.recycle()
        }
    }

    fun setSearchHint(hintText: CharSequence) {
        binding.searchView.queryHint = hintText
    }
}
