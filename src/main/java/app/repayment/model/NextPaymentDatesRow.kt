package app.repayment.model

import java.time.LocalDateTime

/**
 * One day offered as a purchase's next repayment date: the day itself, its display and spoken
 * forms, whether it is still open (today or later) and whether it is the current repayment date.
 */
data class NextPaymentDatesRow(
    val repaymentDateTime: LocalDateTime,
    val date: String,
    val hasPaid: Boolean,
    val isNextPayment: Boolean,
    val contentDescription: String
)
