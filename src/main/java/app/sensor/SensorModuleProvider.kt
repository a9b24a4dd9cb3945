/*
 * Dagger factory that builds a new PermissionCheckerImpl from the provided Context on each get,
 * checked non-null through Dagger's provides precondition.
 */
package app.sensor

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SensorModuleProvider(private val contextProvider: Provider<Context>) : Factory<PermissionChecker> {

    override fun get(): PermissionChecker {
        val context = contextProvider.get()
        return Preconditions.checkNotNullFromProvides<PermissionChecker>(PermissionCheckerImpl(context))
    }
}
