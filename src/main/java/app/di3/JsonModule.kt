/*
 * Builds a kotlinx Json that writes default values and skips unknown keys when decoding.
 */
package app.di3

import kotlinx.serialization.json.Json

class JsonModule {

    fun provideJson(): Json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }
}
