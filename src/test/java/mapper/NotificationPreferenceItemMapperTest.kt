package mapper

import app.notifications2.NotificationPreferences
import au.com.mivozo.marketplace.shared.notificationpreferences.data.mapper.mapUpdateNotificationPreferenceRequest
import notification.ToggleTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import preferences.NotificationPreferenceStatus

class NotificationPreferenceItemMapperTest {

    /**
     * One object serves both payment rows, so the expected titles must come from the status enum,
     * not from "Money in".
     */
    private val payment = NotificationPreferences.BankingPaymentNotification(true, "Money in", "Alerts", null, emptyList())
    private val preferences = NotificationPreferences(
        "pref-1",
        bank = NotificationPreferences.Bank(true, "Banking", incomingPaymentNotification = payment, outgoingPaymentNotification = payment),
        insurance = NotificationPreferences.Insurance(true, "Insurance", NotificationPreferences.Weather("Weather alerts", null, false)),
    )

    @Test
    fun paymentRowsCarryTheStatusTitlesAndATurnedOnWeatherRowSendsOnlyWeather() {
        val items = preferences.toNotificationPreferenceItems()

        // Rows come in this order: incoming, outgoing, then weather.
        assertEquals(
            listOf(
                NotificationPreferenceStatus.INCOMING_NOTIFICATION_PREFERENCE_STATUS.title,
                NotificationPreferenceStatus.OUTGOING_NOTIFICATION_PREFERENCE_STATUS.title,
                "Weather alerts",
            ),
            items.map { it.title },
        )
        // Weather starts off (false), so turning it on is the only change the request carries.
        val weather = items.single { it.toggleTag == ToggleTag.WEATHER }.apply { setEnabled(true) }
        val request = mapUpdateNotificationPreferenceRequest(weather.toDomainPreference())
        assertEquals(true, request.insurance?.weatherNotification?.enabled)
        // A null bank shows that only the changed section is sent.
        assertNull(request.bank)
    }

    @Test
    fun preferencesWithoutSectionsGiveNoRows() {
        assertTrue(NotificationPreferences("pref-1").toNotificationPreferenceItems().isEmpty())
    }
}
