/*
 * Shows one trend chart card per TrendScoreItem, giving each chart widget a title resource and the
 * item's date scores. The chart's info callback reports the item's trendType to the listener set
 * through setOnTrendItemClickListener, which is lateinit and must be set before any info tap.
 * onViewRecycled clears the chart and removes the callback, so a reused card carries no earlier
 * data or handler.
 */
package app.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.driving.ScoreCategory
import app.trip.TrendScoreItem
import app.ui.binding.TrendChartCardBinding
import viewholder.BindingViewHolder

class TrendScoreAdapter(context: Context) :
    RecyclerView.Adapter<BindingViewHolder<TrendChartCardBinding>>() {

    private lateinit var trendItemClickListener: (ScoreCategory) -> Unit

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var trendScores: List<TrendScoreItem> = emptyList()

    override fun getItemCount(): Int = trendScores.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<TrendChartCardBinding> {
        return BindingViewHolder(TrendChartCardBinding.inflate(inflater, parent, false))
    }

    private fun onScoreClicked(score: TrendScoreItem, view: View) {
        // Only the item's trendType reaches the caller; the clicked view is not passed on.
        trendItemClickListener.invoke(score.trendType)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<TrendChartCardBinding>, position: Int) {
        val score = trendScores[position]
        val binding = holder.binding
        binding.trendChartWidget.setScores(score.titleResId, score.dateScores)
        binding.trendChartWidget.setChartInfoListener { onScoreClicked(score, it) }
    }

    override fun onViewRecycled(holder: BindingViewHolder<TrendChartCardBinding>) {
        super.onViewRecycled(holder)
        val binding = holder.binding
        binding.trendChartWidget.clear()
        binding.trendChartWidget.setChartInfoListener(null)
    }

    fun setOnTrendItemClickListener(listener: (trendType: ScoreCategory) -> Unit) {
        trendItemClickListener = listener
    }

    fun setTrendScores(scores: List<TrendScoreItem>) {
        trendScores = scores
        // The null payload asks for a full rebind of positions 0 to scores.size - 1 rather than a
        // partial update.
        notifyItemRangeChanged(0, scores.size, null)
    }
}
