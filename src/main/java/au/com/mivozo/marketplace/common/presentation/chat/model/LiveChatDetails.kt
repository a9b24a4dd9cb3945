/*
 * Serializable chat context: a required live chat type plus brand, category and subcategory, each
 * null by default.
 */
package au.com.mivozo.marketplace.common.presentation.chat.model

import brand.Brand
import java.io.Serializable

data class LiveChatDetails(
    val liveChatType: LiveChatType,
    val brand: Brand? = null,
    val category: String? = null,
    val subcategory: String? = null
) : Serializable
