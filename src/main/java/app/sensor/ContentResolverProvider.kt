/*
 * Supplies the Context's ContentResolver to dependency injection, fetching the Context from its
 * provider on each get call and rejecting a null resolver.
 */
package app.sensor

import android.content.ContentResolver
import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ContentResolverProvider (
    private val context: Provider<Context>
) : Factory<ContentResolver> {

    override fun get(): ContentResolver = Preconditions.checkNotNullFromProvides(context.get().contentResolver)
}
