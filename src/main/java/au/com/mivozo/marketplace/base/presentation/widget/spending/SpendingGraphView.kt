/*
 * Shows spending as a bar chart, where each (position, amount) pair becomes one bar with x at the
 * position and height equal to the amount. initChart styles the chart once at construction.
 * setData then builds a new data set in the colour last chosen by setBarColour, applies the value
 * and month formatters, and redraws. MonthAxisFormatter turns x positions 1 to 15 into month
 * names, and AmountAxisFormatter renders each bar's value through formatWholeDollars.
 */
package au.com.mivozo.marketplace.base.presentation.widget.spending

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.ui.binding.ChartBinding
import java.math.BigDecimal
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import app.util.formatWholeDollars
import app.res.AppColors
import res.DimenRes
import res.IntegerRes

/**
 * View with a bar graph displaying spending per month
 * @property binding the binding which contains view items associated with this layout widget
 */
class SpendingGraphView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var binding: ChartBinding
    /**
     * Resolved to a colour int once and used for axis and value text; setData instead passes the
     * AppColors.accent resource id to setColors, which resolves ids through the context.
     */
    private val accentColor: Int = ContextCompat.getColor(context, AppColors.accent)

    /**
     * Holds a colour resource id, not a resolved colour, because setColors with a context expects
     * ids.
     */
    @ColorRes
    private var barColour: Int = AppColors.bar_default

    /**
     * Only affects the bars built by the next setData call.
     */
    fun setBarColour(@ColorRes colour: Int) {
        barColour = colour
    }

    init {
        initChart()
    }

    private fun initChart() {
        binding = ChartBinding.inflate(LayoutInflater.from(context), this, true)

        binding.chart.apply {
            setDrawBorders(false)
            setPinchZoom(false)
            description = null
            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false
            setDoubleTapToZoomEnabled(false)
            legend.setEnabled(false)
            extraBottomOffset = resources.getDimension(DimenRes.chart_bottom_offset)
            // setFitBars widens the x range by half a bar at each end so the first and last bars
            // are not clipped, since setSpaceMin and setSpaceMax below add no extra room.
            setFitBars(true)

            xAxis.apply {
                setDrawGridLines(false)
                setTextSize(resources.getDimension(DimenRes.axis_text_size))
                setTextColor(accentColor)
                setAxisLineWidth(resources.getDimension(DimenRes.axis_line_width))
                setYOffset(resources.getDimension(DimenRes.axis_label_offset))
                setAxisLineColor(ContextCompat.getColor(context, AppColors.axis_line))
                // With granularity 1, axis labels fall on whole x positions, which
                // MonthAxisFormatter maps to month names.
                setGranularity(1f)
                setGranularityEnabled(true)
                setPosition(XAxis.XAxisPosition.BOTTOM)
                setValueFormatter(MonthAxisFormatter())
                setSpaceMin(0f)
                setSpaceMax(0f)
            }
            axisLeft.apply {
                setDrawGridLines(false)
                setDrawLabels(false)
                setDrawAxisLine(false)
                // Bars grow from zero, and the left axis draws no labels, line or grid, so amounts
                // appear only as value text on the bars.
                setAxisMinimum(0f)
                setDrawZeroLine(false)
            }
            axisRight.apply {
                setEnabled(false)
            }
        }
    }

    fun refresh() {
        // Before the first setData the chart has no data, and this call does nothing.
        if (!binding.chart.isEmpty()) {
            binding.chart.notifyDataSetChanged()
        }
    }

    fun setData(data: List<Pair<Int, BigDecimal>>) {
        val entries = ArrayList<BarEntry>(data.size)

        data.forEach {
            // The first value of each pair is the x position, which must lie in 1..15 for
            // MonthAxisFormatter; the amount is narrowed to Float.
            entries.add(BarEntry(it.first.toFloat(), it.second.toFloat()))
        }

        val set1 = BarDataSet(entries, "").apply {
            // The chart picks colours by bar index modulo four, so every fourth bar (index 3, 7,
            // …) is accent; with six bars, indices 0–2, 4 and 5 use barColour and 3 uses accent.
            setColors(
                intArrayOf(
                    barColour, barColour,
                    barColour, AppColors.accent
                ),
                context
            )
        }

        binding.chart.apply {
            this.data = BarData(set1).apply {
                setValueTextSize(resources.getDimension(DimenRes.value_text_size))
                setValueTextColor(accentColor)
                setValueFormatter(AmountAxisFormatter())
                // The integer resource is a percentage of the one-unit gap between x positions; a
                // value of 60, for example, gives bars 0.6 wide.
                setBarWidth(resources.getInteger(IntegerRes.bar_width_percent) * .01f)
            }

            // Asks for one label per entry without forcing it, so the axis may still draw fewer
            // labels.
            xAxis.setLabelCount(entries.size, false)
            invalidate()

        }
    }

    /**
     * Maps the float x positions used by the chart to month labels
     */
    class MonthAxisFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            // Positions 13 to 15 repeat Jan to Mar, so the data may run past December; 13.7f
            // truncates to 13 and shows Jan, while any other value, such as 0 or 16, throws when
            // labels are drawn.
            return when (value.toInt()) {
                1, 13 -> "Jan"
                2, 14 -> "Feb"
                3, 15 -> "Mar"
                4 -> "Apr"
                5 -> "May"
                6 -> "Jun"
                7 -> "Jul"
                8 -> "Aug"
                9 -> "Sep"
                10 -> "Oct"
                11 -> "Nov"
                12 -> "Dec"
                else -> throw IllegalArgumentException("Invalid value for months of year.")
            }
        }
    }

    class AmountAxisFormatter : ValueFormatter() {
        /**
         * The float bar value is widened to double and wrapped in BigDecimal before
         * formatWholeDollars.
         */
        override fun getFormattedValue(value: Float): String =
            BigDecimal(value.toDouble()).formatWholeDollars()
    }

    private companion object
}
