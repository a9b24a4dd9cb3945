package purchase.mapping

import app.purchases.Status
import app.res.AppColors
import loan.model.PaymentStatus
import loan.model.RepaymentOption
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The purchase summary's repayment wheel colours each instalment by its status, and a
 * repayment number outside 1 to 4 lands on the one unknown slot.
 */
class PurchaseMapperTest {

    @Test
    fun theSummaryWheelColoursEachInstalmentAndPutsUnknownNumbersTogether() {
        val wheel = PurchaseMapper.countRepaymentsByType(
            listOf(Status(1, PaymentStatus.Paid), Status(2, PaymentStatus.Overdue), Status(3, PaymentStatus.NextScheduled), Status(7, PaymentStatus.FutureScheduled))
        )

        assertEquals(
            mapOf(
                RepaymentOption.REPAYMENT_ONE to AppColors.statusPaid,
                RepaymentOption.REPAYMENT_TWO to AppColors.statusOverdue,
                RepaymentOption.REPAYMENT_THREE to AppColors.statusNextScheduled,
                RepaymentOption.REPAYMENT_UNKNOWN to AppColors.statusDefault
            ),
            wheel
        )
    }
}
