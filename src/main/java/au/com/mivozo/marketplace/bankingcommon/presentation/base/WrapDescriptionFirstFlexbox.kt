/*
 * Lays out exactly two children, a description and a value, and lets the value drop to its own
 * line only when it is wide. Each measure pass first measures with wrapping on. If that gives more
 * than one line and the second child is narrower than half the container, the pass measures again
 * on a single line. In that second measure, the second child is set to wrap-content and made
 * non-shrinking.
 */
package au.com.mivozo.marketplace.bankingcommon.presentation.base

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

class WrapDescriptionFirstFlexbox(
    context: Context,
    attrs: AttributeSet,
) : FlexboxLayout(context, attrs) {

    companion object

    /**
     * One shared params instance. configure sets its flexShrink to 0 so the value keeps its full
     * width on the single line.
     */
    private val wrapLayoutParams = FlexboxLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    init {
        configure()
    }

    fun configure() {
        flexWrap = FlexWrap.WRAP
        wrapLayoutParams.flexShrink = 0f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Any child count other than two fails when measuring, not when the view is constructed.
        if (flexItemCount != 2) {
            throw IllegalArgumentException("Number of views in layout is $flexItemCount, expected 2. "
                    + "This class is designed for a description and value only")
        }

        // Reset on every pass because a previous pass may have left NOWRAP in place.
        flexWrap = FlexWrap.WRAP
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (flexLines.size > 1) {
            // Example: with a 400px container, a 150px value is under 200, so it stays on one
            // line. A 250px value stays wrapped.
            if (getFlexItemAt(1).measuredWidth < measuredWidth * 0.5) {
                flexWrap = FlexWrap.NOWRAP

                getFlexItemAt(1).apply {
                    layoutParams = wrapLayoutParams
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
}
