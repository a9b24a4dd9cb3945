package preferences

import checklist.PreferenceStore

/**
 * Key-first access to PreferenceStore: the receiver is the preference key.
 */
fun String.getPreference(): String? = PreferenceStore.get<String>(this)

/** Null content removes the key. */
fun String.putPreference(content: String?) = PreferenceStore.put(this, content)

/** True when a value had been stored under the key. */
fun String.removePreference(): Boolean = PreferenceStore.remove(this)
