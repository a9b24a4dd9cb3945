/*
 * Exposes a SingleEventLiveData as plain LiveData, which hides its public setters.
 */
package app.livedata

import androidx.lifecycle.LiveData

internal fun <T> SingleEventLiveData<T>.asLiveData() = this as LiveData<T>
