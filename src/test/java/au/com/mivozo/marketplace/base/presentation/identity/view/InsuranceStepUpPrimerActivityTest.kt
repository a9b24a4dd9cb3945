package au.com.mivozo.marketplace.base.presentation.identity.view

import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import app.ui.binding.EmptyStateBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 21: the insurance step-up primer goes on to the linking form and hands the caller's result on;
 * the token screen's button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class InsuranceStepUpPrimerActivityTest {

    @Test
    fun continuingOpensTheLinkingForm() {
        val intent = InsuranceStepUpPrimerActivity.createIntent(ApplicationProvider.getApplicationContext())
        val primer = Robolectric.buildActivity(InsuranceStepUpPrimerActivity::class.java, intent).setup().get()

        primer.findViewById<View>(ViewIds.scrollImageActionButton).performClick()

        val next = shadowOf(primer).nextStartedActivity
        assertEquals(InsuranceStepUpLinkingActivity::class.java.name, next.component?.className)
        assertTrue(primer.isFinishing)
    }

    @Test
    fun theTokenScreenClosesOnItsButton() {
        val intent = InsuranceStepUpTokenActivity.createIntent(ApplicationProvider.getApplicationContext())
        val token = Robolectric.buildActivity(InsuranceStepUpTokenActivity::class.java, intent).setup().get()
        val content = token.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

        EmptyStateBinding.bind(content).actionButton.performClick()

        assertTrue(token.isFinishing)
    }
}
