/*
 * Holds a write-once CID string: set() rejects empty values and any second assignment, and get()
 * returns null until set() succeeds.
 */
package com.meltatec.client.android.sdk.core

import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import java.security.InvalidParameterException

class CidCache {

    private var cid: String? = null

    fun get(): String? {
        return cid
    }

    fun set(cid: String) {

        if (cid.isEmpty()) {
            throw InvalidParameterException("cid parameter can not be empty")
        }

        // Even setting the same value again throws, e.g. set("x") followed by set("x").
        if (this.cid != null) {
            val message = String.format("CID is already set to %s and can not be changed", this.cid)
            throw InvalidOperationException(message)
        }

        this.cid = cid
    }

}
