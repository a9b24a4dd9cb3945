/*
 * Serializable status, title and detail tied to one registered PayID item.
 */
package payid

import java.io.Serializable
import model.PayIdListItem

class RegisteredPayIdState(
    val status: PayIdStatus,
    val title: String,
    val detail: String,
    val registeredPayId: PayIdListItem,
) : Serializable
