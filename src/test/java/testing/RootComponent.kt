package testing

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider

/** What the app's root component provides through its field [providerField] (a javax.inject.Provider). */
@Suppress("UNCHECKED_CAST")
fun <T> rootProvided(providerField: String): T {
    val component = (ApplicationProvider.getApplicationContext<Context>() as GeneratedComponentManager<*>)
        .generatedComponent()
    val field = component.javaClass.getDeclaredField(providerField).apply { isAccessible = true }
    return (field.get(component) as Provider<*>).get() as T
}
