/*
 * Shows the questions for a chosen transaction dispute reason and turns the view model's LiveData
 * events into screen changes. Question rows report amount, text, date-field and option taps
 * through the adapter listener callbacks, which pass them straight to the view model. The view
 * model answers with view events that fill the title, header and list, refresh one question, open
 * a date picker or an option bottom sheet, or switch which bottom button is shown. Values picked
 * in the date picker or bottom sheet are sent back to the view model instead of being written into
 * the list. Navigation events either finish the screen or open UploadSupportingEvidenceActivity on
 * top of it.
 */
package au.com.mivozo.marketplace.base.presentation.banking.dordeto.view

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.disputes.DisputeOptionsAdapter
import app.disputes.DisputeQuestionAdapter
import app.dispute.DisputeQuestionDetail.Question
import app.dispute.TransactionDisputeReason
import app.transaction.BaseTransactionItem
import binding.RecyclerLayoutBinding
import app.ui.binding.RecyclerListBinding3
import app.ui.util.toSpanned
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.ShareTransactionDisputeDetailsViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.time.LocalDate
import java.time.ZoneId

class ShareTransactionDisputeDetailsActivity :
    ShareTransactionDisputeDetailsActivityBase<ShareTransactionDisputeDetailsViewModel>(),
    DisputeQuestionAdapter.ActionItemListener {
    /**
     * Scoped to this activity by viewModels(), so the same instance outlives configuration changes
     * and the observers below reattach to it.
     */
    private val viewModel: ShareTransactionDisputeDetailsViewModel by viewModels()

    /**
     * Gives the base class the same view model instance that this activity observes.
     */
    override fun getBinding(): ShareTransactionDisputeDetailsViewModel = viewModel
    private lateinit var binding: RecyclerListBinding3
    /**
     * Assigned only when a DisplayDisputeQuestions event arrives. An UpdateDisputeQuestions event
     * handled before that would read it uninitialised and throw.
     */
    private lateinit var shareTransactionDisputeDetailsAdapter: DisputeQuestionAdapter
    private lateinit var disputeInputOptionAdapter: DisputeOptionsAdapter
    /**
     * Inflated once in onCreate and reused for every option sheet. Each sheet gets a new dialog
     * built around this same root view.
     */
    private lateinit var bottomSheetBinding: RecyclerLayoutBinding
    private lateinit var disputeInputOptionBottomSheet: BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        // Inflated without a parent so that its root can later become a BottomSheetDialog's
        // content.
        bottomSheetBinding = RecyclerLayoutBinding.inflate(layoutInflater, null, false)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setHomeActionContentDescription(res.R.string.navigateUpDescription)
        }
        // This button is shown when DisplayDisputeNextButton reports true, so its click is the way
        // forward from this screen.
        binding.secondaryButton.setOnClickListener {
            viewModel.onCloseClicked()
        }
        observeViewModel()
    }

    override fun onAmountChildChanged(questionItem: Question, isChildView: Boolean) {
        // The second argument is true here and false in onTextEdited. It tells the view model
        // whether the change came from an amount field or a text field.
        viewModel.onInputChanged(questionItem, true, isChildView)
    }

    override fun onImageTextClicked(questionItem: Question, isChildView: Boolean) {
        // The picker is not opened here. The view model replies with DisplayDatePickerView, which
        // carries the date to use.
        viewModel.showDatePicker(questionItem, isChildView)
    }

    override fun onSpinnerClicked(questionItem: Question, isChildView: Boolean) {
        viewModel.showOptionsBottomSheet(questionItem, isChildView)
    }

    override fun onTextEdited(questionItem: Question, isChildView: Boolean) {
        viewModel.onInputChanged(questionItem, false, isChildView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model handles menu items first, including the home-as-up button. Only items it
        // reports as unhandled go on to the platform.
        if (viewModel.onOptionsItemSelected(item.itemId)) return true
        return super.onOptionsItemSelected(item)
    }

    private fun updateQuestion(question: Question, isChildView: Boolean) {
        // RecyclerView throws if its adapter is notified while it is computing layout. An update
        // that arrives then is skipped, not queued.
        if (!binding.recyclerView.isComputingLayout) {
            shareTransactionDisputeDetailsAdapter.updateQuestion(question, isChildView)
        }
    }

    private fun observeViewModel() {
        // Both observers are bound to this activity's lifecycle, so events reach the views only
        // while it is active.
        viewModel.navigation.observe(this) {
            when (it) {
                is ShareTransactionDisputeDetailsViewModel.NavigationEvent.BackNavigation -> {
                    finish()
                }
                is ShareTransactionDisputeDetailsViewModel.NavigationEvent.CloseNavigation -> {
                    // This screen is not finished here, so it stays on the back stack below the
                    // evidence screen.
                    startActivity(UploadSupportingEvidenceActivity.createIntent(this))
                }
            }
        }

        viewModel.viewEvents.observe(this) {
            when (it) {
                is ShareTransactionDisputeDetailsViewModel.ViewEvent.DisplayDisputeReason -> {
                    binding.titleText.text = it.disputeReasonTitle.toSpanned()
                }
                is ShareTransactionDisputeDetailsViewModel.ViewEvent.DisplayEvidenceRequiredInfo -> {
                    binding.headerText.text = it.evidenceInfo.toSpanned()
                }

                is ShareTransactionDisputeDetailsViewModel.ViewEvent.DisplayDisputeQuestions -> {
                    setupAdapter(it.questions)
                }

                is ShareTransactionDisputeDetailsViewModel.ViewEvent.UpdateDisputeQuestions -> {
                    updateQuestion(it.updatedQuestion, it.isChildView)
                }

                is ShareTransactionDisputeDetailsViewModel.ViewEvent.DisplayDatePickerView -> {
                    // The event's minDate becomes both the date shown first and the latest date
                    // the picker accepts.
                    showDatePicker(it.minDate, it.questions, it.isChildView)
                }

                is ShareTransactionDisputeDetailsViewModel.ViewEvent.DisplayBottomSheetViewOptions -> {
                    showOptionsBottomSheet(it.question, it.isChildView)
                }

                is ShareTransactionDisputeDetailsViewModel.ViewEvent.DisplayDisputeNextButton -> {
                    updateNextButton(it.isEnable)
                }
            }
        }
    }

    private fun createBottomSheetDialog(view: View): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(this)
        // The bottom sheet view is reused, so detach it from any previous dialog first
        view.parent?.let {
            (it as ViewGroup).removeView(view)
        }
        bottomSheetDialog.setContentView(view)
        // The dialog window can be null, and in that case the status bar colour is not set.
        bottomSheetDialog.window?.statusBarColor = ContextCompat.getColor(bottomSheetDialog.context, res.R.color.statusBarBackground)
        return bottomSheetDialog
    }

    private fun showDatePicker(
        date: LocalDate,
        question: Question,
        isChildView: Boolean
    ) {
        // DatePicker months are zero-based, LocalDate months are one-based
        DatePickerDialog(
            this,
            { _, year, month, day ->
                val date = LocalDate.of(year, month + 1, day)
                // The question and isChildView captured when the picker opened are sent back, so
                // the answer goes to the row that asked for it. For example, March arrives from
                // the picker as month 2 and becomes month 3 in LocalDate.
                viewModel.onDateSelected(date, question, isChildView)
            },
            date.year,
            date.monthValue - 1,
            date.dayOfMonth,
        ).apply {
            // The limit is midnight at the start of that day in the device time zone, in epoch
            // milliseconds. The day itself can still be chosen, but later days cannot.
            datePicker.maxDate =
                date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            show()
        }
    }

    private fun setupAdapter(questions: List<Question>) {
        // Each DisplayDisputeQuestions event builds a new adapter and attaches it, so the whole
        // list is rebuilt from the given questions.
        shareTransactionDisputeDetailsAdapter = DisputeQuestionAdapter(this)
        shareTransactionDisputeDetailsAdapter.setActionItemListener(this)
        shareTransactionDisputeDetailsAdapter.setQuestions(questions)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = shareTransactionDisputeDetailsAdapter
        }
    }

    private fun setupBottomSheet(question: Question, isChildView: Boolean): RecyclerLayoutBinding {
        // A new options adapter and dialog are made each time a sheet opens, so the item listener
        // below always holds the question that opened this sheet.
        disputeInputOptionAdapter = DisputeOptionsAdapter(this)
        bottomSheetBinding.primaryText.text = question.questionText
        bottomSheetBinding.recyclerView.apply {
            adapter = disputeInputOptionAdapter
            layoutManager = LinearLayoutManager(this@ShareTransactionDisputeDetailsActivity)
        }
        // The question's spinnerValue supplies the choices offered in the sheet.
        disputeInputOptionAdapter.setOptions(question.spinnerValue)
        disputeInputOptionBottomSheet =
            createBottomSheetDialog(bottomSheetBinding.root)

        disputeInputOptionAdapter.setItemListener { _, spinnerValue ->
            viewModel.onOptionSelected(question, spinnerValue, isChildView)
            // Closes the dialog made for this opening. The list shows the choice once the view
            // model sends its update.
            disputeInputOptionBottomSheet.dismiss()
        }
        return bottomSheetBinding
    }

    private fun showOptionsBottomSheet(question: Question, isChildView: Boolean) {
        setupBottomSheet(question, isChildView)
        disputeInputOptionBottomSheet.show()
    }

    private fun updateNextButton(isEnabled: Boolean) {
        // True shows the secondary button and hides the primary one. False does the reverse, so
        // one of the two is visible after each call.
        if (isEnabled) {
            binding.primaryButton.visibility = View.GONE
            binding.secondaryButton.visibility = View.VISIBLE
        } else if (!isEnabled) {
            binding.secondaryButton.visibility = View.GONE
            binding.primaryButton.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The receiving side must read these same extra keys. The transaction list is copied into
         * an ArrayList so it can be put as a Serializable extra.
         */
        fun createIntent(
            context: Context,
            reason: TransactionDisputeReason,
            list: List<BaseTransactionItem>
        ) =
            Intent(context, ShareTransactionDisputeDetailsActivity::class.java)
                .putExtra("selected_transaction_history_item", ArrayList(list))
                .putExtra("dispute_reason", reason)
    }
}
