package au.com.mivozo.marketplace.base.data.banking.card.model

import serialization.FieldName

data class PinChangeRequestResponse(
    @FieldName("nonce")
    val randomPinBlockSuffix: String,
    @FieldName("pem")
    val publicEncryptionKey: String,
    @FieldName("tat")
    val transactionAuthenticationToken: String
)
