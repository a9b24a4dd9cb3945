package app.sensor

import app.request.RequestSource

/**
 * A simple wrapper class to provide a stable string ID.
 */
class RequestIdHolder(src: RequestSource) : GeofenceSource {
    /**
     * Read once at construction, so later changes to src.requestId are not reflected.
     */
    override val requestId: String = src.requestId
}
