/*
 * Draws a 240-degree score gauge whose scores 0 to 100 map linearly onto the sweep, starting at
 * 150 degrees so the ring is open at the bottom. Every onDraw recomputes a centred square for the
 * arc and draws the track in four bands split at 85, 90 and 95, with their labels. It then
 * overlays progress up to the current value, using a gradient below 85 and fading alpha steps
 * above it, and finally draws thin marker ticks at the three thresholds. Setting value triggers a
 * redraw, and the starting value can come from the score styled attribute.
 */
package au.com.mivozo.marketplace.base.presentation.widget.telematics

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.res.AppColors
import res.AppStyleables
import util.ColorAlpha
import kotlin.math.absoluteValue
import kotlin.math.min

class ProgressGaugeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private lateinit var textPaint: Paint
    private lateinit var arcBounds: RectF

    /**
     * Assigning a score schedules a redraw through invalidate; the track spans scores 0 to 100.
     */
    var value = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Degrees of sweep per score point: 240 / 100 = 2.4 as a Float, widened to Double, so after
     * truncation scale(85) is 204, scale(90) 216, scale(95) 228 and scale(100) 240.
     */
    private var degreesPerUnit: Double = (MAX_DEGREES.absoluteValue / 100).toDouble()

    /**
     * Arc offsets of the three marker ticks, cleared and refilled on every draw so the list never
     * grows.
     */
    private val thresholds = mutableListOf<Float>()

    private val accentColor = context.getColor(AppColors.accent)
    private val trackColor = context.getColor(AppColors.gaugeTrack)
    private val markerColor = context.getColor(AppColors.gaugeMarker)

    /**
     * Runs after the property initializers above, so the colours and degreesPerUnit are ready; it
     * also creates textPaint, which drawLabel needs.
     */
    init {
        readAttributes(attrs)
    }

    /**
     * Draws the progress gauge on the canvas, with the threshold markers and labels
     */
    private fun drawGauge(canvas: Canvas){

        // Largest square inside the padding, centred: for a 600 x 400 view, size = 400 - 160 =
        // 240, startX = 220 - 120 + 80 = 180 and startY = 120 - 120 + 80 = 80.
        val gaugeSize = min(width, height) - 2 * GAUGE_PADDING
        val startX = (width - 2 * GAUGE_PADDING) / 2f - gaugeSize / 2f + GAUGE_PADDING
        val startY = (height - 2 * GAUGE_PADDING) / 2f - gaugeSize / 2f + GAUGE_PADDING

        // Must be assigned before any arc is drawn, because every helper, drawLabel included,
        // reads arcBounds.
        arcBounds = RectF(startX, startY, startX + gaugeSize, startY + gaugeSize)
        // Each threshold tick is 0.7 degrees wide.
        val sweepAngle = 0.7f

        //Scale the visual to fit the canvas
        val first = scale(85).toFloat()
        val second = scale(90).toFloat()
        val third = scale(95).toFloat()
        thresholds.clear()
        thresholds.addAll(listOf(first, second, third))

        drawBaseArcs(canvas, first, second, third)

        val scaledValue = scale(value).toFloat()

        // Bands are open below and closed above, so 90 takes the value > 85 branch and fills the
        // whole 85-90 segment. Each branch redraws the full lower bands, then the partial piece up
        // to scaledValue; for 92 that is gradient 0-204, segment 204-216 and highlight 216-220.
        when {
            value > 95 -> {
                drawGradientArc(canvas, first)
                // The returned paint is reused, and drawHighlightArc recolours it; arcs already
                // drawn keep the colour they were drawn with.
                val secondSegmentPaint = drawSegmentArc(canvas, first, second)
                drawHighlightArc(canvas, second, third, secondSegmentPaint)
                secondSegmentPaint.color = ColorAlpha.withAlpha(accentColor, 0.7f)
                // The last piece starts at offset 228; for value 98, scaledValue 235 gives a
                // 7-degree sweep.
                canvas.drawArc(arcBounds, MIN_DEGREES + third, scaledValue - third, false, secondSegmentPaint)
            }
            value > 90 -> {
                drawGradientArc(canvas, first)
                val secondSegmentPaint = drawSegmentArc(canvas, first, second)
                drawHighlightArc(canvas, second, scaledValue, secondSegmentPaint)
            }
            value > 85 -> {
                drawGradientArc(canvas, first)
                drawSegmentArc(canvas, first, scaledValue)
            }
            else -> {
                drawGradientArc(canvas, scaledValue)
            }
        }

        // Ticks are drawn last so they sit on top of both the track and the progress.
        thresholds.forEach { threshold ->
            val paint = getPaint().apply { color = markerColor }
            canvas.drawArc(arcBounds, MIN_DEGREES + threshold, sweepAngle, false, paint)
        }
    }

    /**
     * Draws the label for the specified threshold
     */
    private fun drawLabel(canvas: Canvas, label: Int, previousValue: Float, currentValue: Float, distance: Float) {
        val path = Path().apply {
            // Builds only the arc piece from previousValue to currentValue; distance is then
            // measured in pixels along that path, not in degrees.
            addArc(arcBounds, MIN_DEGREES + previousValue, currentValue - previousValue)
        }
        val pathMeasure = PathMeasure(path, false)
        val position = FloatArray(2)
        // Position of the label at the given distance along the arc section
        pathMeasure.getPosTan(distance, position, null)
        // The text's left baseline sits 25 px right of and 15 px below the point found on the arc.
        canvas.drawText(label.toString(), position[0] + TEXT_LEFT_OFFSET, position[1] + TEXT_OFFSET, textPaint)
        path.close()
    }

    /**
     * Draws the line with gradient for score under 85
     */
    private fun drawGradientArc(canvas: Canvas, currentValue: Float) {
        val linePaint = getPaint().apply { color = accentColor }

        // Horizontal gradient along the bottom edge from x 0 to the view width, so the colour
        // depends only on x; CLAMP keeps the end colours outside that span.
        linePaint.shader = LinearGradient(
                0f,
                height.toFloat(),
                width.toFloat(),
                height.toFloat(),
                context.getColor(AppColors.gaugeGradientStart),
                accentColor,
                Shader.TileMode.CLAMP
        )
        // Starts at offset 0, so currentValue is both the end offset and the sweep length.
        canvas.drawArc(arcBounds, MIN_DEGREES, currentValue, false, linePaint)
    }

    /**
     * Draws the line in a semi-transparent 90% opacity for score between 85 and 90
     */
    private fun drawSegmentArc(canvas: Canvas, previousValue: Float, currentValue: Float): Paint {
        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.style = Paint.Style.STROKE
            this.strokeWidth = STROKE_WIDTH
            this.strokeCap = Paint.Cap.BUTT
            this.color = ColorAlpha.withAlpha(accentColor, 0.9f)
        }

        canvas.drawArc(
                arcBounds,
                MIN_DEGREES + previousValue,
                currentValue - previousValue,
                false,
                linePaint
        )
        return linePaint
    }

    /**
     * Draws the line in 80% opacity for score between 90 and 95
     */
    private fun drawHighlightArc(canvas: Canvas, previousValue: Float, currentValue: Float, paint : Paint) {
        // Changes the caller's paint rather than creating one, so the caller sees the new colour
        // afterwards.
        paint.color = ColorAlpha.withAlpha(accentColor, 0.8f)
        canvas.drawArc(
                arcBounds,
                MIN_DEGREES + previousValue,
                currentValue - previousValue,
                false,
                paint
        )
    }
    /**
     * Draws the background of the gauge
     */
    private fun drawBaseArcs(canvas: Canvas, first: Float, second: Float, third: Float) {
        // Track bands step through the same alpha factors (none, 0.9, 0.8, 0.7) as the progress
        // bands drawn over them.
        val paint = getPaint().apply {
            this.color = trackColor
        }

        // Section up to 85
        canvas.drawArc(arcBounds, MIN_DEGREES, first, false, paint)

        // Section from 85 to 90
        paint.color = ColorAlpha.withAlpha(trackColor, 0.9f)
        canvas.drawArc(arcBounds, MIN_DEGREES + first, second - first, false, paint)

        // Label for 85
        drawLabel(canvas, SCORE_ROAD, first, second, distance = 0f)

        // Section from 90 to 95
        paint.color = ColorAlpha.withAlpha(trackColor, 0.8f)
        canvas.drawArc(arcBounds, MIN_DEGREES + second, third - second, false, paint)

        // Label for 90
        drawLabel(canvas, SCORE_TRAFFIC, second, third, distance = 5.0f)

        // Section from 95 to the end of the gauge
        paint.color = ColorAlpha.withAlpha(trackColor, 0.7f)
        // The remaining 240 - 228 = 12 degrees up to the end of the gauge.
        canvas.drawArc(arcBounds, MIN_DEGREES + third, MAX_DEGREES - third, false, paint)

        // Label for 95
        drawLabel(canvas, SCORE_JAM_FREE, third, MAX_DEGREES, distance = 10.0f)
    }

    /**
     * Builds a new stroke paint on each call, with flat ends so adjacent bands meet without
     * overlapping.
     */
    private fun getPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.STROKE
        this.strokeWidth = STROKE_WIDTH
        this.strokeCap = Paint.Cap.BUTT
    }

    private fun readAttributes(attrs: AttributeSet?) {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = TEXT_SIZE
            color = context.getColor(AppColors.labelText)
            style = Paint.Style.FILL
            letterSpacing = 0.1f
            textAlign = Paint.Align.LEFT
        }

        // Without attrs the score stays 0; textPaint is still created above.
        attrs?.run {
            val theme = context.theme
            theme.obtainStyledAttributes(attrs, AppStyleables.ProgressGaugeView, 0, 0)
                .run {
                    try {
                        // Goes through the value setter, so it also calls invalidate; recycle in
                        // finally releases the TypedArray even if reading throws.
                        value = getInt(AppStyleables.ProgressGaugeView_score, 0)
                    } finally {
                        recycle()
                    }
                }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            drawGauge(this)
        }

    }
    /**
     * Truncates toward zero: 92 * 2.4 = 220.8 gives 220.
     */
    private fun scale(score: Int) = (score * degreesPerUnit).toInt()

    /**
     * SCORE_* are the numbers printed as labels and equal the literals 85, 90 and 95 used for
     * banding. Angles follow Canvas.drawArc, where 0 points right and angles grow clockwise, so
     * 150 plus a 240 sweep ends at 30.
     */
    private companion object {
        const val SCORE_ROAD = 85
        const val SCORE_TRAFFIC = 90
        const val SCORE_JAM_FREE = 95

        const val MIN_DEGREES = 150f
        const val MAX_DEGREES = 240f

        const val GAUGE_PADDING = 80f   // in pixels

        const val TEXT_SIZE = 30f  // in pixels
        const val TEXT_OFFSET = 15f
        const val TEXT_LEFT_OFFSET = 25f

        const val STROKE_WIDTH = 30f
    }
}
