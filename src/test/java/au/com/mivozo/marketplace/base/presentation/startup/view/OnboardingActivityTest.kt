/*
 * Robolectric tests of OnboardingActivity, built fresh for each test in the property initialisers.
 * One test clicks Next while it stays visible, expects three pages, then expects the finish button
 * to show and to start WelcomeActivity. The other expects Skip to show the finish button and hide
 * Next.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view

import android.os.Looper
import android.view.View
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The guest's first-run carousel, stepped with Next or skipped, ends on the welcome screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    /**
     * JUnit makes a new instance of the test class for each test, so each test gets its own
     * activity and views.
     */
    private val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
    private val next = onboarding.findViewById<View>(ViewIds.onboardingNextButton)
    private val finish = onboarding.findViewById<View>(ViewIds.onboardingFinishButton)

    @Test
    fun nextStepsThroughThePagesAndFinishOpensTheWelcomeScreen() {
        var pages = 1
        // Counting starts at page 1, and the cap of 10 ends the loop if Next never hides. For
        // example, two clicks hide Next on page 3, so pages ends at 3.
        while (next.visibility == View.VISIBLE && pages < 10) {
            next.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            pages++
        }

        assertEquals(3, pages)
        assertEquals(View.VISIBLE, finish.visibility)
        finish.performClick()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
    }

    @Test
    fun skipGoesStraightToTheLastPage() {
        onboarding.findViewById<View>(ViewIds.onboardingSkipButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, finish.visibility)
        assertEquals(View.GONE, next.visibility)
    }
}
