package au.com.mivozo.marketplace.common.data.base.model

import kotlinx.serialization.Serializable

/**
 * Encoded request body of an API call.
 *
 * This wraps the data in the required `data` element.
 */
@Serializable
class ListRequestBody<T>(
    val data: List<ResponseData<T>>,
)
