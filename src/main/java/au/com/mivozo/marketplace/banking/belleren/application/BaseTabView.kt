/*
 * Base for tab views that get their dependencies while being constructed: the scope component is
 * looked up through the view's context and passed to the subclass.
 */
package au.com.mivozo.marketplace.banking.belleren.application

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.common.application.LifecycleListener
import component.InterestSummaryScopeComponent
import injection.ComponentLookup

@StabilityInferred(parameters = 0)
abstract class BaseTabView(context: Context) : FrameLayout(context) {

    open fun injectDependencies() {
        val component = ComponentLookup.get(context, InterestSummaryScopeComponent::class.java)
        injectComponent(component)
    }

    // Tab views get their dependencies by hand from the scope component found through the context.
    protected abstract fun injectComponent(component: InterestSummaryScopeComponent)
    protected abstract val presenter: LifecycleListener

    /**
     * Runs before any subclass property initializers, so injectComponent is called before the
     * subclass's own fields are set.
     */
    init {
        injectDependencies()
    }

}
