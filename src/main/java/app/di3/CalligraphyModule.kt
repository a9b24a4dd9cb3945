/*
 * Produces a ViewPump whose only interceptor is a CalligraphyInterceptor, configured so that fonts
 * are looked up through the library's fontPath attribute.
 */
package app.di3

import io.github.inflationx.calligraphy3.R
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor

class CalligraphyModule {

    private companion object {
        /**
         * Resource id of the Calligraphy fontPath attribute, handed to the config builder below.
         */
        private val fontAttrId = R.attr.fontPath
    }

    fun provideHttpClient(): ViewPump =
        ViewPump.builder()
            .addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setFontAttrId(fontAttrId)
                        .build()
                )
            ).build()
}
