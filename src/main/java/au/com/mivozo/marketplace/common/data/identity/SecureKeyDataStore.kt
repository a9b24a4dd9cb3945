/*
 * Persists two secondary key blobs in PreferenceStore under fixed keys. The bytes are stored and
 * returned exactly as given, and null means nothing is stored.
 */
package au.com.mivozo.marketplace.common.data.identity

import checklist.PreferenceStore

class SecureKeyDataStore {
    /**
     * Stored AES secondary key blob
     */
    var secondaryKey: ByteArray?
        get() = PreferenceStore.getValue(AES_SECONDARY_KEY_BLOB_KEY) as ByteArray?
        set(value) = PreferenceStore.put(AES_SECONDARY_KEY_BLOB_KEY, value)

    /**
     * Stored GCM secondary key blob
     */
    var gcmSecondaryKey: ByteArray?
        get() = PreferenceStore.getValue(GCM_SECONDARY_KEY_BLOB_KEY) as ByteArray?
        set(value) = PreferenceStore.put(GCM_SECONDARY_KEY_BLOB_KEY, value)
    /**
     * Renaming these keys would make previously stored blobs read as null.
     */
    private companion object {
        const val AES_SECONDARY_KEY_BLOB_KEY = "agioaoizj12421"
        const val GCM_SECONDARY_KEY_BLOB_KEY = "ghjokljds93841"
    }
}
