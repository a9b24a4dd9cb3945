/*
 * Robolectric test that builds the interest details screen from its own intent and lets posted
 * work run. It then reads every text inside the learn-more container. A recursive view walk
 * flattens those texts, so the assertions do not depend on how each row is laid out.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The early-release interest screen lists, for each share of the term gone, how much of
 * the earned interest a release keeps.
 */
@RunWith(RobolectricTestRunner::class)
class RalreNiaInterestDetailsActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Collects texts depth-first. A TextView gives its own text, and a ViewGroup joins its
     * children's lists in child order. Any other view adds nothing, so a group with no text views
     * gives an empty list.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun eachShareOfTheTermShowsTheInterestKept() {
        val activity = Robolectric.buildActivity(
            RalreNiaInterestDetailsActivity::class.java, RalreNiaInterestDetailsActivity.createIntent(context)
        ).setup().get()
        // Runs anything posted to the main looper during setup, so rows added after creation exist
        // before the container is read.
        ShadowLooper.idleMainLooper()

        val container = activity.findViewById<ViewGroup>(ViewIds.learn_more_container)
        // Four direct child rows are expected. Below, only the first band with its kept-interest
        // line and the last band's label are checked by text.
        assertEquals(4, container.childCount)
        val texts = container.texts()
        // The whole list is passed as the failure message, so a mismatch prints every text that
        // was found.
        assertTrue(texts.toString(), texts.containsAll(listOf("0% - 25%", "80% of the interest earned up to the early release date")))
        assertTrue(texts.toString(), texts.contains("76% - 100%"))
    }
}
