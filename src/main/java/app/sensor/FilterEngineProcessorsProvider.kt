/*
 * Supplies a one-element list holding the filter engine processor, taken from its Provider each
 * time invoke runs.
 */
package app.sensor

import javax.inject.Provider

class FilterEngineProcessorsProvider(
    private val filterEngineProcessor: Provider<FilterEngineProcessor>
) : () -> List<FilterEngineProcessor> {

    override fun invoke(): List<FilterEngineProcessor> =
        listOf(
            filterEngineProcessor.get()
        )
}
