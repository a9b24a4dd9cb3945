package app.model2

import java.io.Serializable

//
// Linked Offset Account details
//
data class LinkedOffsetAccount2(
    val displayName: String?,
    val accountNumber: String?
) : Serializable
