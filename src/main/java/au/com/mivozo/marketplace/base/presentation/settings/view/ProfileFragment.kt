/*
 * Runs a profile settings screen that serves as both view and router for an injected
 * SecuritySettingsPresenter. Taps on rows and toggles of the two switches go through small private
 * handlers into presenter calls. The presenter answers through the show* methods, which change
 * visibility, switch states and toasts, and through the navigate* methods, which start activities.
 * Results from the fingerprint and PIN activities come back through two activity-result launchers
 * and are passed on to the presenter. initializeFragment binds the presenter to this fragment. The
 * view binding must be inflated before any presenter callback touches it.
 */
package au.com.mivozo.marketplace.base.presentation.settings.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import deeplink.QuickAction
import au.com.mivozo.marketplace.base.presentation.login.view.ReauthWelcomeActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.view.MoreInfoActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.WelcomeActivity
import au.com.mivozo.marketplace.base.presentation.support.view.SupportInformationActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CollapsingSettingsBinding
import app.dialog.MessageToast
import javax.inject.Inject
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.res.AppColors
import app.res.DimenRes2
import app.res.ResourceIds
import app.res.StringResources
import app.security.SecuritySettingsPresenter
import app.ui.util.performRejectHaptic
import app.ui.util.setCompoundDrawableSize
import app.ui.util.tintDrawable

@AndroidEntryPoint
class ProfileFragment :
        HiltProfileFragment(),
        SecuritySettingsPresenter.SecuritySettingsView,
        SecuritySettingsPresenter.SecuritySettingsRouter {

    private lateinit var binding: CollapsingSettingsBinding

    /**
     * Registered as a field initializer because AndroidX requires registration before the fragment
     * reaches STARTED. The presenter receives only the result code.
     */
    private val fingerprintLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        fragmentLifecycle.onFingerprintRequestResult(it.resultCode)
    }
    /**
     * One launcher serves PIN setup, PIN change and reauth-for-PIN-change. The presenter always
     * gets the result code first and gets the status second, only when the result carries an
     * Intent.
     */
    private val pinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        fragmentLifecycle.onPinRequestResult(it.resultCode)
        // An Intent without the extra passes null to onPinStatusChanged.
        it.data?.let { intent ->
            // The typed getSerializableExtra overload only exists from API 33 on
            fragmentLifecycle.onPinStatusChanged(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra("extra_alternate_login_status", QuickAction::class.java)
                else intent.getSerializableExtra("extra_alternate_login_status") as QuickAction?
            )
        }
    }

    @Inject
    lateinit var presenter: SecuritySettingsPresenter

    /**
     * Resolves to the injected presenter, so reading it before Hilt injection throws because
     * presenter is lateinit.
     */
    override val fragmentLifecycle
        get() = presenter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = CollapsingSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's onStop runs here, after super.onDestroy, rather than in the fragment's
        // own onStop.
        fragmentLifecycle.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbarCollapsing, StringResources.profileTitle)
        // Must follow the binding assignment in onCreateView, because the view callbacks this may
        // trigger write to binding.
        fragmentLifecycle.updateViewState()

        // After this point, calls to showPinOn or showPinOff that change the checked state also
        // invoke this listener, and with it onPinToggled.
        binding.switchOne.setOnCheckedChangeListener { button, checked ->
            onPinToggled(button, checked)
        }

        binding.switchTwo.setOnCheckedChangeListener { button, checked ->
            onFingerprintToggled(button, checked)
        }

        binding.text1.setOnClickListener {
            onChangePinClicked(it)
        }

        binding.rowA.setOnClickListener {
            onNotificationsClicked(it)
        }

        binding.rowB.setOnClickListener {
            onBankingClicked(it)
        }

        binding.rowC.setOnClickListener {
            onOptOutClicked(it)
        }

        binding.rowD.setOnClickListener {
            onMarketingClicked(it)
        }

        binding.rowE.setOnClickListener {
            onWallpaperClicked(it)
        }

        binding.rowF.setOnClickListener {
            onSupportClicked(it)
        }

        // Each call loads the icon, tints it and sizes it against its own row view.
        styleRowIcon(ResourceIds.notificationsIcon, binding.text2)
        styleRowIcon(ResourceIds.bankingIcon, binding.text3)
        styleRowIcon(ResourceIds.fingerprintIcon, binding.switchTwo)
        styleRowIcon(ResourceIds.pinIcon, binding.switchOne)
        styleRowIcon(ResourceIds.changePasswordIcon, binding.text4)
        styleRowIcon(ResourceIds.wallpaperIcon, binding.text5)
        styleRowIcon(ResourceIds.marketingPreferencesIcon, binding.text6)
        styleRowIcon(ResourceIds.supportIcon, binding.text7)
        styleRowIcon(ResourceIds.changePinIcon, binding.text1)
        styleRowIcon(ResourceIds.optOutIcon, binding.text8)
    }

    override fun showBanner() {
        // Hides row A, the row whose click handler calls openSupport.
        binding.rowA.isGone = true
    }

    override fun hideFingerprint() {
        binding.rowH.isGone = true
    }

    override fun showAppSettings() {
        // Reveals text1, the row wired to onChangePinClicked.
        binding.text1.isVisible = true
    }

    override fun showMainMenu() {
        binding.label1.isVisible = true
        binding.rowE.isVisible = true
    }

    override fun showFingerprintOn() {
        binding.switchTwo.isChecked = true
    }

    override fun showFingerprintOff() {
        binding.switchTwo.isChecked = false
    }

    override fun showPinOn() {
        // Turning the PIN on also shows the change-PIN row, while showPinOff leaves it as it is.
        binding.switchOne.isChecked = true
        showAppSettings()
    }

    override fun showPinOff() {
        binding.switchOne.isChecked = false
    }

    override fun showPinActivated() {
        MessageToast(requireContext()).setBodyText(getString(StringResources.pinActivatedMessage)).create().show()
    }

    override fun showPinSetupResult() {
        MessageToast(requireContext()).setBodyText(getString(StringResources.pinSetupResultMessage)).create().show()
    }

    override fun showFingerprintInactive() {
        // Greys out the switch and blocks taps without changing its checked state.
        binding.switchTwo.apply {
            isClickable = false
            alpha = 0.5f
        }
    }

    override fun showLoggedOut() {
        binding.root.performRejectHaptic()
    }

    override fun clearSession() {
        binding.rowG.isGone = true
    }

    override fun navigateToTerms(navigationComponent: ContextInitializer) {
        // The terms, privacy and support routes all hand the same kind of component a different
        // ScreenState.
        navigationComponent.initialize(requireContext(), ScreenState.SuccessState())
    }

    override fun navigateToPrivacy(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(requireContext(), ScreenState.ErrorState())
    }

    override fun navigateToSupport(navigationComponent: ContextInitializer) {
        navigationComponent.initialize(requireContext(), ScreenState.TwoFlagState(firstFlag = true))
    }

    override fun navigateToLoginSetup() {
        // NEW_TASK with CLEAR_TASK empties the task, so ReauthWelcomeActivity becomes its only
        // activity and back does not return here.
        startActivity(ReauthWelcomeActivity.createIntent(requireContext()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun navigateToAbout() {
        startActivity(SupportInformationActivity.newIntent(requireContext()))
    }

    override fun navigateToFingerprintSetup() {
        fingerprintLauncher.launch(FingerprintSettingsActivity.createIntent(requireContext()))
    }

    override fun navigateToPinSetup() {
        // Launched through pinLauncher so the presenter sees the result code and any returned
        // status.
        pinLauncher.launch(
                ActivatePinActivity.createIntent(
                        requireContext(),
                        userHasApprovedPinLoginOption = true
                )
        )
    }

    override fun navigateToPinDisable() {
        pinLauncher.launch(ChangePinActivity.createIntent(requireContext()))
    }

    override fun navigateToFingerprintDisable() {
        // Clears the task just like navigateToLoginSetup, so this screen is not kept on the back
        // stack.
        startActivity(WelcomeActivity.createIntent(requireContext()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun navigateToLegal() {
        startActivity(MoreInfoActivity.createIntent(requireContext()))
    }

    override fun navigateToProfileView() {
        // Uses pinLauncher because ReauthForPinChangeActivity forwards its follow-up activity's
        // result back to this launcher.
        pinLauncher.launch(
                ReauthForPinChangeActivity.createIntent(
                        requireContext(),
                        showDisclaimer = true
                )
        )
    }

    override fun initializeFragment() {
        // Passes this fragment in both the view role and the router role.
        fragmentLifecycle.bind(this, this)
    }

    companion object IntentFactory {
        /**
         * Stores the QuickAction under the same key that pinLauncher reads back.
         */
        fun createIntent(context: Context, deeplinkRouter: QuickAction): Intent =
                Intent(context, ProfileFragment::class.java).putExtra(
                        "extra_alternate_login_status", deeplinkRouter
                )
    }

    /**
     * Returns the drawable, or null when ContextCompat.getDrawable finds none, in which case
     * neither the tint nor the sizing runs.
     */
    private fun styleRowIcon(iconId: Int, view: TextView) = ContextCompat.getDrawable(requireContext(), iconId)?.also { drawable ->
        drawable.tintDrawable(AppColors.iconTint, requireContext())
        drawable.setCompoundDrawableSize(requireContext(), view, DimenRes2.iconSize)
    }

    private fun onPinToggled(button: CompoundButton, checked: Boolean) {
        fragmentLifecycle.onPinToggled(checked)
    }

    private fun onFingerprintToggled(button: CompoundButton, checked: Boolean) {
        fragmentLifecycle.onTouchIdToggled(checked)
    }

    private fun onChangePinClicked(v: View) {
        // The change-PIN row asks the presenter for navigateToProfile, which leads to
        // navigateToProfileView and its reauth step.
        fragmentLifecycle.navigateToProfile()
    }

    private fun onNotificationsClicked(v: View) {
        fragmentLifecycle.openSupport()
    }

    private fun onBankingClicked(v: View) {
        fragmentLifecycle.openPrivacy()
    }

    private fun onOptOutClicked(v: View) {
        fragmentLifecycle.openLegal()
    }

    private fun onMarketingClicked(v: View) {
        fragmentLifecycle.openHelp()
    }

    private fun onWallpaperClicked(v: View) {
        fragmentLifecycle.openAbout()
    }

    private fun onSupportClicked(v: View) {
        // Row F triggers the logout path in the presenter.
        fragmentLifecycle.onLogoutClicked()
    }
}
