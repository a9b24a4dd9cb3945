package au.com.mivozo.marketplace.base.presentation.product.view

import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The entry to adding a product: choosing the kind of product to add. With no access rules for "My Product" known,
 * the app can't tell whether the customer may add one: it says so and opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SelectProductTypeActivityTest {

    @Test
    fun addingAPolicyWithoutKnownAccessRulesSaysItIsUnavailable() {
        val activity = Robolectric.buildActivity(SelectProductTypeActivity::class.java,
            SelectProductTypeActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get()

        activity.findViewById<android.view.View>(ViewIds.itemTwo).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val message = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(accessibility.StringRes2.indefiniteMessage), message.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
