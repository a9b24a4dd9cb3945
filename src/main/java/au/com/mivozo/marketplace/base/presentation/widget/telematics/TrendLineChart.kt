/*
 * Wraps an MPAndroidChart line chart inflated from a layout, plotting dated scores with x as the
 * epoch day and y as the score on a fixed 0-100 left axis. setScores builds the points, replaces
 * the chart data and fills the summary texts with the last score and date and the first and last
 * month names. It also re-registers the selection listener, which shows a tapped point's score and
 * date in the same texts. clear empties those texts, drops the listener and clears the data
 * values.
 */
package au.com.mivozo.marketplace.base.presentation.widget.telematics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.ui.binding.ChartScreenBinding
import app.datetime.DateFormatHelper.formatDate
import formatting.DatePattern
import app.insights.TrendScore
import app.util.formatDouble
import app.util.formatFloat
import app.res.AppColors
import res.AppDimens
import app.res.ResourceIds
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

class TrendLineChart(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val inflater = LayoutInflater.from(context)

    private val chartColor = context.getColor(AppColors.accent)

    private lateinit var binding: ChartScreenBinding

    init {
        setupChart()
    }

    private fun createDataSet(values: List<Entry>): LineDataSet {
        // Styles one left-axis series as a line of width 4 with no point circles or value text,
        // and fills the area below it from a drawable; the "DataSet" label is never shown because
        // the legend is disabled.
        val set = LineDataSet(values,"DataSet").apply {
            this.setAxisDependency(YAxis.AxisDependency.LEFT)
            this.setColor(chartColor)
            this.setLineWidth(4.0f)
            this.setDrawCircles(false)
            this.setDrawCircles(false)
            this.setDrawValues(false)
            this.setDrawFilled(true)
            this.setFillDrawable(context.getDrawable(ResourceIds.trendChartFill))
        }
        return set
    }

    private fun setupChart() {

        binding = ChartScreenBinding.inflate(inflater, this, true)

        //Chart
        binding.chart.apply {
            setBackgroundColor(context.getColor(AppColors.chartBackground))

            description.setEnabled(false)

            //Enable gestures
            setTouchEnabled(true)
            // Scaling stays on while pinch zoom is off, so X and Y are scaled separately;
            // double-tap zoom is turned off below.
            setScaleEnabled(true)
            //Disable double tap zoom
            setDoubleTapToZoomEnabled(false)

            legend.setEnabled(false)
            setPinchZoom(false)

            //X-Axis
            xAxis.apply {

                this.setPosition(XAxis.XAxisPosition.BOTTOM)
                this.setTextSize(resources.getDimension(AppDimens.chartAxisTextSize))
                this.setTextColor(context.getColor(AppColors.labelText))
                this.setDrawGridLines(false)
                this.setDrawAxisLine(false)
                // X values are epoch days, so the formatter shows each as its day of month; the
                // count of 7 is not forced, so the library may place fewer labels.
                this.setValueFormatter(DayOfMonthFormatter())
                this.setLabelCount(MAX_LABEL_COUNT)
                this.setYOffset(1f)
            }

            //Disable right Y-Axis
            axisRight.setEnabled(false)

            //Set left Y-Axis to display values from 0 (minimum) to 100 (maximum)
            axisLeft.apply {
                this.setTextSize(resources.getDimension(AppDimens.chartAxisTextSize))
                this.setTextColor(context.getColor(AppColors.labelText))
                this.setDrawGridLines(true)

                //Grid lines for Y-Axis
                this.setDrawAxisLine(false)
                // Dashes of 10 with gaps of 10 and a phase of 0.
                this.enableGridDashedLine(10f, 10f, 0f)
                this.setAxisMinimum(0f)

                //Define the range for the chart
                this.setAxisMaximum(100f)
                // Forced to exactly five labels over 0..100, giving 0, 25, 50, 75 and 100.
                this.setLabelCount(5,true)
            }

            // Runs after binding is assigned, which it needs because the listener writes into
            // binding's text views.
            setupChartListener()
        }
    }

    private fun setupChartListener() {
        binding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                // A null entry changes nothing; otherwise the Y score is shown and the X value is
                // truncated to a whole epoch day and shown as a date.
                entry?.run {
                    binding.scoreText.text = this.getY().formatFloat()
                    val date = LocalDate.ofEpochDay(this.getX().toLong())
                    binding.dateText.text = date.formatDate(DatePattern.DAY_MONTH_YEAR_PATTERN)
                }
            }
            override fun onNothingSelected() {
                // do nothing
            }
        })
    }

    /**
     * setupChart and setScores register the selection listener. After clear(), tapping a point no
     * longer updates the text until setScores runs again.
     */
    fun clear() {
        binding.scoreText.text = ""
        binding.dateText.text = ""
        binding.firstMonthText.text = ""
        binding.lastMonthText.text = ""
        binding.chart.setOnChartValueSelectedListener(null)
        // Clears the values held by the data that setScores assigned; a later setScores replaces
        // that data object with a new one.
        binding.chart.data.clearValues()
    }

    fun setScores(@StringRes label: Int, scores: List<TrendScore.DateScore>) {

        val chartEntries = scores.map {
            // Each score becomes a point with X = the epoch day of its date as a Float and Y = the
            // score.
            Entry(it.date.toEpochDay().toFloat(), it.score.toFloat())
        }
        val lineDataSet = createDataSet(chartEntries)
        lineDataSet.run {
            binding.chart.apply {
                // Assigning new LineData replaces whatever series was shown before.
                data = LineData(this@run)
            }
        }

        binding.footerText.text = context.getText(label)
        // scores must not be empty, because last() and first() throw NoSuchElementException on an
        // empty list. The summary shows the last item, which is the latest date only if the list
        // is in date order.
        val finalScore = scores.last().score.formatDouble()

        //chart info text view/label
        binding.scoreText.text = finalScore
        // The spoken description pairs the label text with the same formatted score.
        binding.scoreText.contentDescription = "${context.getText(label)} score $finalScore"

        binding.dateText.text = scores.last().date.formatDate(DatePattern.DAY_MONTH_YEAR_PATTERN)

        // Month names use the short form in the device's default locale.
        binding.firstMonthText.text = scores.first().date.month.getDisplayName(TextStyle.SHORT, Locale.getDefault())
        binding.lastMonthText.text = scores.last().date.month.getDisplayName(TextStyle.SHORT, Locale.getDefault())

        // Restores the selection listener that clear() removes.
        setupChartListener()
        // Redraws the chart with the new data.
        binding.chart.invalidate()
    }

    fun setChartInfoListener(listener: OnClickListener?) {
        // Passing null removes the click handler from the score text.
        binding.scoreText.setOnClickListener(listener)
    }


    private companion object {
        const val MAX_LABEL_COUNT = 7
    }

    /**
     * Truncates the X value to a whole epoch day and returns only its day of month, so days from
     * different months show the same numbers; firstMonthText and lastMonthText supply the month
     * context.
     */
    class DayOfMonthFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float) = LocalDate.ofEpochDay(value.toLong()).dayOfMonth.toString()
    }
}
