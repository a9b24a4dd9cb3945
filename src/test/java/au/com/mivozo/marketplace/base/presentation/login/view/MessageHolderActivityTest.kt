/*
 * Checks the message holder screen that tells the user to check their e-mail. The screen shows its
 * text and action in a snackbar, and the tests read both from the window's decor view. With a
 * chooser and an e-mail app registered in Robolectric's package manager, the action reads
 * "resend", starts a chooser and finishes. With neither registered, it reads "open" and only
 * finishes.
 */
package au.com.mivozo.marketplace.base.presentation.login.view

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.auth5.EmailPromptType
import app.res.StringResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.android.material.R as MaterialR

/**
 * After a password reset e-mail is sent, the log-in flow opens the message holder, which tells
 * the user to check their e-mail; its snackbar action opens the e-mail app when there is one.
 */
@RunWith(RobolectricTestRunner::class)
class MessageHolderActivityTest {

    /**
     * One intent serves both tests, opening the screen with the received-email prompt type.
     */
    private val intent = MessageHolderActivity.createIntent(
        ApplicationProvider.getApplicationContext(), EmailPromptType.RECEIVED_EMAIL_PROMPT,
    )

    /**
     * Idles the main looper first so the snackbar is attached, then searches the whole window. The
     * snackbar hangs off the decor view, not only the content layout.
     */
    private fun MessageHolderActivity.snackbarText(id: Int): String {
        shadowOf(Looper.getMainLooper()).idle()
        return window.decorView.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun withAnEmailAppTheResendActionOpensItAndCloses() {
        // This e-mail app exists only in the package manager's records. No activity of it runs.
        val emailApp = ComponentName("com.example.mail", "com.example.mail.InboxActivity")
        // The device's app chooser, which the Robolectric host lacks.
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        // The registrations must happen before the screen is built, so the screen's check finds an
        // e-mail app.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager).apply {
            addActivityIfNotPresent(chooser)
            addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
            })
            addActivityIfNotPresent(emailApp)
            // The filter pairs MAIN and LAUNCHER with the e-mail app category, which is what a
            // query for e-mail apps matches.
            addIntentFilterForActivity(emailApp, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_LAUNCHER)
                addCategory(Intent.CATEGORY_APP_EMAIL)
            })
        }
        val holder = Robolectric.buildActivity(MessageHolderActivity::class.java, intent).setup().get()

        // The message and the action label are both read from the snackbar.
        assertEquals(holder.getString(StringResources.email_prompt_message), holder.snackbarText(MaterialR.id.snackbar_text))
        assertEquals(holder.getString(StringResources.email_prompt_resend), holder.snackbarText(MaterialR.id.snackbar_action))
        holder.window.decorView.findViewById<TextView>(MaterialR.id.snackbar_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The started intent is a chooser, not the e-mail app itself.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(holder).nextStartedActivity.action)
        assertTrue(holder.isFinishing)
    }

    @Test
    fun withoutAnEmailAppTheActionOnlyCloses() {
        // Nothing is registered with the package manager in this test, so the screen finds no
        // e-mail app.
        val holder = Robolectric.buildActivity(MessageHolderActivity::class.java, intent).setup().get()

        // With no e-mail app, the action label is the "open" string instead of "resend".
        assertEquals(holder.getString(StringResources.email_prompt_open), holder.snackbarText(MaterialR.id.snackbar_action))
        holder.window.decorView.findViewById<TextView>(MaterialR.id.snackbar_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The action starts nothing and only finishes the screen.
        assertNull(shadowOf(holder).nextStartedActivity)
        assertTrue(holder.isFinishing)
    }
}
