/*
 * Closed set of media source choices: a mutable-Uri holder or two singletons.
 */
package app.core

import android.net.Uri

sealed class MediaSource {
    class UriSource protected constructor() : MediaSource() {
        var uri: Uri? = null
    }

    object DefaultSource : MediaSource()
    object NoSource : MediaSource()
}
