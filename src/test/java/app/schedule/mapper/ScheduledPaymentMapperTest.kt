/*
 * Tests turn scheduled payments into list rows, transfers and receipts. A single helper builds one
 * payment from own Everyday account to Savings for 25.00, where only the recurring flag, the
 * frequency and the next date vary. The first test checks the row's formatted next date and
 * frequency, and that the disclaimer row follows the payments. The second sends a payment through
 * toScheduledTransfer and then sanitizeScheduleTransfer. The third checks that toPaymentSummary
 * keeps a recurring payment recurring.
 */
package app.schedule.mapper

import account.model.AccountNumber
import app.account.biller.Account2
import app.payments.items.DisclaimerItem
import app.payments.items.PaymentItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import payments.PaymentTarget
import payments2.ScheduledPayments
import payments2.ScheduledPayments.ScheduledPayment
import java.math.BigDecimal
import java.time.LocalDateTime

class ScheduledPaymentMapperTest {

    /**
     * The source account carries both a raw and a spaced form of its number; the destination has
     * only the raw form.
     */
    private val own = Account2(bsb = "123-456", number = AccountNumber("11112222", "1111 2222"), name = "Everyday")
    private val savings = Account2(bsb = "123-456", number = AccountNumber("33334444"), name = "Savings")

    /**
     * The start date is fixed at 1 Mar 2027 and the end date is always null, so each test varies
     * only the flag, the frequency and the next date.
     */
    private fun payment(recurring: Boolean, frequency: String, next: LocalDateTime?) = ScheduledPayment(
        id = "sp-1", title = "Rent", description = "March rent", amount = BigDecimal("25.00"), isEditable = true,
        source = own,
        destination = ScheduledPayment.Destination(PaymentTarget.SELF, savings, null),
        recurrence = ScheduledPayment.Recurrence(recurring, frequency, LocalDateTime.of(2027, 3, 1, 0, 0), null, next),
    )

    @Test
    fun aRecurringPaymentShowsItsNextDateAndFrequencyAndTheDisclaimerComesLast() {
        val next = LocalDateTime.of(2027, 3, 5, 0, 0)
        val items = toScheduledPaymentList(ScheduledPayments(listOf(payment(true, "Weekly", next)), "Cut-off 4pm"))

        val row = items[0] as PaymentItem
        // The next date of 5 Mar 2027 midnight must come out as day, short month and year, with no
        // leading zero and no time.
        assertEquals("5 Mar 2027", row.nextPaymentDate)
        assertEquals("Weekly", row.subtitle)
        assertEquals("Cut-off 4pm", (items[1] as DisclaimerItem).disclaimer)
        // An empty payment list gives an empty result, so the disclaimer row is added only when
        // there is at least one payment.
        assertTrue(toScheduledPaymentList(ScheduledPayments(emptyList(), "Cut-off 4pm")).isEmpty())
    }

    @Test
    fun sanitizingDropsAnUnsupportedFrequencyAndANextDateBeyondTheOneYearWindow() {
        // The next date is set from now, two years ahead, so it stays outside a one-year window
        // whenever the test runs.
        val transfer = toScheduledTransfer(payment(false, "Quarterly", LocalDateTime.now().plusYears(2)))

        val sanitized = sanitizeScheduleTransfer(transfer)

        // The test name ties these nulls to the dropped frequency and date; the asserts only check
        // that all three fields end up null.
        assertNull(sanitized.note)
        assertNull(sanitized.memo2)
        assertNull(sanitized.endDate)
        // The destination survives sanitizing as the payments model's Account with its name kept.
        assertEquals("Savings", (sanitized.toAccount as app.payments.model.Account).name)
    }

    @Test
    fun theReceiptOfARecurringScheduledPaymentIsRecurring() {
        val receipt = toPaymentSummary(payment(true, "Weekly", LocalDateTime.of(2027, 3, 5, 0, 0)))

        assertTrue(receipt.recurring)
        assertEquals(payments.PaymentTiming.RECURRING, receipt.recurrenceType)
    }
}
