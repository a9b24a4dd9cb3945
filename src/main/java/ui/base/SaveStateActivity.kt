/*
 * Bridges instance-state callbacks to the presenter from getInstanceSaver(): attached on create,
 * it keeps the outgoing Bundle on save so onStateSaved can store the presenter state there, and
 * passes any stored state back on restore.
 */
package ui.base

import android.os.Bundle
import app.contract.SavablePresenter
import au.com.mivozo.marketplace.common.application.BaseActivity

abstract class SaveStateActivity : BaseActivity(), SavablePresenter.StateSaveListener {
    private var savedState: Bundle? = null

    protected abstract fun getInstanceSaver(): SavablePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getInstanceSaver().attachDisplay(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // A missing entry, or one of another type, reaches restoreFields as null.
        getInstanceSaver().restoreFields(
            savedInstanceState.getSerializable("InstanceSaverKey")
                as? SavablePresenter.PresenterState,
        )
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        savedState = outState
        getInstanceSaver().saveFields()
    }

    override fun onStateSaved(instanceSaver: SavablePresenter.PresenterState) {
        // Skipped while savedState is null, that is, before any save has recorded a bundle.
        savedState?.putSerializable("InstanceSaverKey", instanceSaver)
    }

    protected fun getSavedState(): Bundle? = savedState

    companion object
}
