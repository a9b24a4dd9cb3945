/*
 * Serializable wrapper carrying the list of registered PayID items.
 */
package payid

import java.io.Serializable
import model.PayIdListItem

class RegisteredPayIdList(
    val registeredPayIdList: List<PayIdListItem>
) : Serializable
