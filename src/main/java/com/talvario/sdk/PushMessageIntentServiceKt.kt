/*
 * Extracts a remote action from a push. A cmt_command JSON name takes precedence, then the
 * collapse key, else null.
 */
package com.talvario.sdk

import com.talvario.sdk.util.GsonHelper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject

internal fun RemoteMessage.getRemoteAction(): RemoteAction? {
    return when {
        data.containsKey(PushMessageIntentService.DATA_KEY) -> {
            // JSON without a name field gives null and does not fall back to the collapse key.
            data[PushMessageIntentService.DATA_KEY]
                .let { jsonStr -> GsonHelper.getGson().fromJson(jsonStr, JsonObject::class.java) }
                .get(PushMessageIntentService.COMMAND_NAME_KEY)
                ?.let { commandName ->
                    RemoteAction.make(commandName.asString, data)
                }
        }

        collapseKey != null -> RemoteAction.make(collapseKey!!, data)
        else -> null
    }
}
