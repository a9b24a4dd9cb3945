package au.com.mivozo.marketplace.base.presentation.home.manage.view

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimListActivity
import au.com.mivozo.marketplace.base.presentation.product.view.EditProductsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 28: manage insurance opens the insurance-only product editor and the claims list. */
@RunWith(RobolectricTestRunner::class)
class ManageInsuranceActivityTest {

    @Test
    fun itsRowsOpenTheProductEditorAndTheClaimsList() {
        val activity = Robolectric.buildActivity(ManageInsuranceActivity::class.java,
            ManageInsuranceActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

        activity.findViewById<TextView>(ViewIds.manageInsuranceSecondaryText).performClick()
        assertEquals(EditProductsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<TextView>(ViewIds.manageInsuranceSubtitleText).performClick()
        assertEquals(ClaimListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
