/*
 * Models a response whose only content is a non-null list of ResponseError entries.
 */
package au.com.mivozo.marketplace.shared.pelsanor.data.model

import au.com.mivozo.marketplace.common.data.base.model.ResponseError

data class NoticeDeliveriesResponse(
    val errors: List<ResponseError>,
)
