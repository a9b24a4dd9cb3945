package app.di3

import app.http.HttpClient
import app.res.FontResources
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor

class CalligraphyModule {

    private companion object {
        /**
         * Resolved once, when the companion object initialises.
         */
        private val fontAttrId = FontResources.fontAttrId
    }

    /**
     * Each call builds a new client with a single CalligraphyInterceptor configured with
     * fontAttrId.
     */
    fun provideHttpClient(): HttpClient =
        HttpClient.builder()
            .addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setFontAttrId(fontAttrId)
                        .build()
                )
            ).build()
}
