/*
 * Rebuilds chatbot navigation arguments from a Bundle. fromBundle reads the optional
 * liveChatDetails entry and wraps it in ChatbotFragmentArgs, or wraps null when the key is absent.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import java.io.Serializable

data class ChatbotFragmentArgs(
    val liveChatDetails: LiveChatDetails? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatbotFragmentArgs {
            // The class loader is set first so that a stored LiveChatDetails can be rebuilt when
            // it is read back.
            bundle.classLoader = ChatbotFragmentArgs::class.java.classLoader
            val __liveChatDetails : LiveChatDetails?
            if (bundle.containsKey("liveChatDetails")) {
                // If LiveChatDetails is neither Parcelable nor Serializable, this throws
                // UnsupportedOperationException instead of reading the value.
                if (Parcelable::class.java.isAssignableFrom(LiveChatDetails::class.java) ||
                    Serializable::class.java.isAssignableFrom(LiveChatDetails::class.java)) {
                    __liveChatDetails = bundle.get("liveChatDetails") as LiveChatDetails?
                } else {
                    throw UnsupportedOperationException(LiveChatDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __liveChatDetails = null
            }
            return ChatbotFragmentArgs(__liveChatDetails)
        }
    }
}
