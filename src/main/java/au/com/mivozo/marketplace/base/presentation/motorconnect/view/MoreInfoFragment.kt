package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.MoreInfoViewModel
import app.deeplink2.openInCustomTab
import app.ui.binding.ExpandableSectionBinding
import app.dialog.MessageDialogFragment
import app.res.StringResources
import app.res.ViewIds

class MoreInfoFragment : MoreInfoFragmentBase<MoreInfoViewModel>() {

    /**
     * viewModels() scopes this to the fragment, not to the hosting activity.
     */
    override val fragmentViewModel: MoreInfoViewModel by viewModels()

    private var binding: ExpandableSectionBinding? = null

    /**
     * Inflates the more info layout.
     *
     * @param inflater The LayoutInflater object that can be used to inflate views in the
     * fragment's layout.
     * @param container If non-null, this is the parent view that the fragment's UI
     * should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
     * saved state.
     * @return The root view of the inflated layout, or null if it could not be inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = ExpandableSectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment, which can outlive its view, from holding on to
        // destroyed views. Every binding?.run call after this point does nothing.
        binding = null
    }

    /**
     * Starts observing the view model and wires up the click listeners once the view exists.
     *
     * @param view The view returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being recreated from a previous
     * saved state.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupClickListeners()
    }

    /**
     * Runs only while binding is set, which is from onCreateView until onDestroyView.
     */
    private fun setupClickListeners() = binding?.run {
        closeButton.setOnClickListener {
            fragmentViewModel.clearNavigation()
        }
        footerContainer.setOnClickListener {
            fragmentViewModel.openHowItWorks()
        }
        rowLayout.setOnClickListener {
            fragmentViewModel.openFaq()
        }
        headerLayout.setOnClickListener {
            fragmentViewModel.openDrivingTips()
        }
        extraLayout.setOnClickListener {
            fragmentViewModel.loadPolicy()
        }
        errorLayout.setCloseButtonClickListener {
            fragmentViewModel.hideLoading()
        }
        errorLayout.setButtonClickListener {
            fragmentViewModel.hideLoading()
        }
        itemLayout.setOnClickListener {
            fragmentViewModel.onFeedbackClicked()
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed.
        // This avoids duplicate observers when the view is created again.
        fragmentViewModel.navigation.observe(viewLifecycleOwner) { navigation ->
            when (navigation) {
                is MoreInfoViewModel.Navigation.Close -> activity?.finish()
                is MoreInfoViewModel.Navigation.NoPolicy -> navigateToSecondary()
                is MoreInfoViewModel.Navigation.ActivePolicy -> navigateToPrimary()
                is MoreInfoViewModel.Navigation.NavigateToUrl -> requireContext().openInCustomTab(navigation.url)
            }
        }
        fragmentViewModel.screenState.observe(viewLifecycleOwner) { screenState ->
            when (screenState) {
                is MoreInfoViewModel.ScreenState.Loading -> showLoadingDialog()
                is MoreInfoViewModel.ScreenState.Loaded -> dismissLoadingDialog()
                is MoreInfoViewModel.ScreenState.Error -> showContent()
                is MoreInfoViewModel.ScreenState.HideLoading -> showProgress()
            }
        }
    }

    /**
     * Error shows errorLayout and hides contentLayout. showProgress does the reverse.
     */
    private fun showContent() {
        binding?.run {
            errorLayout.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
        }
    }


    /**
     * The tag must match the one used in dismissLoadingDialog, which finds the dialog by the same
     * string.
     */
    private fun showLoadingDialog() {
        MessageDialogFragment(
            StringResources.loadingMessage
        ).show(childFragmentManager, "LoadingDialog")
    }

    private fun showProgress() = binding?.run {
        contentLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
    }

    /**
     * If no fragment has that tag, the safe cast yields null and nothing is dismissed.
     */
    private fun dismissLoadingDialog() =
        (childFragmentManager.findFragmentByTag("LoadingDialog") as? DialogFragment)?.dismiss()

    private fun navigateToPrimary() {
        findNavController().navigate(ViewIds.activePolicyDestination)
    }

    private fun navigateToSecondary() {
        findNavController().navigate(ViewIds.noPolicyDestination)
    }
}
