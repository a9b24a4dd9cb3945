package app.di3

import app.json.JsonSerializer
import app.json.createJsonSerializer

class JsonModule {

    fun provideJson(): JsonSerializer = createJsonSerializer {
        // Properties equal to their defaults are still written out.
        encodeDefaults = true
        // Unknown JSON keys are skipped instead of failing decoding.
        ignoreUnknownKeys = true
    }
}
