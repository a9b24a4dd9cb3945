/*
 * Drives the help chat's chatbot directly against a class-wide fake server. The server is scripted
 * to answer the empty question with a greeting and one question with an answer. The test types
 * into a classic EditText, taps send, and checks both the texts shown and the ordered list of
 * questions the server received. texts lays out the window first so the list has bound its rows
 * before they are read.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.aami.marketplace.R
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivityTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MarketplaceServer
import testing.ServerRule
import testing.viewsOf
import testing.waitUntil

/**
 * The help chat's chatbot opens with the bot's greeting; the customer's question reaches the
 * chatbot server and its answer shows in the conversation.
 */
@RunWith(RobolectricTestRunner::class)
class ChatbotFragmentTest {
    /**
     * A single server serves the whole class through the class rule, so the scripted answers
     * persist across its tests.
     */
    companion object {
        private val server = MarketplaceServer()

        @ClassRule @JvmField val serving = ServerRule(server)
    }

    @Before
    fun freshWorkManager() = testing.forgetEarlierWorkManager()

    @Test
    fun theBotAnswersTheCustomersQuestion() {
        // The answer to the empty question is the greeting. The final assertion shows that the
        // chat sends "" before anything typed.
        server.sharedServices.setChatbotAnswer("", "Hi, I'm the help bot.")
        server.sharedServices.setChatbotAnswer("Where is my claim?", "Your claim is being assessed.")
        SplashActivityTest.nextStartedActivity(SplashActivityTest.launch())
        // Built straight from createIntent, without going through the home screen's help menu.
        val chat = Robolectric.buildActivity(ChatHelpActivity::class.java,
            ChatHelpActivity.createIntent(ApplicationProvider.getApplicationContext<Application>())).setup().get()

        waitUntil("the bot's greeting") { chat.texts().contains("Hi, I'm the help bot.") }
        chat.findViewById<EditText>(R.id.messageInput).setText("Where is my claim?")
        chat.findViewById<View>(R.id.sendButton).performClick()

        waitUntil("the bot's answer") { chat.texts().contains("Your claim is being assessed.") }
        // The order matters: the greeting request comes first, then the typed question.
        assertEquals(listOf("", "Where is my claim?"), server.sharedServices.chatbotQuestions())
    }

    /** The conversation's texts, once the list is laid out. */
    private fun android.app.Activity.texts(): List<String> {
        // Measures and lays out the window at 1080 by 1920 on each call so newly added rows are
        // bound. Then it collects every TextView's text, wherever it sits in the window.
        val screen = window.decorView
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 1080, 1920)
        return screen.viewsOf(TextView::class.java).map { it.text.toString() }
    }
}
