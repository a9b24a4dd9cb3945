/*
 * Hosts the profile screen as Compose content inside a fragment view and turns the events of three
 * view models into activity launches, custom tabs, router calls and bottom navigation changes.
 * onCreateView inflates the binding and hands ProfileNavigation the view models, a bottom bar
 * toggle and a standalone back controller. onViewCreated then starts four collectors tied to the
 * view lifecycle. The binding exists only between onCreateView and onDestroyView. The router calls
 * cast the hosting activity to BaseActivity.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import au.com.mivozo.marketplace.base.presentation.home.ui.IprRoute
import au.com.mivozo.marketplace.base.presentation.home.ui.ProfileNavigation
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import au.com.mivozo.marketplace.base.presentation.ipr.view.IprLoginActivity
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.SharedViewModel
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.MoreInfoActivity
import au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel
import au.com.mivozo.marketplace.common.application.BaseActivity
import app.ui.binding.ComposeHostBinding
import deeplink.openInCustomTab
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import login.navigation.ScreenRoute
import org.forgerock.android.auth.Node
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.theme.AppColors
import app.theme.AppTheme
import app.res.ViewIds

class IprProfileFragment : IprProfileFragmentBase<ProfileViewModel>() {

    // View Binding

    private var binding: ComposeHostBinding? = null

    // ViewModels

    private val sharedViewModel: SharedViewModel by viewModels()
    /**
     * viewModels() scopes each of these to this fragment, so they outlive view recreation and are
     * the same instances passed into ProfileNavigation.
     */
    private val profileViewModel: ProfileViewModel by viewModels()
    private val supportInformationViewModel: SupportInformationViewModel by viewModels()

    /**
     * The base class reads the view model through this property, so it sees the same instance as
     * the Compose content and the collectors.
     */
    override val viewModel: ProfileViewModel
        get() = profileViewModel

    // UI Setup

    private fun setBottomNavigationVisible(visible: Boolean) {
        (activity as? BottomNavigationActivity)?.setBottomNavVisible(visible)
    }

    /**
     * The home screen hosts its tabs without a navigation graph, so the profile's back gets a
     * controller of its own: popToDestination stands for the profile's entry, and reaching
     * homeDestination opens the home tab.
     */
    private fun profileBackNavController(): NavController = NavController(requireContext()).apply {
        // The ComposeNavigator must be registered before the graph is built, because the
        // destinations are created from it.
        val screens = ComposeNavigator()
        navigatorProvider.addNavigator(screens)
        // NavGraphNavigator is fetched from the provider, where NavController registers it by
        // default.
        graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(screens.createDestination().apply { id = ViewIds.popToDestination })
            addDestination(screens.createDestination().apply { id = ViewIds.homeDestination })
            // Setting the graph below navigates to this start destination, so the back stack
            // begins at popToDestination.
            setStartDestination(ViewIds.popToDestination)
        }
        // A listener added after the graph is set is also called at once for the current
        // destination; that is popToDestination, so nothing happens until homeDestination is
        // reached.
        addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == ViewIds.homeDestination) (activity as? BottomNavigationActivity)?.openHome()
        }
    }

    /**
     * Opens login at the welcome route and finishes the hosting activity, so back cannot return to
     * the profile.
     */
    private fun returnToLogin() {
        val intent = IprLoginActivity.createIntent(
            requireContext(),
            ScreenRoute.LoginWelcomeRoute.name,
        )
        startActivity(intent)
        activity?.finish()
    }

    /**
     * Each flow is collected in its own coroutine so that one suspended collection cannot hold up
     * the others. repeatOnLifecycle cancels collection at STOPPED and restarts it at STARTED.
     */
    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only two events are handled here: the chatbot event calls requestBiometricSetup
                // (router navigateToChatbot) and the async chat event calls requestPinSetup
                // (router navigateToChatHelp).
                supportInformationViewModel.eventFlow1.collectLatest { event ->
                    when (event) {
                        is SupportInformationViewModel.SupportInformationEvent.NavigateToChatbotIprEvent -> {
                            requestBiometricSetup()
                        }

                        is SupportInformationViewModel.SupportInformationEvent.NavigateToAsyncChatEvent -> {
                            requestPinSetup()
                        }

                        else -> {}
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // NavToNode starts login carrying the event's node; the current activity is kept.
                sharedViewModel.getUiEventState().collectLatest { event ->
                    when (event) {
                        is SharedViewModel.UiEvent.NavToNode -> {
                            launchLoginWithResult(event.node)
                        }

                        else -> {}
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEvents.collectLatest { event ->
                    when (event) {
                        ProfileViewModel.NavigationEvent.NavEnablePINAccess -> {
                            // These three events have the page authenticated and start no navigation here.
                            viewModel.authenticatePage("enablePIN", refreshPin = true)
                        }

                        ProfileViewModel.NavigationEvent.NavChangeAppPIN -> {
                            viewModel.authenticatePage("changePIN")
                        }

                        ProfileViewModel.NavigationEvent.NavFingerPrintAccess -> {
                            viewModel.authenticatePage("enableBio", resetFingerprint = true)
                        }

                        // The only branch here that also finishes the hosting activity.
                        ProfileViewModel.NavigationEvent.NavLogout -> {
                            returnToLogin()
                        }

                        is ProfileViewModel.NavigationEvent.NavigateToUrl -> {
                            // Opens the event's URI in a custom tab on the fragment's context.
                            requireContext().openInCustomTab(event.uri)
                        }

                        ProfileViewModel.NavigationEvent.NavChatBot -> {
                            requestBiometricSetup()
                        }

                        // requestPinChange goes to the same router call as requestPinSetup,
                        // navigateToChatHelp.
                        ProfileViewModel.NavigationEvent.NavHelp -> {
                            requestPinChange()
                        }

                        is ProfileViewModel.NavigationEvent.HardLogout -> {
                            // Unlike NavLogout, this starts login with the given node and
                            // does not finish the current activity.
                            launchLoginWithResult(event.node)
                        }

                        ProfileViewModel.NavigationEvent.NavToolBarNotification -> {
                            signOut()
                        }

                        // These three branches pass viewModel.navigationComponent to initialize
                        // with SuccessState, ErrorState and TwoFlagState(true), respectively.
                        ProfileViewModel.NavigationEvent.NavWallPaper -> {
                            showSettingsSheet(viewModel.navigationComponent)
                        }

                        ProfileViewModel.NavigationEvent.NavNotifications -> {
                            showInfoSheet(viewModel.navigationComponent)
                        }

                        ProfileViewModel.NavigationEvent.NavMarketingPref -> {
                            showDefaultSheet(viewModel.navigationComponent)
                        }

                        ProfileViewModel.NavigationEvent.NavManageYourPref -> {
                            openMoreInfo()
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The value is inverted: true hides the bottom navigation and false shows it.
                viewModel.bioSetupResult.collectLatest { isHidden ->
                    setBottomNavigationVisible(!isHidden)
                }
            }
        }
    }

    // Fragment Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment attaches the returned root itself.
        binding = ComposeHostBinding.inflate(inflater, container, false)
        binding?.composeView?.apply {
            // The composition is disposed when the view tree lifecycle is destroyed, so it ends
            // together with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val systemUiController = rememberSystemUiController()
                    // SideEffect runs after every successful recomposition of this scope, so the status
                    // bar colour is set again each time, not just once.
                    SideEffect {
                        systemUiController.setStatusBarColor(AppColors.whiteColor)
                    }
                    // Lets ProfileNavigation toggle the bottom bar without knowing the activity.
                    // It does nothing if the activity is not a BottomNavigationActivity.
                    val setBottomNav = { show: Boolean ->
                        setBottomNavigationVisible(show)
                    }
                    // profileBackNavController() is called in this composable body, so a new
                    // controller is built each time this scope recomposes.
                    ProfileNavigation(
                        profileViewModel = viewModel,
                        sharedViewModel = sharedViewModel,
                        supportInformationViewModel = supportInformationViewModel,
                        startDestination = IprRoute.ProfileRoute.route,
                        changeBottomBarVisibility = setBottomNav,
                        fragmentNavController = profileBackNavController(),
                    )
                }
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors use the view's lifecycleScope, so they end with the view and are started
        // once per created view.
        observeViewModel()
    }

    /**
     * Starts login with the node placed in the intent. Unlike returnToLogin, it leaves the hosting
     * activity running.
     */
    private fun launchLoginWithResult(node: Node) {
        startActivity(
            IprLoginActivity.createIntentWithNode(
                requireContext(),
                node,
            ),
        )
    }

    private fun openMoreInfo() {
        startActivity(MoreInfoActivity.createIntent(requireContext()))
    }

    /**
     * Requires the hosting activity to be a BaseActivity. The unchecked cast throws otherwise,
     * including when the fragment is detached. The same holds for the router calls below.
     */
    private fun signOut() = viewModel.contextExtensionsRouterComponent.navigateToLanding(activity as BaseActivity)

    /**
     * Each of the three sheet helpers initializes the given ContextInitializer with this
     * fragment's context and a different ScreenState.
     */
    private fun showSettingsSheet(contextInitializer: ContextInitializer) {
        contextInitializer.initialize(requireContext(), ScreenState.SuccessState())
    }

    private fun showInfoSheet(contextInitializer: ContextInitializer) {
        contextInitializer.initialize(requireContext(), ScreenState.ErrorState())
    }

    private fun showDefaultSheet(contextInitializer: ContextInitializer) {
        contextInitializer.initialize(requireContext(), ScreenState.TwoFlagState(true))
    }

    /**
     * Reached from the async chat support event and routes to chat help.
     */
    private fun requestPinSetup() {
        viewModel.contextExtensionsRouterComponent.navigateToChatHelp(activity as BaseActivity)
    }

    /**
     * Reached from both NavChatBot and the support chatbot event, and routes to the chatbot.
     */
    private fun requestBiometricSetup() {
        viewModel.contextExtensionsRouterComponent.navigateToChatbot(activity as BaseActivity)
    }

    /**
     * Same router call as requestPinSetup, reached from NavHelp.
     */
    private fun requestPinChange() {
        viewModel.contextExtensionsRouterComponent.navigateToChatHelp(activity as BaseActivity)
    }

    companion object {
    }
}
