/*
 * Renders a list of dispute questions, each as one of four form rows (free text, numeric amount,
 * spinner, date input), and nests each question's sub-questions inside its row. toViewType maps a
 * question's component to view types 0 to 3, and both onCreateViewHolder and inflateQuestionView
 * switch on those numbers, so the three must stay in step. Each bind writes the question's texts
 * into the row. Editing callbacks write user input straight back into the same Question object
 * before notifying the ActionItemListener, with isChild telling top-level questions from nested
 * ones. The host feeds results back through updateQuestion, which copies value and validity into
 * the held question and rebinds its row.
 */
package app.disputes

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.dispute.DisputeQuestionDetail
import app.dispute.question.ComponentType
import app.ui.binding.AmountInputBinding
import app.ui.binding.ImageTextBinding
import app.ui.binding.ImageTextRowBinding
import app.ui.binding.InputFormBinding
import filter.AsYouTypeFilterType
import au.com.mivozo.marketplace.common.application.TextWatcherAdapter
import au.com.mivozo.marketplace.common.presentation.widget.validation.RegexInputFilter

class DisputeQuestionAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var questions: List<DisputeQuestionDetail.Question> = listOf()
    private var actionItemListener: ActionItemListener? = null
    /**
     * Assigned in the init block and used to inflate both top-level row layouts and nested
     * sub-question layouts.
     */
    private val inflater: LayoutInflater

    /**
     * Each callback receives the held Question, whose userInputValue the row has already updated
     * where it edits it. isChild is true when the question is a sub-question inflated inside a
     * parent row.
     */
    interface ActionItemListener {
        fun onImageTextClicked(disputeQuestionItem: DisputeQuestionDetail.Question, isChild: Boolean)
        fun onSpinnerClicked(disputeQuestionItem: DisputeQuestionDetail.Question, isChild: Boolean)
        fun onTextEdited(disputeQuestionItem: DisputeQuestionDetail.Question, isChild: Boolean)
        fun onAmountChildChanged(disputeQuestionItem: DisputeQuestionDetail.Question, isChild: Boolean)
    }

    /**
     * Only 0 to 3 arrive here, because getItemViewType goes through toViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> InputViewHolder(InputFormBinding.inflate(inflater, parent, false))
        1 -> AmountViewHolder(AmountInputBinding.inflate(inflater, parent, false))
        2 -> SpinnerViewHolder(ImageTextRowBinding.inflate(inflater, parent, false))
        3 -> ImageTextViewHolder(ImageTextBinding.inflate(inflater, parent, false))
        else -> throw IllegalArgumentException()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Empties each row type's sub-question container, so bindChildQuestions starts from an
        // empty container when the holder is reused, rather than adding a second set of child
        // views.
        when (holder) {
            is InputViewHolder -> holder.binding.inputFormContainer
            is AmountViewHolder -> holder.binding.detailsLayout
            is SpinnerViewHolder -> holder.binding.headerView
            is ImageTextViewHolder -> holder.binding.textContainer
            else -> throw IllegalArgumentException()
        }.removeAllViews()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val disputeQuestionItem = questions[position]

        when (holder) {
            is InputViewHolder -> bindInputHolder(holder, disputeQuestionItem)
            is AmountViewHolder -> bindAmountHolder(holder, disputeQuestionItem)
            is SpinnerViewHolder -> bindSpinnerHolder(holder, disputeQuestionItem)
            is ImageTextViewHolder -> bindImageTextHolder(holder, disputeQuestionItem)
            else -> throw IllegalArgumentException()
        }
    }

    private fun bindInputHolder(holder: InputViewHolder, disputeQuestionItem: DisputeQuestionDetail.Question) {
        holder.binding.bindInputQuestion(disputeQuestionItem)
        bindChildQuestions(holder, disputeQuestionItem)
    }

    /**
     * Shared by top-level rows (isChild false) and nested sub-question rows (isChild true). The
     * flag is only forwarded to the listener.
     */
    private fun InputFormBinding.bindInputQuestion(
        disputeQuestionItem: DisputeQuestionDetail.Question,
        isChild: Boolean = false
    ) = let { view ->
        view.emailInputLayout.hint = disputeQuestionItem.hintText
        view.inputName.text = disputeQuestionItem.questionText
        view.emailInput.let {
            it.setLengthRange(disputeQuestionItem.maxChar, disputeQuestionItem.minChar)
            // Input passes through both regex filters and a hard cap of maxChar characters, in the
            // order listed.
            it.filters = listOf(
                RegexInputFilter(AsYouTypeFilterType.SHARE_DISPUTE_REASON_INFORMATION),
                RegexInputFilter(AsYouTypeFilterType.SELECT_TRANSACTIONS_REASON_FOR_DISPUTE_DISPUTE_INFORMATION),
                InputFilter.LengthFilter(disputeQuestionItem.maxChar),
            ).toTypedArray()
            // Restores the stored answer and places the cursor after its last character.
            it.text = Editable.Factory.getInstance().newEditable(disputeQuestionItem.userInputValue)
            it.setSelection(it.text.toString().length)
        }
        // On every keystroke the full text is stored back into the question, the counter label is
        // rebuilt and the listener is told. For example, typing "abc" with infoText "/500" shows
        // "3/500".
        view.emailInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                disputeQuestionItem.userInputValue = view.emailInput.text.toString()
                view.inputConfirmButton.text =
                    disputeQuestionItem.userInputValue.length.toString() + disputeQuestionItem.infoText
                actionItemListener?.onTextEdited(disputeQuestionItem, isChild)
            }
        })
        view.inputConfirmButton.also {
            // The counter label shows only when infoText is non-empty. With an empty infoText the
            // button is hidden.
            when (disputeQuestionItem.infoText.isNotEmpty()) {
                false -> {
                    it.visibility = View.GONE
                }
                true -> {
                    it.visibility = View.VISIBLE
                    it.text =
                        disputeQuestionItem.userInputValue.length.toString() + disputeQuestionItem.infoText
                }
            }
        }
    }

    private fun bindAmountHolder(holder: AmountViewHolder, disputeQuestionItem: DisputeQuestionDetail.Question) {
        holder.binding.bindAmountQuestion(disputeQuestionItem)
        bindChildQuestions(holder, disputeQuestionItem)
    }

    private fun AmountInputBinding.bindAmountQuestion(
        disputeQuestionItem: DisputeQuestionDetail.Question,
        isChild: Boolean = false
    ) = let { view ->
        view.detailText.setText(disputeQuestionItem.questionText)
        view.amountLayout.hint = disputeQuestionItem.hintText
        // amountInput is nullable here, so the whole input setup is skipped for a layout that
        // lacks it.
        view.amountInput?.let {
            it.setLengthRange(disputeQuestionItem.maxChar, disputeQuestionItem.minChar)
            it.setText(Editable.Factory.getInstance().newEditable(disputeQuestionItem.userInputValue))
            // Every focus change first saves the field's valueAsString. Losing focus reports the
            // amount through onAmountChildChanged. Gaining focus rewrites the field from the saved
            // value and moves the cursor to its end.
            it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                disputeQuestionItem.userInputValue = it.valueAsString
                if (!hasFocus) {
                    actionItemListener?.onAmountChildChanged(disputeQuestionItem, isChild)
                } else {
                    it.setText(Editable.Factory.getInstance().newEditable(disputeQuestionItem.userInputValue))
                    it.setSelection(it.valueAsString.length)
                }
            }
            // Text changes store the raw text, unlike the focus listener, which stores
            // valueAsString, and they report through onTextEdited rather than
            // onAmountChildChanged.
            it.addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    disputeQuestionItem.userInputValue = view.amountInput.text.toString()
                    actionItemListener?.onTextEdited(disputeQuestionItem, isChild)
                }
            })
        }
        view.primaryText?.also {
            // Shows infoText followed by totalDisputeAmount, so "Total: " and "120.00" give
            // "Total: 120.00". The view is hidden when infoText is empty.
            it.text = disputeQuestionItem.infoText + disputeQuestionItem.totalDisputeAmount
            when (disputeQuestionItem.infoText.isNotEmpty()) {
                false -> {
                    it.visibility = View.GONE
                }
                true -> {
                    it.visibility = View.VISIBLE
                    it.text = disputeQuestionItem.infoText + disputeQuestionItem.totalDisputeAmount
                }
            }
        }
    }

    private fun bindImageTextHolder(holder: ImageTextViewHolder, disputeQuestionItem: DisputeQuestionDetail.Question) {
        holder.binding.bindImageTextQuestion(disputeQuestionItem)
        bindChildQuestions(holder, disputeQuestionItem)
    }

    private fun ImageTextBinding.bindImageTextQuestion(
        disputeQuestionItem: DisputeQuestionDetail.Question,
        isChild: Boolean = false
    ) = let { view ->
        view.titleText.text = disputeQuestionItem.questionText
        view.imageText.let {
            // With no answer yet, title and body are blank and only the hint shows. Once answered,
            // the hint becomes the title and the answer becomes the body.
            it.titleText = if (disputeQuestionItem.userInputValue.isNotEmpty()) disputeQuestionItem.hintText else ""
            it.bodyText = if (disputeQuestionItem.userInputValue.isNotEmpty()) disputeQuestionItem.userInputValue else ""
            it.hintText = disputeQuestionItem.hintText
        }
        view.imageText.setOnClickListener {
            it.requestFocus()
            actionItemListener?.onImageTextClicked(disputeQuestionItem, isChild)
        }
    }

    private fun bindSpinnerHolder(holder: SpinnerViewHolder, disputeQuestionItem: DisputeQuestionDetail.Question) {
        holder.binding.bindSpinnerQuestion(disputeQuestionItem)
        bindChildQuestions(holder, disputeQuestionItem)
    }

    private fun ImageTextRowBinding.bindSpinnerQuestion(
        disputeQuestionItem: DisputeQuestionDetail.Question,
        isChild: Boolean = false
    ) = let { view ->
        view.titleView.text = disputeQuestionItem.questionText
        view.descriptionView.let {
            // Once any answer is stored, defaultSpinnerValue is shown as the title. The body shows
            // the answer only when it differs from that default, so default "Select" with answer
            // "Select" leaves the body blank.
            it.titleText =
                if (disputeQuestionItem.userInputValue.isNotEmpty()) disputeQuestionItem.defaultSpinnerValue else ""
            it.bodyText =
                if (disputeQuestionItem.userInputValue.isNotEmpty() && disputeQuestionItem.userInputValue != disputeQuestionItem.defaultSpinnerValue) disputeQuestionItem.userInputValue else ""
            it.hintText = disputeQuestionItem.defaultSpinnerValue
        }
        view.descriptionView.setOnClickListener {
            actionItemListener?.onSpinnerClicked(disputeQuestionItem, isChild)
        }
    }

    /**
     * Inflates and binds every sub-question into the row's container, then shows the container
     * only when the parent's answer matches visibleWhenQuestionValue. A question with no
     * sub-questions leaves the container untouched.
     */
    private fun bindChildQuestions(holder: RecyclerView.ViewHolder, disputeQuestionItem: DisputeQuestionDetail.Question) {
        if (disputeQuestionItem.subQuestions.isEmpty().not()) {
            for (subQuestion in disputeQuestionItem.subQuestions) {
                val subView = inflateQuestionView(subQuestion, holder)
                getContainer(holder).addView(subView.root)

                // Set on each loop pass with the same result, since it depends only on the parent
                // question.
                getContainer(holder).visibility = if (shouldShowChildren(disputeQuestionItem)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    /**
     * For example, with sub-questions present, a parent answer of "Yes" and a
     * visibleWhenQuestionValue of "Yes" give true. Any other answer hides the children.
     */
    private fun shouldShowChildren(disputeQuestionItem: DisputeQuestionDetail.Question) =
        disputeQuestionItem.subQuestions.isEmpty().not() &&
            disputeQuestionItem.userInputValue == disputeQuestionItem.visibleWhenQuestionValue

    /**
     * Returns the same per-holder container that onViewRecycled clears. Any other holder type
     * throws.
     */
    private fun getContainer(holder: RecyclerView.ViewHolder) = when (holder) {
        is InputViewHolder -> holder.binding.inputFormContainer
        is AmountViewHolder -> holder.binding.detailsLayout
        is SpinnerViewHolder -> holder.binding.headerView
        is ImageTextViewHolder -> holder.binding.textContainer
        else -> throw IllegalArgumentException()
    }

    /**
     * Builds a detached binding for one sub-question, using the same bind functions as top-level
     * rows but with isChild true so its callbacks are flagged as nested. Inflating against the
     * container without attaching lets bindChildQuestions add the root itself.
     */
    private fun inflateQuestionView(disputeQuestionItem: DisputeQuestionDetail.Question, holder: RecyclerView.ViewHolder):
        ViewBinding = when (toViewType(disputeQuestionItem)) {
        0 -> {
            InputFormBinding.inflate(inflater, getContainer(holder), false)
                .apply {
                    bindInputQuestion(disputeQuestionItem, true)
                }
        }
        1 -> {
            AmountInputBinding.inflate(inflater, getContainer(holder), false)
                .apply {
                    bindAmountQuestion(disputeQuestionItem, true)
                }
        }
        2 -> {
            ImageTextRowBinding.inflate(inflater, getContainer(holder), false)
                .apply {
                    bindSpinnerQuestion(disputeQuestionItem, true)
                }
        }
        3 -> {
            ImageTextBinding.inflate(inflater, getContainer(holder), false)
                .apply {
                    bindImageTextQuestion(disputeQuestionItem, true)
                }
        }

        else -> throw IllegalArgumentException()
    }

    /**
     * Exhaustive over ComponentType with no else branch, so the when expression must cover every
     * value. Each new value needs a view type here and matching branches in onCreateViewHolder and
     * inflateQuestionView.
     */
    private fun toViewType(disputeQuestionItem: DisputeQuestionDetail.Question): Int =
        when (disputeQuestionItem.component) {
            ComponentType.FREE_TEXT_INPUT -> 0
            ComponentType.NUMERIC_TEXT_INPUT -> 1
            ComponentType.SPINNER -> 2
            ComponentType.DATE_INPUT -> 3
        }

    fun setActionItemListener(actionItemListener: ActionItemListener) {
        this.actionItemListener = actionItemListener
    }

    /**
     * Copies only userInputValue and isValidUserInput from the given question into the held one
     * with the same questionId, then rebinds the affected row.
     */
    fun updateQuestion(disputeQuestionItem: DisputeQuestionDetail.Question, isChild: Boolean) {
        if (isChild.not()) {
            questions.firstOrNull { it.questionId == disputeQuestionItem.questionId }?.let {
                it.userInputValue = disputeQuestionItem.userInputValue
                it.isValidUserInput = disputeQuestionItem.isValidUserInput
            }
            notifyItemChanged(questions.indexOfFirst { it.questionId == disputeQuestionItem.questionId })
        } else {
            // For a sub-question, every parent that has sub-questions is searched and rebound,
            // whether or not it contains the matching id.
            for (questionParent in questions) {
                if (questionParent.subQuestions.isEmpty().not()) {
                    questionParent.subQuestions.firstOrNull { it.questionId == disputeQuestionItem.questionId }
                        ?.let {
                            it.userInputValue = disputeQuestionItem.userInputValue
                            it.isValidUserInput = disputeQuestionItem.isValidUserInput
                        }
                    notifyItemChanged(questions.indexOfFirst { it.questionId == questionParent.questionId })
                }
            }
        }
    }

    /**
     * Keeps the caller's list itself, so later edits write into the caller's Question objects. It
     * refreshes positions 0 up to the new list's size.
     */
    fun setQuestions(disputeQuestionItemsList: List<DisputeQuestionDetail.Question>) {
        questions = disputeQuestionItemsList
        notifyItemRangeChanged(0, disputeQuestionItemsList.size)
    }

    override fun getItemCount(): Int = questions.size

    override fun getItemViewType(position: Int): Int = toViewType(questions[position])

    /**
     * Runs after the property initializers above and before any view can be inflated.
     */
    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Each holder only carries its binding. onBindViewHolder, onViewRecycled and getContainer
     * choose their behaviour by holder class.
     */
    private class InputViewHolder(val binding: InputFormBinding) : RecyclerView.ViewHolder(binding.root)

    private class AmountViewHolder(val binding: AmountInputBinding) : RecyclerView.ViewHolder(binding.root)

    private class SpinnerViewHolder(val binding: ImageTextRowBinding) : RecyclerView.ViewHolder(binding.root)

    private class ImageTextViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object
}
