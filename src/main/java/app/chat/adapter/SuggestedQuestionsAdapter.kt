/*
 * Shows suggested questions as buttons in a RecyclerView and reports a tap through
 * onQuestionClicked. setQuestions replaces the whole list and redraws every row. onBindViewHolder
 * fills each button from the current list, and onViewRecycled clears the text and listener that
 * binding set.
 */
package app.chat.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.SuggestedQuestionBinding
import chat.SuggestedQuestion
import viewholder.BindingViewHolder

class SuggestedQuestionsAdapter(
    context: Context,
    private val onQuestionClicked: (String) -> Unit
) : RecyclerView.Adapter<BindingViewHolder<SuggestedQuestionBinding>>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Starts empty, so no rows show until the first setQuestions call, which swaps the list
     * wholesale rather than merging.
     */
    private var questions: List<SuggestedQuestion> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BindingViewHolder<SuggestedQuestionBinding> {
        return BindingViewHolder(
            SuggestedQuestionBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<SuggestedQuestionBinding>, position: Int
    ) {
        val binding = holder.binding
        val question = questions[position]

        binding.questionButton.text = question.displayText
        // The tap sends responseText, not the shown displayText, so the label a user sees and the
        // string reported back can differ.
        binding.questionButton.setOnClickListener {
            onQuestionClicked(question.responseText)
        }
    }

    override fun onViewRecycled(holder: BindingViewHolder<SuggestedQuestionBinding>) {
        super.onViewRecycled(holder)

        with(holder.binding.questionButton) {
            text = null
            setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setQuestions(questions: List<SuggestedQuestion>) {
        this.questions = questions
        notifyDataSetChanged()
    }
}
