/*
 * Looks up the window manager from a freshly obtained Context on every get. The nullable cast
 * passes a null service through, while a service of a different type would throw.
 */
package app.sensor

import android.content.Context
import android.view.WindowManager
import dagger.internal.Factory
import javax.inject.Provider

// Provider for android.view.WindowManager
class WindowManagerProvider(provider: Factory<Context>) : Factory<WindowManager> {

    private val provider: Provider<Context> = provider

    override fun get(): WindowManager? {
        val context = provider.get()
        return context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
    }
}
