/*
 * Carousel card for one offer: it inflates its layout, sets side and bottom margins from an
 * optional styled attribute, and fills the image, texts and click handlers from an Offer. Tapping
 * the card asks the inherited presenter to open the offer's URL. The preference button runs
 * whatever callback the owner supplies. setupLayout runs in both constructors, so the binding is
 * ready before setOffer or setPreferenceButtonOnClickListener are called.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.insurance.model2.Offer
import app.res.R
import app.ui.binding.CardItemBinding3
import app.ui.util.buttonLabel
import app.util2.dpToPx

class TargetOfferCardView : TargetCarouselPage {
    private lateinit var binding: CardItemBinding3

    constructor(context: Context) : super(context) {
        setupLayout(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
    ) {
        setupLayout(context, attrs)
    }

    private fun onOfferClick(offer: Offer, view: View) {
        // Card taps pass false as the second argument, where reward pages pass true.
        presenter.openUrl(offer.action.url, false, offer.action.shouldAppendMarketingId)
    }

    private fun setupLayout(context: Context, attrs: AttributeSet?) {
        binding = CardItemBinding3.inflate(LayoutInflater.from(context), this, true)
        // The array is recycled in finally, so it is released even if reading a dimension throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.TargetOfferCardView, 0, 0)
        try {
            // Used as the integer pixel value for the left and right margins, and as the fallback
            // bottom margin.
            val defaultMarginBottom = context.dpToPx(16f)
            val bottomMargin =
                typedArray
                    .getDimension(R.styleable.TargetOfferCardView_marginBottom, defaultMarginBottom.toFloat())
            binding.cardView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                setMargins(
                    defaultMarginBottom,
                    0,
                    defaultMarginBottom,
                    bottomMargin.toInt(),
                )
            }
        } finally {
            typedArray.recycle()
        }
    }

    private fun onPreferenceClick(func: () -> Unit, view: View) {
        func()
    }

    fun setOffer(offer: Offer) {
        binding.cardView.visibility = View.VISIBLE

        // A failed load shows the default offer background, and fit scales the image to the icon
        // view's size.
        picasso.load(offer.backgroundImage?.url).error(
            R.drawable.home_offer_background_default,
        ).fit().into(binding.iconImage)
        binding.badgeText.text = offer.title
        binding.titleText.text = offer.description
        binding.subtitleText.text = offer.action.label
        // The content description is built from the same label by buttonLabel.
        binding.subtitleText.contentDescription = buttonLabel(offer.action.label)
        binding.cardView.setOnClickListener { onOfferClick(offer, it) }
    }

    fun setPreferenceButtonOnClickListener(func: () -> Unit) {
        // Each call replaces the previous listener, so only the latest callback runs.
        binding.thumbImage.setOnClickListener { onPreferenceClick(func, it) }
    }

    private companion object
}
