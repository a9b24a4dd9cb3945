/*
 * Computes the dollar total of a set of transaction rows and converts dispute question details
 * into the presentation model. sumAmounts parses each amount into a BigDecimal and hands the sum
 * to MoneyFormat. toSummaryModel maps each top-level question through toDetailItemsWithNote, which
 * stamps the note on it and maps its sub-questions through toDetailItems, so nesting is copied
 * only one level deep.
 */
package app.transactions7

import app.dispute.DisputeQuestionDetail
import dispute.TransactionDisputeQuestionDetails
import dispute.TransactionDisputeQuestionDetails.QuestionDetails
import app.dispute.question.ComponentType
import app.transaction.BaseTransactionItem
import app.transaction.TransactionEnrichedItem
import app.transaction.TransactionItem
import app.transaction.TransactionPendingEnrichedItem
import app.transaction.TransactionPendingItem
import app.util.MoneyFormat
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidationHelper
import java.math.BigDecimal

fun sumAmounts(transactionItems: ArrayList<BaseTransactionItem>?): String {
  var amountTotal: BigDecimal = BigDecimal.valueOf(0)

  // Only the four non-highlight transaction types count. Highlight, status and date rows are
  // skipped, and a null list gives a zero total.
  transactionItems?.forEach {
    when (it) {
      is TransactionItem,
      is TransactionEnrichedItem,
      is TransactionPendingItem,
      is TransactionPendingEnrichedItem -> {
        // An amount that does not parse after sanitizing counts as 0.0, so sanitized amounts
        // "12.5" and "abc" sum to 12.5 rather than failing.
        val amount = ValidationHelper.instance.sanitize(it.amount, "").toDoubleOrNull() ?: 0.0
        amountTotal = amountTotal.add(BigDecimal.valueOf(amount))
      }
      else -> { /* ignore other types */ }
    }
  }

  return MoneyFormat.formatDollars(amountTotal)
}

/**
 * Copies a sub-question without setting totalDisputeAmount, visibleWhenQuestionValue or
 * subQuestions, so nothing below this level is carried over.
 */
private fun toDetailItems(questions: List<QuestionDetails>): List<DisputeQuestionDetail.Question> {
  return questions.map {
    DisputeQuestionDetail.Question(
      questionId = it.questionId,
      questionText = it.questionText,
      isMandatory = it.isMandatory,
      component = ComponentType.fromComponentType(it.component),
      hintText = it.hintText,
      isSpinner = it.isSpinner,
      spinnerValue = it.spinnerValue,
      defaultSpinnerValue = it.defaultSpinnerValue,
      maxChar = it.maxChar,
      minChar = it.minChar,
      infoText = it.infoText,
      userInputValue = it.userInputValue,
      isValidUserInput = it.isValidUserInput
    )
  }
}

fun toSummaryModel(note: String?, details: TransactionDisputeQuestionDetails?): DisputeQuestionDetail? {
  // Null details give a null model; otherwise the questions come back as a mutable list.
  return if (details != null) DisputeQuestionDetail(
    evidenceInfo = details.evidenceInfo,
    reason = details.reason,
    questions = toDetailItemsWithNote(details.questions, note).toMutableList()
  ) else null
}

private fun toDetailItemsWithNote(questions: List<QuestionDetails>, note: String?): List<DisputeQuestionDetail.Question> {
  return questions.map {
    // Every top-level question gets the same note as its totalDisputeAmount, or an empty string
    // when the note is null.
    DisputeQuestionDetail.Question(
      questionId = it.questionId,
      questionText = it.questionText,
      totalDisputeAmount = note ?: "",
      isMandatory = it.isMandatory,
      component = ComponentType.fromComponentType(it.component),
      hintText = it.hintText,
      isSpinner = it.isSpinner,
      spinnerValue = it.spinnerValue,
      defaultSpinnerValue = it.defaultSpinnerValue,
      maxChar = it.maxChar,
      minChar = it.minChar,
      infoText = it.infoText,
      userInputValue = it.userInputValue,
      isValidUserInput = it.isValidUserInput,
      visibleWhenQuestionValue = it.visibleWhenQuestionValue,
      subQuestions = toDetailItems(it.subQuestions)
    )
  }
}
