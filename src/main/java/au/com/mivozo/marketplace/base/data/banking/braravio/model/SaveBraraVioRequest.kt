/*
 * Serializable request attributes that nest the number in its own object, so it serializes as
 * number.value.
 */
package au.com.mivozo.marketplace.base.data.banking.braravio.model

import kotlinx.serialization.Serializable

@Serializable
data class SaveBraraVioRequest(
    val number: Number,
) {
    @Serializable
    data class Number(
        val value: String,
    )
}
