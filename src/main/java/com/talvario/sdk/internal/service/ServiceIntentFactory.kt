package com.talvario.sdk.internal.service

import android.content.Intent

/**
 * Builds the intent that starts the trip recording service, from the given intent or a new one.
 */
interface ServiceIntentFactory {
    fun createIntent(intent: Intent?): Intent
}
