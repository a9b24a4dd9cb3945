/*
 * Closed set of data source choices: a holder with a mutable, nullable Uri, or two singletons.
 */
package app.core

import android.net.Uri

sealed class SensorEngineDataSource {
    class UriDataSource protected constructor() : SensorEngineDataSource() {
        var uri: Uri? = null
    }

    object DefaultDataSource : SensorEngineDataSource()
    object NoDataSource : SensorEngineDataSource()
}
