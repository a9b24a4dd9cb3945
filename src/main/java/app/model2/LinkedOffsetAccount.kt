package app.model2

import java.io.Serializable

//
// Linked Offset Account details
//
data class LinkedOffsetAccount(
    val displayName: String?,
    val accountNumber: String?
) : Serializable
