/*
 * Base fragment that forwards lifecycle callbacks to a subclass-supplied view model: onViewCreated
 * to onReleaseHook, onResume to onEnterHook, onPause to stopTracking and onStop to startTracking.
 * @CallSuper on each override makes subclass overrides call super, which keeps that forwarding in
 * place.
 */
package au.com.mivozo.marketplace.common.application

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

abstract class BaseFragment2<T : BaseViewModel> : Fragment() {

    protected abstract val fragmentViewModel : T

    @CallSuper
    override fun onResume() {
        super.onResume()
        fragmentViewModel.onEnterHook()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        fragmentViewModel.stopTracking()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        fragmentViewModel.startTracking()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentViewModel.onReleaseHook()
    }

    protected fun hideKeyboard() {
        // requireActivity throws if the fragment is not attached; when no view has focus, nothing
        // is hidden.
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        requireActivity().currentFocus?.let { view ->
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

}
