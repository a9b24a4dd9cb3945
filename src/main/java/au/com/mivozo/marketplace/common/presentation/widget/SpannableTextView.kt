/*
 * Makes text between a start and an end delimiter clickable. Appearance and delimiters come from
 * XML attributes read at construction. setClickableTextUrls strips every delimiter from the
 * current text and uses findDelimiterIndices to map each marked range onto the stripped text. It
 * then attaches a span that passes the URL with the same index to the listener registered by
 * setSpannableTextOnClickListener, which has to be set before any span is tapped.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import java.net.URI
import kotlin.math.min
import res.R

/**
 * `TextView` that supports delimiter based clickable spanning.
 * @see SpannableTextView.setClickableTextUrls
 * @see SpannableTextView.setSpannableTextOnClickListener
 * @see SpannableTextView.findDelimiterIndices(String, String, String)
 */

class SpannableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    interface SpannableTextClickListener {
        fun onUrlClick(url: URI)
    }
    private lateinit var clickListener: SpannableTextClickListener

    /**
     * Every list passed to setClickableTextUrls is appended here. Clicks read the list passed to
     * that call, not this one.
     */
    private val clickableUrls: MutableList<URI> = mutableListOf()
    /**
     * readAttributes replaces these starting values. Colour defaults to
     * color_clickable_text_default, size to the view's text size, bold to true and underline to
     * false.
     */
    var clickableTextColor = currentTextColor
    var clickableTextSize = textSize
    var clickableTextBold = true
    var clickableTextUnderlined = true
    /**
     * Used unless the XML attributes supply other delimiters.
     */
    private var startDelimiter = "{{{"
    private var endDelimiter = "}}}"

    init {
        readAttributes(context, attrs, 0, 0)
    }


    /**
     * Returns a array of arrays, where the first array has all the indices of the start delimiters,
     * and the second array has all the indices of the end delimiters.
     * @param text The string to iterate over to find the delimiter indices.
     * @param startDelimiter The start of a string that needs to marked clickable, default value "{{{".
     * @param endDelimiter The end of a string that needs to marked clickable, default value "}}}".
     * @return An array of 2 arrays, containing the found delimiter indices.
     */

    private fun findDelimiterIndices(
        text: String,
        startDelimiter: String,
        endDelimiter: String
    ): Array<MutableList<Int>> {
        val indices = Array(2) { mutableListOf<Int>() }

        var matchCount = 0
        var startIndex = text.indexOf(startDelimiter)
        var endIndex = text.indexOf(endDelimiter)
        // The loop is driven by start delimiters. Each start is paired with the next end delimiter
        // found in sequence.
        while (startIndex > -1) {
            // Each earlier pair removes startDelimiter.length + endDelimiter.length characters, so
            // positions shift by that much per prior match. An end position also drops its own
            // start delimiter's length. Example with defaults: "a {{{b}}} c {{{d}}}" has starts at
            // 2 and 12 and ends at 6 and 16. These give spans [2,3) and [6,7) in "a b c d",
            // covering "b" and "d".
            indices[0].add(startIndex - (matchCount * (startDelimiter.length + endDelimiter.length)))
            indices[1].add(
                endIndex - (matchCount * (startDelimiter.length + endDelimiter.length)) - startDelimiter.length
            )
            // Searching from one past the last hit finds the next occurrence.
            startIndex = text.indexOf(startDelimiter, startIndex + 1)
            endIndex = text.indexOf(endDelimiter, endIndex + 1)
            matchCount++
        }
        return indices
    }

    /**
     * Called with style and defStyleRes both 0, so values come only from attrs and the theme.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?, style: Int, defStyleRes: Int) {
        val typedArray =
            context.theme?.obtainStyledAttributes(
                attrs,
                R.styleable.SpannableTextView,
                style, defStyleRes
            )

        typedArray?.let {
            clickableTextColor = it.getColor(
                R.styleable.SpannableTextView_spannableTextColor,
                ContextCompat.getColor(context, R.color.color_clickable_text_default)
            )
            clickableTextSize =
                it.getDimension(R.styleable.SpannableTextView_spannableTextSize, textSize)
            clickableTextBold = it.getBoolean(R.styleable.SpannableTextView_spannableTextBold, true)
            clickableTextUnderlined =
                it.getBoolean(R.styleable.SpannableTextView_spannableTextUnderline, false)
            val startDelimiterRes =
                it.getString(R.styleable.SpannableTextView_spannableTextStartDelimiter)
            val endDelimiterRes =
                it.getString(R.styleable.SpannableTextView_spannableTextEndDelimiter)

            // A delimiter changes only when its attribute is present.
            if (startDelimiterRes != null) {
                startDelimiter = startDelimiterRes
            }
            endDelimiterRes?.let {
                endDelimiter = endDelimiterRes
            }
            endDelimiterRes?.let {
                endDelimiter = endDelimiterRes
            }

            // Recycled once all values are read, which returns the TypedArray to the system.
            it.recycle()
        }
    }

    /**
     * Reads the view's current text, so the delimited text must be set first. Calling this again
     * on text that has already been stripped finds no delimiters.
     */
    fun setClickableTextUrls(urls: List<URI>) {
        clickableUrls.addAll(urls)
        val text = text.toString()
        val indices = findDelimiterIndices(text, startDelimiter, endDelimiter)
        val spannableString =
            SpannableString(
                text.replace(startDelimiter, "").replace(endDelimiter, "")
            )

        // The span count is the number of delimiter pairs, capped by the URL count when any URLs
        // are given. Three pairs with two URLs give 2 spans. Three pairs with no URLs give 3 spans
        // whose clicks do nothing, because no URL exists at their index.
        val totalMatchCount =
            if (urls.isNotEmpty()) min(urls.size, min(indices[0].size, indices[1].size)) else min(
                indices[0].size, indices[1].size
            )

        for (i in 0 until totalMatchCount) {
            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at a span's end joins the span, but
            // text inserted at its start does not.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Each span captures its own i, so it always resolves the URL at its matching
                    // position.
                    urls.getOrNull(i)?.let { clickListener.onUrlClick(it) }
                }

                // Applies the configurable colour, size, bold and underline each time the span
                // text is drawn.
                override fun updateDrawState(ds: TextPaint) {
                    ds.run {
                        color = clickableTextColor
                        textSize = clickableTextSize
                        isFakeBoldText = clickableTextBold
                        isUnderlineText = clickableTextUnderlined
                    }
                }
            }, indices[0][i], indices[1][i], Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        // The movement method routes taps on the text to the clickable spans.
        movementMethod = LinkMovementMethod.getInstance()
        setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    fun setSpannableTextOnClickListener(spannableTextOnClickListener: SpannableTextClickListener) {
        clickListener = spannableTextOnClickListener
    }
}
