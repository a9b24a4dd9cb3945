/*
 * Shows one insurance policy's details and sends every user action to an injected presenter, which
 * calls back through the view and router interfaces this activity implements. onCreate builds the
 * layout, the two bottom sheets and the two asset lists, then asks the presenter to load the
 * policy named in the launching intent. The presenter then drives the screen through the show,
 * hide and open methods. Child screens are started through five result launchers, and each
 * launcher passes its result code or payload back to a matching presenter callback. Button
 * handlers live in the companion object and take the activity as a parameter.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.mivozo.marketplace.base.domain.analytics.PolicyAnalyticsEvents
import au.com.mivozo.marketplace.base.presentation.claim.view.SunpayActivity
import au.com.mivozo.marketplace.base.presentation.claim.view.UpliftClaimIntroductionActivity
import au.com.mivozo.marketplace.base.presentation.common.view.ImagePickerView
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import brand.Brand
import chat.navigation.ChatNavigator
import app.claim.summary.PolicySummary
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DetailsBinding
import databinding.UpdateRenewSheetBinding
import app.util2.dialNumber
import deeplink.openInCustomTab
import design.R
import app.dialog.MessageAlertBuilder
import app.ui.util.tintDrawable
import app.ui.util.toAndroidUri
import app.links.AppUrl
import app.util2.startActivityIfResolvable
import result.ErrorCode
import policy.InsuranceType
import policy.PolicyStatus
import app.banking.Policy2
import app.banking.ProductInfo
import app.creditcard.addproduct.PolicyDetailsPresenter2
import inappreview.InAppReviewManager
import commonui.HomeBannerViewPanel
import app.adapter.CoverDetailsAdapter
import app.adapter.RiskDriverAdapter
import app.insurance.model.CoverDetails
import app.insurance.model.PolicyBannerViewModel
import app.insurance.model.PolicyProduct
import app.insurance.model.RiskSummary
import app.insurance.model.UpdateCover
import app.insurance.model.VehicleDetails
import app.binding.shared.ButtonsFormBinding
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser
import java.net.URI
import javax.inject.Inject

@AndroidEntryPoint
class PolicyDetailsActivity : PolicyDetailsHiltBase(), PolicyDetailsPresenter2.PolicyDetailsView,
    PolicyDetailsPresenter2.PolicyDetailsRouter {

    /**
     * Field injection by Hilt fills this before onCreate's body runs, so every later step can use
     * it. Code in this class reaches it through lifecycleComponent.
     */
    @Inject lateinit var presenter: PolicyDetailsPresenter2

    /**
     * Shows the snackbars for Sunpay failures and for general error messages, all anchored to the
     * coordinator layout.
     */
    @Inject lateinit var snackbarComponent: SnackbarHelper

    /**
     * Injected but not read anywhere in this class.
     */
    @Inject lateinit var dependencyComponent: InAppReviewManager

    /**
     * Holds the blocking progress dialog from showSunpayLoading until hideSunpayProgress replaces
     * it with what DialogDismisser.dismiss returns.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Feeds the horizontal secondaryList. The presenter drives it through the showMotor* methods.
     */
    private lateinit var riskDetailsMotorAdapter: RiskDriverAdapter
    /**
     * Feeds the vertical primaryList. The presenter drives it through the showHome* methods.
     */
    private lateinit var riskDetailsHomeAdapter: CoverDetailsAdapter
    private lateinit var binding: DetailsBinding
    /**
     * Offers the update and renew actions. showUpToDate shows it and showUpdateInProgress hides
     * it.
     */
    private lateinit var updateAndRenewBottomSheet: BottomSheetDialog
    /**
     * Remembers which asset the photo sheet was opened for. showPhotoSheet writes assetId and
     * assetPosition, and the save action and remove handler read them back.
     */
    private lateinit var imagePickerView: ImagePickerView
    /**
     * Photo sheet whose content is pickerBinding. It is shown by showPhotoSheet and dismissed by
     * each of its three buttons.
     */
    private lateinit var imageBottomSheetDialog: BottomSheetDialog
    private lateinit var pickerBinding: ButtonsFormBinding


    /**
     * All handlers reach the presenter through this property, not through the field directly.
     */
    override val lifecycleComponent: PolicyDetailsPresenter2 get() = presenter

    /**
     * Order matters here because these fields are lateinit and throw if read before assignment.
     * The binding is inflated before setContentView, and the sheets and adapters are set up before
     * loadPolicy so the presenter's callbacks can reach them. imagePickerView is set last, but
     * still before onResume, which uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        setupBottomSheets()
        setupRiskList()
        setupHomeList()

        // The typed getSerializableExtra overload only exists from API 33
        val policyType: InsuranceType? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both branches read the same extra key that createIntent writes, so the two must stay
            // in step.
            intent.getSerializableExtra(
                "intent_extra_policy_type",
                InsuranceType::class.java
            )
        } else {
            // The cast is to a nullable type, so a missing extra gives null instead of throwing.
            intent.getSerializableExtra("intent_extra_policy_type") as InsuranceType?
        }
        // If the intent has no policy type, the policy is never loaded and the screen stays as
        // inflated. The policy number may still be null when passed through.
        policyType?.let {
            lifecycleComponent.loadPolicy(
                intent.getStringExtra("intent_extra_policy_number"),
                it
            )
        }

        // Index 0 of compoundDrawablesRelative is the start drawable. The safe call skips tinting
        // when the label has no start drawable.
        binding.footerSection.titleLabel.compoundDrawablesRelative[0]?.tintDrawable(R.color.icon_tint, this)
        // Both the errorView and loadErrorView retry buttons end in the presenter's onRetryPolicy.
        binding.errorView.retryButton.setOnClickListener { onRetryClick(this, it) }
        binding.loadErrorView.retryButton.setOnClickListener { onRetryTapped(this, it) }
        binding.errorView.backButton.setOnClickListener { onAddDriverClick(this, it) }
        binding.infoSection.actionButton.setOnClickListener { onSaveClick(this, it) }
        binding.summary.button.setOnClickListener { onPaymentClick(this, it) }
        binding.summary.secondaryText.setOnClickListener { onEditClick(this, it) }
        binding.extraSection.labelText.setOnClickListener { onViewClick(this, it) }
        binding.filterSection.phoneButton.setOnClickListener{ onCallClick(this, it) }
        binding.titleSection.quickActions.moreButton.compoundDrawablesRelative[0]?.tintDrawable(
            R.color.icon_accent, this)
        binding.titleSection.quickActions.claimButton.setOnClickListener{ onCoverClick(this, it)}
        binding.titleSection.quickActions.documentsButton.setOnClickListener{ onDocumentsClick(this,it)}
        binding.titleSection.quickActions.moreButton.setOnClickListener{ onViewClaimsClick(this,it) }
        // Must run before onResume, because the lifecycle forwarding there uses imagePickerView.
        slideUpSheet()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The presenter picks the menu resource. Returning true lets the inflated menu be shown.
        menuInflater.inflate(lifecycleComponent.getChatTitleResId(), menu)
        return true
    }

    override fun setupViews() {
        // Registers this activity as both the view and the router, because it implements both
        // presenter interfaces.
        lifecycleComponent.attachView(this, this)
    }

    private fun initToolbar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(R.string.cd_app_bar_back)
        }
    }

    /**
     * Builds the image picker and its save action. The action reads assetId and assetPosition when
     * it fires, not when it is created, so it always reports the asset that showPhotoSheet last
     * stored.
     */
    private fun slideUpSheet() {
        val pickerView = ImagePickerView(this)
        pickerView.setRequestSaveAction {
            lifecycleComponent.onPhotoUploaded(
                imagePickerView.assetId,
                imagePickerView.assetPosition
            )
        }
        imagePickerView = pickerView
    }

    override fun onDestroy() {
        // Runs before super so a Sunpay progress dialog that is still showing is dismissed while
        // the activity window still exists.
        hideSunpayProgress()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button only tells the presenter. super still runs, and its result is returned
            // for every item.
            android.R.id.home -> lifecycleComponent.onClose()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun refreshPolicyDetails() {
        // The presenter's onUpdateContinue runs only on the positive button. Cancel closes the
        // dialog and does nothing else.
        showConfirmDialog(
            R.string.update_continue_alert_title,
            R.string.update_continue_alert_message,
            R.string.continue_action
        ) {
            lifecycleComponent.onUpdateContinue()
        }
    }


    override fun close() = finish()

    override fun clearRefreshing() {
        // Sets result code RESULT_REFRESH_POLICIES (100) so the activity that started this screen
        // gets it when the screen finishes.
        setResult(RESULT_REFRESH_POLICIES)
    }

    override fun showInfoBannerText(locationPreference: String?) {
        // Replaces the click listener on each call, so the most recent locationPreference is the
        // value handed to onLiveChatRequested.
        binding.lastSection.actionButton.setOnClickListener { onLinkClicked(this, locationPreference, it) }
    }

    /**
     * Confirmation gate. The presenter's action runs only if the user accepts the chat dialog.
     */
    override fun showChatAction(positiveButtonAction: () -> Unit) {
        showConfirmDialog(R.string.chat_alert_title,
            R.string.chat_alert_message,
            R.string.chat_alert_action) { positiveButtonAction() }
    }

    /**
     * Same gate as showChatAction, but with the open-browser wording.
     */
    override fun showBingleAction(positiveButtonAction: () -> Unit) {
        showConfirmDialog(R.string.open_browser_alert_title,
            R.string.open_browser_alert_message,
            R.string.continue_action) { positiveButtonAction() }
    }

    override fun showMonthlyPrice(day: String) {
        // The day string fills the placeholder in policy_details_payment_day. The row is made
        // visible here because it starts hidden.
        with(binding.footerSection.paymentDayText) {
            visibility = View.VISIBLE
            text = getString(R.string.policy_details_payment_day, day)
        }
    }

    override fun showRenewalOverdue() {
        with(binding.noticeSection) {
            messageText.text = getString(R.string.policy_details_renewal_overdue)
            frame.visibility = View.VISIBLE
        }
    }

    override fun showStatusContent() {
        binding.titleSection.statusFooter.visibility = View.GONE
    }

    override fun showMotorAssetCount(count: Int) {
        // Passes the count on to the motor adapter. How the adapter uses it is up to
        // RiskDriverAdapter.
        riskDetailsMotorAdapter.resetItemState(count)
    }

    override fun showMotorCovers(riskDetailsList: List<CoverDetails>) {
        riskDetailsMotorAdapter.setItems(riskDetailsList)
    }

    override fun showMotorPhotoUploaded(imageUri: String, position: Int) {
        // Note the argument order: position comes before the URI in the adapter call.
        riskDetailsMotorAdapter.updateImageUri(position, imageUri)
    }

    override fun showHomeAssetCount(count: Int) {
        // Passes the asset count on to the home adapter.
        riskDetailsHomeAdapter.clearCover(count)
    }

    override fun showHomePhotoUploaded(imageUri: String, position: Int) {
        riskDetailsHomeAdapter.setCoverImage(position, imageUri)
    }

    override fun showHomeCovers(riskDetailsList: List<RiskSummary>) {
        riskDetailsHomeAdapter.setCovers(riskDetailsList)
    }

    override fun showPhotoSheet(
        assetId: String,
        position: Int,
        titleId: Int
    ) {
        // The remove button is shown every time the sheet opens. hideAddPhotoDialog can hide it
        // again afterwards.
        pickerBinding.thirdButton.visibility = View.VISIBLE
        pickerBinding.textView.text = getString(titleId)
        // These two values are read later by the save action built in slideUpSheet and by
        // onRemovePhotoClick, so they must be set before the sheet is shown.
        imagePickerView.assetId = assetId
        imagePickerView.assetPosition = position
        imageBottomSheetDialog.show()
    }

    override fun hideAddPhotoDialog() {
        pickerBinding.thirdButton.visibility = View.GONE
    }

    /**
     * Both icons are resolved with the current theme. An id that is not a drawable resource makes
     * getDrawable throw Resources.NotFoundException.
     */
    override fun showPolicyIcon(
        @DrawableRes leftIcon: Int,
        @DrawableRes rightIcon: Int,
        description: String,
        policyNumber: String
    ) {
        with(binding.titleSection) {
            contentLayout.visibility = View.VISIBLE
            logoImage.setImageDrawable(resources.getDrawable(leftIcon, theme))
            badgeImage.setImageDrawable(resources.getDrawable(rightIcon, theme))
            titleText.text = getString(R.string.policy_details_policy_subtitle, description)
            subtitleText.text = getString(R.string.policy_details_policy_number_subtitle, policyNumber)
            // The number gets its own content description string so screen readers announce it
            // with the wording from policy_details_policy_number_desc.
            subtitleText.contentDescription = getString(R.string.policy_details_policy_number_desc, policyNumber)
        }
    }

    override fun clearNotifications() {
        binding.summary.actions.visibility = View.GONE
    }

    override fun showRewardsUnavailable() {
        binding.titleSection.composeView.visibility = View.GONE
    }

    override fun showMySelviTecBanner() {
        // Each call replaces the Compose content. The banner's callback sends taps to the
        // presenter's onViewPolicy.
        with(binding.titleSection.composeView) {
            visibility = View.VISIBLE
            setContent {
                HomeBannerViewPanel {
                    lifecycleComponent.onViewPolicy()
                }
            }
        }
    }

    override fun showAddress(address: String) {
        binding.lastSection.apply {
            addressLayout.visibility = View.VISIBLE
            addressCell.contentText = address
        }
    }

    override fun showEmail(email: String) {
        with(binding.lastSection.emailCell) {
            visibility = View.VISIBLE
            contentText = email
        }
    }

    override fun showContactNumbers(contactNumbers: String) {
        with(binding.lastSection.contactNumbersCell) {
            visibility = View.VISIBLE
            contentText = contactNumbers
        }
    }

    override fun showDiscounts(discounts: String) {
        // The discounts row sits inside titleContainer, so both views have to be made visible.
        binding.titleContainer.visibility = View.VISIBLE
        binding.iconTitleView.apply {
            visibility = View.VISIBLE
            contentText = discounts
        }
    }

    override fun showContactPreference(preference: String) {
        with(binding.lastSection.preferenceCell) {
            visibility = View.VISIBLE
            contentText = preference
        }
    }

    override fun showPremiumAnnual(amount: String) {
        with(binding.footerSection) {
            // showPremiumAnnual, showTotalPremium and showPremiumPrice all write the same two
            // labels, so whichever runs last decides what the footer shows.
            titleLabel.text = getString(R.string.policy_details_annual_premium)
            amountLabel.text = amount
        }
    }

    override fun showNoPremium() {
        with(binding) {
            // Hides both the spacer and the premium row so the gap above the footer collapses too.
            spacer.visibility = View.GONE
            footerSection.premiumRow.visibility = View.GONE
        }
    }

    override fun showTotalPremium(amount: String) {
        with(binding.footerSection) {
            titleLabel.text = getString(R.string.policy_details_total_premium)
            amountLabel.text = amount
        }
    }

    override fun showBankAccount(linkText: String) {
        with(binding.extraSection) {
            // labelText also carries the onViewClick listener from onCreate, so this link leads to
            // the presenter's onUpdateQuickAction.
            labelText.text = linkText
            labelText.visibility = View.VISIBLE
        }
    }

    override fun showCardPayment(
        iconResId: Int,
        description: String,
        numberSuffix: String
    ) {
        // Shows the payment-method row. The icon goes into the start slot of statusText, and the
        // description and card suffix fill valueText.
        with(binding) {
            divider.visibility = View.VISIBLE
            extraSection.rowLayout.visibility = View.VISIBLE

            // Each step can yield null: getDrawable when the resource is missing, then
            // tintDrawable. In either case statusText keeps whatever drawable it had before.
            iconResId.let {
                ContextCompat.getDrawable(this@PolicyDetailsActivity, it)
            }?.tintDrawable(
                    R.color.icon_tint,
                    this@PolicyDetailsActivity
                )?.let {
                extraSection.statusText.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }

            // The two values fill the placeholders of policy_details_payment_method in order:
            // description first, then numberSuffix.
            extraSection.valueText.text = getString(R.string.policy_details_payment_method, description, numberSuffix)
        }
    }

    override fun showUpToDate() {
        updateAndRenewBottomSheet.show()
    }

    override fun showPremiumPrice(
        frequency: String,
        amount: String
    ) {
        with(binding.footerSection) {
            titleLabel.text = getString(
                R.string.policy_details_premium_frequency,
                frequency
            )
            amountLabel.text = amount
        }
    }

    override fun showPolicyMetadata(
        name: String,
        type: String,
        amount: String
    ) {
        with(binding) {
            titleContainer.visibility = View.VISIBLE
            detailsContainer.visibility = View.VISIBLE
            // Only the start drawable is tinted, and only if the view has one.
            detailsValue.compoundDrawablesRelative[0]?.tintDrawable(
                R.color.icon_tint,
                this@PolicyDetailsActivity
            )
            detailsValue.text = name
            // type and amount fill the two placeholders of policy_details_named_driver_subtitle.
            detailsLabel.text =
                getString(R.string.policy_details_named_driver_subtitle, type, amount)
        }
    }

    /**
     * Fills the four date labels of itemSection. labelFour receives endYearEndTime.
     */
    override fun showPolicyDates(startDate: String, startYear: String,
                                 endDate: String, endYear: String, endYearEndTime: String) = with(binding.itemSection) {
        labelOne.text = startDate
        labelTwo.text = startYear
        labelThree.text = endDate
        labelFour.text = endYearEndTime
    }

    override fun showMoreInfoAction() {
        showPolicyAction(R.string.policy_details_more_info)
    }

    override fun showCallUsAction() {
        showPolicyAction(R.string.policy_details_call_us)
    }

    override fun showRenewNowAction() {
        showPolicyAction(R.string.policy_details_renew_now)
    }

    /**
     * Shared by the three action variants. Only the button text differs, and every variant uses
     * the onSaveClick listener set in onCreate.
     */
    private fun showPolicyAction(@StringRes textContent : Int) = with(binding.infoSection) {
        actionButton.visibility = View.VISIBLE
        actionButton.text = resources.getText(textContent)
    }

    override fun hideStatusActions() {
        binding.infoSection.bannerLayout.visibility = View.GONE
    }

    override fun showRenewActions() {
        // Despite the name, this hides the action button that showPolicyAction shows.
        binding.infoSection.actionButton.visibility = View.GONE
    }

    override fun showContactInfo(@StringRes title: Int, @StringRes address: Int, @StringRes phoneNum: Int) = with(binding.filterSection) {
        // The same phone string is used as the button text and its content description, so screen
        // readers read the number itself.
        container.visibility = View.VISIBLE
        titleText.text = getString(title)
        addressText.text = getString(address)
        phoneButton.text = getString(phoneNum)
        // Taps on this button go through onCallClick to the presenter's onPolicyAction.
        phoneButton.contentDescription = getString(phoneNum)
    }

    override fun hideContactInfo() {
        binding.filterSection.container.visibility = View.GONE
    }

    override fun showStatusFooter() {
        binding.titleSection.statusFooter.visibility = View.VISIBLE
    }

    override fun showStatusBanner(statusBanner: PolicyBannerViewModel) {
        // The presenter's banner model supplies all three resources. backgroundColorRes is loaded
        // as a drawable for the banner background.
        binding.infoSection.apply {
            bannerLayout.visibility = View.VISIBLE
            bannerLayout.background = getDrawable(statusBanner.backgroundColorRes)
            bannerIcon.setImageResource(statusBanner.iconRes)
            bannerText.text = getString(statusBanner.statusTextRes)
        }
    }

    override fun hideStatusMessage() {
        binding.noticeSection.frame.visibility = View.GONE
    }

    override fun showMoreInfoSheet() {
        // The only button does nothing of its own; AlertDialog closes the dialog when a button is
        // pressed.
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(R.string.more_info_alert_title)
            .setMessage(R.string.more_info_alert_message)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                onNoOpClick(dialog, which)
            }
            .show()
    }

    override fun showSunpayMessage(changeToEmailText: String) {
        with(binding){
            // Shows the summary actions row. Its secondaryText is wired to onEditClick, which
            // calls the presenter's onChangeToEmailTapped.
            summary.actions.visibility = View.VISIBLE
            summary.secondaryText.text = changeToEmailText
        }
    }

    override fun showSunpayLoading() {
        // setCancelable(false) stops back presses and outside taps from closing the dialog. Only
        // hideSunpayProgress or onDestroy closes it.
        progressDialog = MessageAlertBuilder(this)
            .setBodyText(getString(R.string.policy_details_sunpay_loading))
            .setCancelable(false)
            .show()
    }

    override fun showGenericErrorMessage(brandName: String) {
        // The retry action is a reference to the presenter's function, so it calls
        // onTryAgainSunpayClicked on the presenter that is current at the time. The text is set
        // after the snackbar is shown, with the brand name filling the error string.
        snackbarComponent.showIndefiniteRetry(binding.coordinatorLayout, lifecycleComponent::onTryAgainSunpayClicked)
        snackbarComponent.setText(resources.getString(R.string.policy_details_sunpay_error, brandName))
    }

    /**
     * Shows only policyActionView and hides the other two error containers. The toolbar turns to
     * the error color until hideErrorViews restores it.
     */
    override fun showErrorTitle(@StringRes message: Int) = with(binding){
        policyActionView.container.visibility = View.VISIBLE
        loadErrorView.container.visibility = View.GONE
        errorView.container.visibility = View.GONE
        setActionBarColor(R.color.toolbar_error)
        policyActionView.messageText.text = getString(message)
    }

    override fun showErrorMessage(@StringRes message: Int) {
        snackbarComponent.showIndefinite(binding.coordinatorLayout, message, R.string.dismiss)
    }

    override fun showPaymentErrorScreen(policyId: String, brandName: String, errorCode: ErrorCode?) {
        // Launched through sunpayLauncher, so any result that carries data comes back to the
        // presenter's onPaymentResult.
        sunpayLauncher.launch(
            PolicyRenewalActivity.newIntent(
                this,
                policyId,
                brandName,
                errorCode
            )
        )
    }

    override fun showLoadFailedState() {
        snackbarComponent.showIndefiniteRetryAlt(binding.coordinatorLayout, lifecycleComponent::onTryAgainSunpayClicked)
    }

    override fun showNetworkErrorDialog() {
        with(binding) {
            // Shows the load-error container, whose retry button leads to onRetryPolicy. The
            // toolbar gets the error color.
            loadErrorView.container.visibility = View.VISIBLE
            errorView.container.visibility = View.GONE
            setActionBarColor(R.color.toolbar_error)
        }
    }

    override fun showGenericError() {
        with(binding) {
            // Unlike the other error states, this one leaves the toolbar color unchanged.
            errorView.container.visibility = View.VISIBLE
            loadErrorView.container.visibility = View.GONE
        }
    }

    override fun showRenewalDue() {
        with(binding.noticeSection) {
            messageText.text = getString(R.string.policy_details_renewal_due)
            frame.visibility = View.VISIBLE
        }
    }

    override fun showUpdateInProgress() {
        updateAndRenewBottomSheet.hide()
    }

    override fun hideErrorViews() {
        with(binding) {
            // Clears all three error containers at once and puts the toolbar color back to
            // default.
            policyActionView.container.visibility = View.GONE
            loadErrorView.container.visibility = View.GONE
            errorView.container.visibility = View.GONE
            setActionBarColor(R.color.toolbar_default)
        }
    }

    override fun hidePolicyDetailsSkeleton() {
        // This method makes the scroll view visible, and hideErrorState hides it.
        binding.scrollView.visibility = View.VISIBLE
    }

    override fun hideErrorState() {
        binding.scrollView.visibility = View.GONE
    }

    override fun hideSunpayProgress() {
        // Hands the current dialog, which may be null, to DialogDismisser and stores what it
        // returns. This is safe to call again, as onDestroy does.
        progressDialog = DialogDismisser.dismiss(progressDialog)
    }

    override fun showPolicyCancelled() {
        with(binding.itemSection) {
            // Both end-date labels turn to the warning color. Nothing in this class sets them
            // back.
            labelThree.setTextColor(ContextCompat.getColor(this@PolicyDetailsActivity, R.color.text_warning))
            labelFour.setTextColor(ContextCompat.getColor(this@PolicyDetailsActivity, R.color.text_warning))
        }
    }

    override fun dialPhoneNumber(@StringRes phoneNumber: Int) {
        dialNumber(resources.getString(phoneNumber))
    }

    override fun showCancellationPending() {
        binding.itemSection.iconImage.visibility = View.VISIBLE
    }

    override fun showLoadingState() {
        binding.titleSection.contentLayout.visibility = View.GONE
    }

    override fun hideLoading() {
        // hideLoading hides emptyState's progress layout and showContent shows it.
        binding.emptyState.progressLayout.visibility = View.GONE
    }

    override fun showContent() {
        binding.emptyState.progressLayout.visibility = View.VISIBLE
    }

    override fun showErrorDialog(errorCode: ErrorCode?) {
        // Started with a plain startActivity, so no result comes back to the presenter.
        startActivity(PolicyMissedPaymentActivity.createErrorIntent(this, errorCode))
    }

    override fun openOurBrands() {
        openInCustomTab(AppUrl.OUR_BRANDS.toUri())
    }

    override fun openBingleRenewal() {
        openInCustomTab(AppUrl.BINGLE_POLICY_RENEWAL.toUri())
    }

    override fun showQuickAction(actionText: Int, positiveButtonAction: () -> Unit) {
        // Concatenates the resolved strings with spaces. For example, if open_app_alert_action
        // reads "Open" and actionText reads "Claims", the button reads "Open Claims" and the
        // message ends with " Claims.".
        val actionName = this.getString(R.string.open_app_alert_action) + " " + this.getString(actionText)
        val actionMessage = getString(R.string.open_app_alert_message) + " " + this.getString(actionText) + "."
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(R.string.open_app_alert_title)
            .setMessage(actionMessage)
            .setPositiveButton(actionName) { dialog, which ->
                invokeConfirmAction(positiveButtonAction, dialog, which)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun showDateSection() {
        // Zero elevation removes the action bar's shadow.
        supportActionBar?.setElevation(0f)
    }


    override fun openPolicyFlow(policyDetails: Policy2, contextExtensionsRouterComponent: ChatNavigator) {
        // The chat navigator is passed in by the caller, so this activity holds no navigator of
        // its own.
        contextExtensionsRouterComponent.navigateWithPayload(policyDetails, this)
    }

    override fun openPaymentResult(policyId: String, brandName: String, message: String?) {
        // Goes through missedPaymentLauncher, so the result code comes back to the presenter's
        // onRetryAction.
        missedPaymentLauncher.launch(PolicyRenewalActivity.newSunpayIntent(this,
            policyId,
            brandName,
            message)
        )
    }

    override fun openLiveChat(liveChatDetails: LiveChatDetails) {
        // Asks first. Only the positive button calls the presenter's startLiveChat with the same
        // details.
        showConfirmDialog(R.string.live_chat_alert_title, R.string.live_chat_alert_message, R.string.live_chat_alert_action) {
            lifecycleComponent.startLiveChat(liveChatDetails)
        }
    }

    override fun openChat(
        liveChatDetails: LiveChatDetails,
        hasLiveChat: Boolean,
        chatStartDestination: ChatStartDestination,
        contextExtensionsRouterComponent: ChatNavigator
    ) {
        contextExtensionsRouterComponent.navigateToChatHelp(
            this,
            hasLiveChat,
            chatStartDestination,
            liveChatDetails
        )
    }

    override fun openClaimsRoute(claimLodgementDetails: PolicySummary) {
        val intent = UpliftClaimIntroductionActivity.createIntent(this, claimLodgementDetails)
        startActivity(intent)
    }

    override fun openDocuments(
        requestDocumentItem: PolicyProduct,
        documents: List<Policy2.Document>
    ) {
        startActivity(PolicyDocumentsActivity.newIntent(this, requestDocumentItem, documents))
    }

    override fun openPolicyActionUri(url: URI, brand: Brand) {
        // The webview screens started here, in openUpdatePolicy, in openActionUri and in
        // openPolicyLink differ only in their title. Each one's return ends in the presenter's
        // onRetryFetch.
        webviewLauncher.launch(PolicyUpdateWebviewActivity.newIntent(this, url, resources.getString(R.string.policy_action_title), brand))
    }

    override fun openUri(url: URI) {
        // Converts the java.net.URI into an Android Uri for an ACTION_VIEW intent, and hands it to
        // startActivityIfResolvable.
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, url.toAndroidUri()))

    }

    override fun openUpdatePolicy(url: URI, brand: Brand) {
        webviewLauncher.launch(PolicyUpdateWebviewActivity.newIntent(this, url, resources.getString(R.string.policy_update_title), brand))
    }


    /**
     * Shared dialog for the confirm-then-act flows. action runs only on the positive button, and
     * the cancel button has no listener beyond closing the dialog.
     */
    private fun showConfirmDialog(
        @StringRes title: Int, @StringRes message: Int, @StringRes actionTitle: Int, action: () -> Unit
    ) {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(actionTitle) { dialog, which ->
                invokePositiveAction(
                    action,
                    dialog,
                    which
                )
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Wraps the resolved color in a ColorDrawable because the action bar takes a background
     * drawable, not a color. The call does nothing when there is no support action bar.
     */
    private fun setActionBarColor(colorRes: Int) =
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, colorRes)))

    override fun openActionUri(url: URI, brand: Brand) {
        webviewLauncher.launch(
            PolicyUpdateWebviewActivity.newIntent(this, url, resources.getString(R.string.policy_details_action_title), brand)
        )
    }

    override fun openListedItem(risk: ProductInfo, title: Int, policyStatus: PolicyStatus, from: Int, updateCover: UpdateCover?) {
        // Goes through coverDetailsLauncher, so the presenter's onPolicyChangedResult gets the
        // result code.
        coverDetailsLauncher.launch(
            CoverDetailsActivity.newIntent(
                this,
                risk,
                title,
                policyStatus,
                from,
                updateCover
            )
        )
    }

    override fun openListedDrivers(listedDrivers: VehicleDetails) {
        listedDriversLauncher.launch(ListedDriversActivity.newIntent(this, listedDrivers))
    }

    override fun openQuickActionsUpdate(updateCover: UpdateCover) {
        // Uses the same launcher as openListedItem, so both screens report back through
        // onPolicyChangedResult.
        coverDetailsLauncher.launch(UpdateCoverActivity.createIntent(this, updateCover))
    }

    override fun openSunpayUrl(url: URI, @StringRes message: Int) {
        // The message resource is resolved here and passed to SunpayActivity as a string, along
        // with the URL.
        sunpayLauncher.launch(SunpayActivity.Launcher.createIntent(this, resources.getString(message), url))
    }

    override fun openPolicyLink(url: URI, @StringRes message: Int, brand: Brand) {
        webviewLauncher.launch(PolicyUpdateWebviewActivity.newIntent(this, url, getString(message), brand))
    }

    override fun openPaymentFlow(policyType: InsuranceType, policyNumber: String, riskSecondary: String?) {
        missedPaymentLauncher.launch(
            PolicyMissedPaymentActivity.createIntent(
                this,
                policyType,
                policyNumber,
                riskSecondary
            )
        )
    }

    /**
     * This and the next two overrides pass the activity's lifecycle on to imagePickerView, each
     * after super.
     */
    override fun onResume() {
        super.onResume()
        imagePickerView.resumePresenter()
    }

    override fun onPause() {
        super.onPause()
        imagePickerView.pausePresenter()
    }

    override fun onStop() {
        super.onStop()
        imagePickerView.stopPresenter()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and grant results are passed on. The permission names are dropped.
        imagePickerView.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Every launcher is created in a property initializer, which runs during construction. That
     * satisfies the AndroidX rule that registerForActivityResult be called before the activity is
     * started.
     */
    private val sunpayLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val intent = result.data
            // A result with no data intent, such as the one from a plain back press, is dropped,
            // and the presenter is not told.
            if (intent != null) {
                lifecycleComponent.onPaymentResult(
                    result.resultCode,
                    intent.getStringExtra("sunpay_payment_response_key")
                )
            }
        }


    /**
     * Passes the result code on whether or not the child returned data.
     */
    private val missedPaymentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleComponent.onRetryAction(result.resultCode)
        }

    private val coverDetailsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleComponent.onPolicyChangedResult(result.resultCode)
        }

    /**
     * The result is ignored. Every return from a webview screen triggers the presenter's
     * onRetryFetch.
     */
    private val webviewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleComponent.onRetryFetch()
        }

    private val listedDriversLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            lifecycleComponent.onPolicyUpdated(result.resultCode)
        }

    companion object {
        /**
         * Result code sent to the caller by clearRefreshing.
         */
        private const val RESULT_REFRESH_POLICIES = 100

        /**
         * Builds the only intent shape that onCreate can read. The extra keys must match the ones
         * used there, or the policy will not load.
         */
        fun createIntent(
            context: Context,
            policyNumber: String,
            policyType: InsuranceType
        ): Intent {
            return Intent(context, PolicyDetailsActivity::class.java)
                .putExtra(
                    "intent_extra_policy_number",
                    policyNumber
                )
                .putExtra("intent_extra_policy_type", policyType)
        }

        /**
         * Adapts a plain lambda to a dialog button callback. The dialog and button index are not
         * used.
         */
        private fun invokePositiveAction(
            action: () -> Unit,
            dialog: DialogInterface,
            which: Int
        ) {
            action.invoke()
        }

        /**
         * Same adaptation as invokePositiveAction, used by showQuickAction.
         */
        private fun invokeConfirmAction(
            action: () -> Unit,
            dialog: DialogInterface,
            which: Int
        ) {
            action.invoke()
        }

        /**
         * Empty on purpose. The OK button needs a listener, and the dialog closes itself when
         * pressed.
         */
        private fun onNoOpClick(dialog: DialogInterface, which: Int) {

        }

        /**
         * Companion functions can reach the activity's private members, which is why each handler
         * takes the activity as a parameter.
         */
        private fun onLinkClicked(activity: PolicyDetailsActivity, policyDetailsAction: String?, view: View) {
            activity.lifecycleComponent.onLiveChatRequested(policyDetailsAction)
        }

        private fun onCallClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onPolicyAction()
        }

        private fun onViewClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onUpdateQuickAction()
        }

        private fun onDocumentsClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onDocumentsQuickAction()
        }

        private fun onCoverClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onClaimQuickAction()
        }

        /**
         * onRetryClick and onRetryTapped both call onRetryPolicy. One serves errorView's retry
         * button and the other serves loadErrorView's.
         */
        private fun onRetryClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onRetryPolicy()
        }

        private fun onRetryTapped(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onRetryPolicy()
        }

        /**
         * Wired to errorView's back button in onCreate. It asks the presenter to navigate back.
         */
        private fun onAddDriverClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onNavigateBack()
        }

        /**
         * Wired to the quick actions moreButton.
         */
        private fun onViewClaimsClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onPrimaryAction()
        }

        /**
         * Wired to the summary's main button. It calls the presenter's onRefresh.
         */
        private fun onPaymentClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onRefresh()
        }

        private fun onEditClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onChangeToEmailTapped()
        }

        /**
         * Handlers for the update and renew buttons in updateAndRenewBottomSheet.
         */
        private fun onUpdateNowClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onUpdateNowQuickAction()
        }

        private fun onRenewNowClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onRenewNowQuickAction()
        }

        private fun onSaveClick(activity: PolicyDetailsActivity, view: View) {
            activity.lifecycleComponent.onUpdatePolicy()
        }

        /**
         * Each photo-sheet handler dismisses the sheet first, then calls imagePickerView, then
         * tells the presenter.
         */
        private fun onPickFromGalleryClick(activity: PolicyDetailsActivity, view: View) {
            activity.imageBottomSheetDialog.dismiss()
            activity.imagePickerView.releasePresenter()
            activity.lifecycleComponent.publishAnalytics(PolicyAnalyticsEvents.POLICY_ADD_PHOTO_FROM_PHOTOS)
        }

        private fun onTakePhotoClick(activity: PolicyDetailsActivity, view: View) {
            activity.imageBottomSheetDialog.dismiss()
            activity.imagePickerView.onViewDestroyed()
            activity.lifecycleComponent.publishAnalytics(PolicyAnalyticsEvents.POLICY_ADD_PHOTO_TAKE_PHOTO)
        }

        private fun onRemovePhotoClick(activity: PolicyDetailsActivity, view: View) {
            activity.imageBottomSheetDialog.dismiss()
            activity.imagePickerView.onViewReleased()
            // Uses the position stored by the last showPhotoSheet, so the presenter removes the
            // photo of that asset.
            activity.lifecycleComponent.onRemovePhotoTapped(
                activity.imagePickerView.assetPosition
            )
        }
    }

    /**
     * Builds both sheets once per activity instance. Later show and hide calls reuse them, so
     * content and listeners are bound only once.
     */
    private fun setupBottomSheets() {
        val sheetBinding = UpdateRenewSheetBinding.inflate(layoutInflater).apply {
            updateButton.setOnClickListener { onUpdateNowClick(this@PolicyDetailsActivity, it) }
            renewButton.setOnClickListener { onRenewNowClick(this@PolicyDetailsActivity, it) }
        }
        updateAndRenewBottomSheet = BottomSheetDialog(this).apply {
            setContentView(sheetBinding.root)
            // Both sheet windows get FLAG_TRANSLUCENT_STATUS.
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        pickerBinding = ButtonsFormBinding.inflate(layoutInflater)
        imageBottomSheetDialog = BottomSheetDialog(this).apply {
            setContentView(pickerBinding.root)
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Button map for the photo sheet: secondButton picks from the gallery, firstButton takes a
        // photo, and thirdButton removes the photo. Only thirdButton's visibility changes
        // elsewhere.
        with(pickerBinding) {
            secondButton.setOnClickListener { onPickFromGalleryClick(
                this@PolicyDetailsActivity,
                it
            ) }
            firstButton.setOnClickListener { onTakePhotoClick(
                this@PolicyDetailsActivity,
                it
            ) }
            thirdButton.setOnClickListener { onRemovePhotoClick(
                this@PolicyDetailsActivity,
                it
            ) }
        }
    }

    private fun setupRiskList() {

        // The motor list scrolls horizontally, and its size can change as items arrive, hence
        // setHasFixedSize(false).
        riskDetailsMotorAdapter = RiskDriverAdapter(this)
        binding.secondaryList.adapter = riskDetailsMotorAdapter
        binding.secondaryList.setHasFixedSize(false)
        binding.secondaryList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        // The adapter may pass a null assetId or claimForm, and these go to the presenter
        // unchanged.
        riskDetailsMotorAdapter.setUploadImageClickListener { assetId: String?, position: Int, claimForm: Boolean? ->
            lifecycleComponent.onAddPhotoTapped(
                assetId,
                position,
                claimForm
            )
        }

        // The home adapter's details click goes to the same presenter method, so item taps from
        // either list take the same path.
        riskDetailsMotorAdapter.setRiskDetailsClickListener { assetId, from ->
            lifecycleComponent.onListedItemTapped(assetId, from)
        }

        riskDetailsMotorAdapter.setRiskListedDriversClickListener {
            lifecycleComponent.onListedDriversUpdated(it)
        }
    }

    private fun setupHomeList() {

        riskDetailsHomeAdapter = CoverDetailsAdapter(this)
        binding.primaryList.adapter = riskDetailsHomeAdapter
        binding.primaryList.setHasFixedSize(false)
        binding.primaryList.layoutManager = LinearLayoutManager(this)
        // Keeps no recycled views of view type 0, so each view of that type that scrolls in is
        // freshly created instead of reused from the pool.
        binding.primaryList.recycledViewPool.setMaxRecycledViews(0, 0)

        riskDetailsHomeAdapter.setDetailsClickListener { assetId, from ->
            lifecycleComponent.onListedItemTapped(
                assetId,
                from
            )
        }

        // Unlike the motor list, this adapter passes a non-null assetId and claimForm to the same
        // presenter callback.
        riskDetailsHomeAdapter.setUploadImageClickListener { assetId: String, position: Int, claimForm: Boolean ->
            lifecycleComponent.onAddPhotoTapped(
                assetId,
                position,
                claimForm
            )
        }
    }

}
