package au.com.mivozo.marketplace.common.application

/**
 * A BaseFragment2 whose subclasses hand over their view model as viewModel; the view-model
 * lifecycle hooks are BaseFragment2's.
 */
abstract class BaseViewModelFragment<T : BaseViewModel> : BaseFragment2<T>() {

    protected abstract val viewModel: T

    final override val fragmentViewModel: T
        get() = viewModel
}
