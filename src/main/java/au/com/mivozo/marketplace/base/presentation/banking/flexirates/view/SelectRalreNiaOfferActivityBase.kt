package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import androidx.lifecycle.ViewModelProvider
import app.contract.SavablePresenter
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts
import ui.base.SaveStateActivity

/**
 * Base for SelectRalreNiaOfferActivity. It injects the activity's fields through the generated
 * component once, when the context first becomes available, and saves the state of the presenter
 * that the activity names as its savable instance.
 */
abstract class SelectRalreNiaOfferActivityBase : SaveStateActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }

    private var injected = false

    protected abstract val savableInstance: SavablePresenter

    init {
        addOnContextAvailableListener { inject() }
    }

    protected open fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as SelectRalreNiaOfferInjector)
                .inject(UnsafeCasts.unsafeCast<SelectRalreNiaOfferActivity>(this))
        }
    }

    final override fun componentManager(): ActivityComponentManager = componentManager

    final override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getInstanceSaver(): SavablePresenter = savableInstance

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
