/*
 * Supplies a default UserPreference whenever loading the user preference fails, so that stream
 * emits a value instead of an error.
 */
package app.transfer

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import preference.UserPreference

/**
 * On error, fall back to a default user preference.
 */
internal class LoadBillerFromAccountsFallback : Function<Throwable, SingleSource<out UserPreference>> {

    /**
     * Singleton instance.
     */
    companion object {

        internal val instance: LoadBillerFromAccountsFallback = LoadBillerFromAccountsFallback()
    }

    override fun apply(throwable: Throwable): SingleSource<out UserPreference> {

        // The throwable is ignored, so every kind of error yields the same fresh default.
        return Single.just(UserPreference())
    }
}
