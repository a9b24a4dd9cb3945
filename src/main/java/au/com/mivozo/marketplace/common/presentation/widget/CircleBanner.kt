/*
 * Builds a banner row from LinearGridBinding: an image, a title, and sections filled at runtime
 * with inflated header, subtitle and additional-information views. Construction reads XML
 * attributes into an ItemDetails and routes it through bindItem, the same entry point callers use.
 * bindItem sets the icon, title styling and icon size, then appends views to the sections. Because
 * appending never removes earlier views, reset must run before a reused banner is bound again.
 * loadIcon can later replace the image with one fetched from a URL.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import app.binding.shared.CircleBannerHeaderBinding
import app.binding.shared.CircleBannerItemBinding
import app.binding.shared.CircleBannerSubtitleBinding
import app.binding.shared.LinearGridBinding
import app.dialog.getResourceIdOrNull
import app.ui.util.tintLayerDrawable
import units.dpToPx
import values.Styleable

class CircleBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Shared by init and every method that inflates header, subtitle or cell views.
     */
    private val inflater = LayoutInflater.from(context)

    private lateinit var binding: LinearGridBinding

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        binding = LinearGridBinding.inflate(inflater, this, true)

        // attrs is null when the view is built from code; nothing is bound then.
        attrs?.let {
            val styledAttributes = context.theme.obtainStyledAttributes(it,
                Styleable.CircleBanner, 0, 0)
            try {
                val icon = styledAttributes.getResourceIdOrNull(Styleable.CircleBanner_icon)
                val contentDescription = styledAttributes.getString(Styleable.CircleBanner_contentDescription)
                val title = styledAttributes.getString(Styleable.CircleBanner_title)
                val verticalAlign = styledAttributes.getBoolean(Styleable.CircleBanner_vertical, false)
                // An absent subtitles array becomes an empty list, so bindItem adds no subtitle
                // views.
                val subtitles =
                    styledAttributes.getTextArray(Styleable.CircleBanner_subtitles)?.map { text -> text.toString() }
                        .orEmpty()
                // Defaults to true; a false value makes addSubtitles cap each subtitle at one line
                // with an end ellipsis.
                val subtitleEllipsise = styledAttributes
                    .getBoolean(Styleable.CircleBanner_subtitleEllipsize, true)
                val large = styledAttributes.getBoolean(Styleable.CircleBanner_large, false)
                val iconTintEnd = styledAttributes.getResourceIdOrNull(Styleable.CircleBanner_iconTintEnd)
                val appearance = styledAttributes.getResourceIdOrNull(Styleable.CircleBanner_titleAppearance)
                val textColour = styledAttributes.getResourceIdOrNull(Styleable.CircleBanner_titleColour)
                val subTextAppearance = styledAttributes.getResourceIdOrNull(Styleable.CircleBanner_subtitleAppearance)
                // The hasValue check yields null when the attribute is unset, so bindItem keeps
                // the layout's own maxLines and the 0 default is never used.
                val maxLines = if (styledAttributes.hasValue(Styleable.CircleBanner_maxLines)) styledAttributes.getInt(Styleable.CircleBanner_maxLines, 0) else null
                val iconTintStart = styledAttributes.getResourceIdOrNull(Styleable.CircleBanner_iconTintStart)
                val subTextColour = styledAttributes.getResourceIdOrNull(Styleable.CircleBanner_subtitleColour)
                val iconCentred = styledAttributes.getBoolean(Styleable.CircleBanner_iconCentred, false)

                // XML cannot supply a header or additional information; those only arrive when
                // code calls bindItem.
                bindItem(
                    ItemDetails(
                        iconRes = icon,
                        description = contentDescription,
                        title = title,
                        isExpanded = false,
                        large = large,
                        iconColorRes = iconTintStart,
                        iconTintEnd = iconTintEnd,
                        maxLines = maxLines,
                        subtitle = ItemDetails.SubtitleItem(
                            isStacked = verticalAlign,
                            subtitles = subtitles,
                            isMultipleLineSubtitles = subtitleEllipsise,
                            overrideSubtitleStyle = subTextAppearance,
                            overrideSubtitleColour = subTextColour,
                        ),
                        textStyleRes = appearance,
                        textColorRes = textColour,
                        iconCentred = iconCentred
                    )
                )

            } finally {
                styledAttributes.recycle()
            }
        }
    }

    fun bindItem(item: ItemDetails): Unit? {
        // Tints are applied only when an icon resource is given, and they act on the drawable read
        // back from sectionImage. The start and end tints differ only in the index passed to
        // tintLayerDrawable, 1 and 0.
        item.iconRes?.let {
            icon = resources.getDrawable(it, context.theme)
            item.iconColorRes?.let { iconTint ->
                setIconTintStart(icon, iconTint)
            }
            item.iconTintEnd?.let { iconTint ->
                setIconTintEnd(icon, iconTint)
            }
        }

        // The appearance is set before the colour, so an explicit colour overrides any colour from
        // the appearance.
        item.textStyleRes?.let { binding.titleText.setTextAppearance(it) }
        item.textColorRes?.let {
            binding.titleText.setTextColor(ContextCompat.getColor(context, it))
        }
        item.maxLines?.let {
                binding.titleText.maxLines = it
        }
        item.title?.let { titleText = it }
        item.description?.let { contentDescription = it }

        // large sets a 56 size; iconCentred runs afterwards, so when both are true the 40 size
        // with top gravity is the one kept.
        if (item.large) { setIconLayout(dpToPx(context, 56f)) }

        if (item.iconCentred) { setIconLayout(dpToPx(context, 40f), true) }

        val subtitleItemDetails = item.subtitle

        // Empty subtitle lists and empty header strings add no views.
        subtitleItemDetails?.let {
            if (it.subtitles.isNotEmpty()) {
                addSubtitles(it)
            }
        }
        val header = item.header

        header?.let {
            if (it.isNotEmpty()) {
                addHeader(it)
            }
        }
        // Returns Unit when additionalInformation is present, even if it is empty, and null when
        // it is absent.
        return item.additionalInformation?.let {
            if (it.isNotEmpty()) {
                addCells(it)
            }
        }
    }

    fun addHeader(headerText: String) {
        val header = CircleBannerHeaderBinding.inflate(inflater, binding.centerSection, false)
        header.label.text = headerText
        binding.centerSection.addView(header.root)
    }

    private fun addCells(bannerCells: List<ItemDetails.AdditionalInformation>) {
        bannerCells.forEach {
            // binding.startSection is passed only as the parent for layout params. The cell is added
            // explicitly below.
            val cell = CircleBannerItemBinding.inflate(inflater, binding.startSection, false)
            // The underline span covers the whole text, from 0 to its length.
            if (it.isAdditionalInfoTextUnderline) {
                SpannableString(it.additionalInfo).also { spannableString ->
                    spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
                    cell.label.text = spannableString
                }
            } else {
                cell.label.text = it.additionalInfo
            }
            it.overrideAdditionalInfoTextStyle?.let { style ->
                cell.label.setTextAppearance(style)
            }
            it.overrideAdditionalInfoTextColor?.let { color ->
                cell.label.setTextColor(ContextCompat.getColor(context, color))
            }
            // A background also adds padding built from dpToPx values of 8 on the sides and 4 on
            // the top and bottom.
            it.background?.let { background ->
                cell.label.background = background
                cell.label.setPadding(
                    dpToPx(context, 8f),
                    dpToPx(context, 4f),
                    dpToPx(context, 8f),
                    dpToPx(context, 4f)
                )
            }
            // Cells are appended in list order, and the section is made VISIBLE as soon as the
            // first one is added.
            binding.startSection.addView(cell.root)
            binding.startSection.visibility = View.VISIBLE
        }
    }

    /**
     * Picasso shows iconRes while the request is loading and also if it fails; the loaded image is
     * set on sectionImage later, not during this call.
     */
    fun loadIcon(iconUrl: String, @DrawableRes iconRes: Int) {
        Picasso.get()
            .load(iconUrl)
            .error(iconRes)
            .placeholder(iconRes)
            .into(binding.sectionImage)
    }

    private fun setIconLayout(size: Int, alignTop: Boolean = false) {
        binding.sectionImage.apply {
            // A fresh LinearLayout.LayoutParams replaces the existing one, so any margins or
            // gravity the layout gave sectionImage are dropped; every call sets an end margin of
            // dpToPx(16f).
            val layoutParams = LayoutParams(size, size).apply {
                if (alignTop) {
                    gravity = Gravity.TOP
                }
                setMargins(0, 0, dpToPx(context, 16f), 0)
            }
            this.layoutParams = layoutParams
        }
    }

    private fun resetIconLayout() {
        setIconLayout(dpToPx(context, 40f))
    }

    fun addSubtitles(subtitleItem: ItemDetails.SubtitleItem) {
        // Orientation is chosen on every call: stacked subtitles go VERTICAL, the rest HORIZONTAL.
        if (subtitleItem.isStacked) {
            binding.endSection.orientation = VERTICAL
        } else {
            binding.endSection.orientation = HORIZONTAL
        }

        subtitleItem.subtitles.forEach {
            val subtitle = CircleBannerSubtitleBinding.inflate(inflater, binding.endSection, false)
            subtitle.label.text = it
            // The same content description is applied to every subtitle label.
            subtitleItem.contentDescription?.let { contentDescription -> subtitle.label.contentDescription = contentDescription }
            if (subtitleItem.isMultipleLineSubtitles.not()) {
                subtitle.label.maxLines = 1
                subtitle.label.ellipsize = TextUtils.TruncateAt.END
            }
            subtitleItem.overrideSubtitleStyle?.let { style -> subtitle.label.setTextAppearance(style) }
            subtitleItem.overrideSubtitleColour?.let { colour ->
                subtitle.label.setTextColor(
                    ContextCompat.getColor(
                        context,
                        colour
                    )
                )
            }
            binding.endSection.addView(subtitle.root)
        }
    }

    /**
     * Restores the title, the icon and the default 40 icon size, and removes every view added by
     * addHeader, addSubtitles and addCells, leaving the banner ready for another bindItem.
     */
    fun reset(){
        titleText = null
        icon = null
        resetIconLayout()
        binding.centerSection.removeAllViews()
        binding.endSection.removeAllViews()
        binding.startSection.removeAllViews()
    }

    /**
     * A null icon is ignored.
     */
    fun setIconTintStart(icon: Drawable?, @ColorRes iconTint: Int) {
        icon?.let {
            it.tintLayerDrawable(iconTint, context, 1)
        }
    }

    fun setIconTintEnd(icon: Drawable?, @ColorRes iconTint: Int) {
        icon?.let {
            it.tintLayerDrawable(iconTint, context, 0)
        }
    }

    var icon: Drawable?
        get() = binding.sectionImage.drawable
        set(value) = binding.sectionImage.setImageDrawable(value)

    var titleText: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
        }
}
