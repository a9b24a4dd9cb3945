/*
 * Shows one claim's details and its excess payment state, and acts as both the display and the
 * router for an injected ClaimExcessPresenter. onCreate inflates the binding, wires each button to
 * a presenter call and passes on the claim number from the launching intent. setupViews then
 * attaches this activity to the presenter, which drives the screen through the show, hide and open
 * callbacks below. Payment and claim-action screens are started through two result launchers, and
 * their callbacks report back to the same presenter. Two nullable fields hold the current info and
 * message dialogs, so later callbacks and onDestroy can pass them to shouldBeDismissed.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import marketplace.adapter.ItemAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import brand.Brand
import app.ui.binding.ClaimDetailBinding
import app.dialog.InfoDialog
import app.dialog.MessageAlertBuilder
import java.net.URI
import javax.inject.Inject
import app.util.registerActivityResultLauncher
import app.links.AppUrl
import claimactions.ClaimActionItem
import app.util2.startActivityIfResolvable
import app.util2.dialNumber
import claim.excess.ClaimExcessPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import text.formatClaimNumber
import app.ui.util.spaceOutDigits
import ui.shouldBeDismissed

/**
 * Implements the presenter's display and router interfaces plus the adapter's click listener, so
 * the presenter and the action list can all call back into this one activity.
 */
@StabilityInferred(parameters = 0)
class ClaimDetailsActivity : BaseClaimDetailsActivity(), ClaimExcessPresenter.ExcessDisplay, ClaimExcessPresenter.ExcessRouter, ItemAdapter.OnActionClickListener {

    /**
     * Injected and lateinit, so any use before injection throws
     * UninitializedPropertyAccessException; every presenter call goes through lifecycleComponent,
     * which reads this field.
     */
    @Inject lateinit var presenter: ClaimExcessPresenter
    @Inject lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: ClaimDetailBinding
    /**
     * Built in onCreate with this activity as the click listener, so taps on a next-step item
     * reach onActionClick.
     */
    private lateinit var nextStepsAdapter: ItemAdapter
    /**
     * Holds the dialog opened by showStringMessage so that hideLoading can later pass it to
     * shouldBeDismissed.
     */
    private var messageDialog: AlertDialog? = null
    /**
     * Holds the most recent InfoDialog from either success method; showRefreshing and onDestroy
     * reach it only through this field.
     */
    private var infoDialog: InfoDialog? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts. Whatever the claim action screen returns, its callback only asks the
     * presenter to retry loading the claim.
     */
    private val claimActionLauncher = registerActivityResultLauncher {
        lifecycleComponent.retryClaimLoad()
    }

    /**
     * Also registered at construction, for the same lifecycle reason. A result with no data Intent
     * is dropped, so the presenter is told about a payment only when data comes back.
     */
    private val sunpayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (data != null) {
            // Passes the raw result code together with the response string read from the extra;
            // that string can still be null if the extra is missing.
            lifecycleComponent.onPaymentResult(result.resultCode, data.getStringExtra("sunpay_payment_response_key"))
        }
    }

    /**
     * Satisfies the base class's lifecycleComponent by returning the injected presenter, so the
     * base class and this class talk to the same instance.
     */
    override val lifecycleComponent: ClaimExcessPresenter get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated and set as the content view before any of the listeners
        // below touch its views.
        binding = ClaimDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        nextStepsAdapter = ItemAdapter(this, this)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = nextStepsAdapter

        binding.footerSection.primaryButton.setOnClickListener {
            lifecycleComponent.onPayExcessClicked()
        }

        binding.footerSection.secondaryButton.setOnClickListener {
            lifecycleComponent.openExcessDetails()
        }

        binding.statusSection.actionButton.setOnClickListener {
            lifecycleComponent.reloadClaim()
        }

        binding.statusSection.footerText.setOnClickListener {
            lifecycleComponent.navigateBack()
        }

        binding.bottomSection.actionButton.setOnClickListener {
            lifecycleComponent.reloadClaim()
        }

        // The toolbar must be installed first, otherwise supportActionBar below is null and the
        // apply block is skipped.
        setSupportActionBar(binding.disclaimerSection.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.navigateUpIcon)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setTitle(resources.getText(StringResources.claimDetailsTitle))
        }

        // The claim number reaches the presenter only if the launching intent carries the extra
        // set by createIntent; otherwise this path sets nothing.
        intent?.apply {
            getStringExtra(EXTRA_CLAIM_NUM)?.let {
                lifecycleComponent.setClaimNumber(it)
            }
        }
    }

    override fun setupViews() {
        // Passes this activity twice, once as the ExcessDisplay and once as the ExcessRouter.
        lifecycleComponent.attach(this, this)
    }

    /**
     * Runs hideLoading and showRefreshing before super.onDestroy, which passes both dialog fields
     * through shouldBeDismissed while the activity still exists.
     */
    override fun onDestroy() {
        hideLoading()
        showRefreshing()
        super.onDestroy()
    }

    /**
     * Also reveals the scroll view. The visible text stays as given, and only the accessibility
     * description uses its spaceOutDigits form.
     */
    override fun showClaimIcon(@DrawableRes iconResId: Int, riskDescription: String) {
        binding.scrollView.isVisible = true
        binding.iconImage.setImageResource(iconResId)
        binding.valueText.text = riskDescription
        binding.valueText.contentDescription = riskDescription.spaceOutDigits()
    }

    override fun showClaimHeader(iconResId: Int, brand: String, policyDescription: String) {
        binding.infoSection.icon.setImageResource(iconResId)
        binding.infoSection.icon.contentDescription = getString(StringResources.policyIconDescription, brand, policyDescription)
        binding.infoSection.label.text = policyDescription
    }

    override fun showClaimDate(claimNumber: String) {
        binding.subtitleText.text = formatClaimNumber("${resources.getString(StringResources.claimNumberText, claimNumber)}")
    }

    override fun showDefaultAmount(claimProgress: String) {
        binding.amountText.isVisible = true
        binding.amountText.text = claimProgress
    }

    override fun showPaidAmount(total: String) {
        // The four banner methods share the one footer bannerView. Each calls reset before setting
        // its icon and adding its header, and differs only in the label and description resources
        // it uses.
        binding.footerSection.bannerView.apply {
            reset()
            icon = getDrawable(ResourceIds.excessBannerIcon)
            addHeader(getString(StringResources.excessPaidLabel))
            titleText = total
            contentDescription = getString(StringResources.excessAmountDescription, total)
        }
    }

    override fun showErrorAmount(outstanding: String) {
        binding.footerSection.bannerView.apply {
            reset()
            icon = getDrawable(ResourceIds.excessBannerIcon)
            addHeader(getString(StringResources.excessOutstandingLabel))
            titleText = outstanding
            contentDescription = getString(StringResources.excessOutstandingDescription, outstanding)
        }
    }

    override fun showPaidExcess(total: String) {
        binding.footerSection.bannerView.apply {
            reset()
            icon = getDrawable(ResourceIds.excessBannerIcon)
            addHeader(getString(StringResources.excessTotalLabel))
            titleText = total
            contentDescription = getString(StringResources.excessTotalDescription, total)
        }
    }

    override fun showExcessMessage(total: String) {
        binding.footerSection.bannerView.apply {
            reset()
            icon = getDrawable(ResourceIds.excessBannerIcon)
            addHeader(getString(StringResources.excessDueLabel))
            titleText = total
            contentDescription = getString(StringResources.excessAmountDescription, total)
        }
    }

    /**
     * Inside bannerView.apply, titleText means the banner's text property, which takes the total.
     * The footer's titleText view is named through binding so it can be made visible there, and
     * after the inner block it gets the reference number.
     */
    override fun showAmountWithNote(total: String, referenceNumber: String) {
        binding.footerSection.apply {
            bannerView.apply {
                reset()
                binding.footerSection.dividerView.isVisible = true
                binding.footerSection.titleText.isVisible = true
                icon = getDrawable(ResourceIds.excessBannerIcon)
                addHeader(getString(StringResources.excessDueLabel))
                titleText = total
                contentDescription = getString(StringResources.excessAmountDescription, total)
            }
            titleText.setCompoundDrawablesWithIntrinsicBounds(ResourceIds.referenceNumberIcon, 0, 0, 0)
            titleText.text = resources.getString(StringResources.referenceNumberText, referenceNumber)
            // The description uses the spaceOutDigits form of the reference number, while the
            // visible text keeps it as passed.
            titleText.contentDescription = getString(StringResources.referenceNumberDescription, referenceNumber.spaceOutDigits())
        }
    }

    override fun hideActions() {
        binding.labelText.isGone = true
        binding.dividerView.isGone = true
        binding.recyclerView.isGone = true
    }

    /**
     * Despite its name, this makes the label, divider and list visible again, reversing
     * hideActions.
     */
    override fun clearActions() {
        binding.labelText.isVisible = true
        binding.dividerView.isVisible = true
        binding.recyclerView.isVisible = true
    }

    override fun showActionList(actions: List<ClaimActionItem>) {
        nextStepsAdapter.setItems(actions)
    }

    /**
     * showPaymentMessage and showActionMessage both reveal the shared footer subtitle.
     * clearActionMessage and showActionProgress each hide it along with only their own button, so
     * hiding either one also hides the subtitle shown for the other.
     */
    override fun showPaymentMessage(label: String) {
        binding.footerSection.primaryButton.apply {
            isVisible = true
            text = label
            binding.footerSection.subtitleText.isVisible = true
        }
    }

    override fun showActionMessage(label: String) {
        binding.footerSection.secondaryButton.apply {
            isVisible = true
            text = label
            binding.footerSection.subtitleText.isVisible = true
        }
    }

    override fun clearActionMessage() {
        binding.footerSection.apply {
            primaryButton.isGone = true
            subtitleText.isGone = true
        }
    }

    override fun showClaimSubtitle(subLossCause: String) {
        binding.actionSection.container.isVisible = true
        binding.actionSection.subtitleText.contentDescription = getString(StringResources.subLossCauseDescription, subLossCause)
        binding.actionSection.titleText.text = subLossCause
    }

    override fun hideAction() {
        binding.footerSection.cardView.isGone = true
    }

    override fun showClaimStatus(lossCause: String) {
        binding.detailSection.apply {
            container.isVisible = true
            label.contentDescription = getString(StringResources.lossCauseDescription, lossCause)
            value.text = lossCause
        }
    }

    override fun showExcessDate(eventDate: String) {
        binding.headerSection.apply {
            rowLayout.isVisible = true
            subtitleText.contentDescription = getString(StringResources.eventDateDescription, eventDate)
            titleText.text = eventDate
        }
    }

    override fun showNetworkRetry() {
        // The retry action is a bound reference to onPayExcessClicked, so tapping retry repeats
        // the pay-excess request; showTimeoutError uses the same action.
        snackbarComponent.showShortRetry(binding.root, lifecycleComponent::onPayExcessClicked)
    }

    override fun showClaimLoading() {
        binding.summarySection.root.isVisible = true
    }

    override fun hideClaimLoading() {
        binding.summarySection.root.isGone = true
    }

    /**
     * showLoadError and showLoadConnectionError are exclusive: each shows one error section and
     * hides the other. Both sections' buttons call reloadClaim, as wired in onCreate.
     */
    override fun showLoadError() {
        binding.statusSection.root.isVisible = true
        binding.bottomSection.root.isGone = true
    }

    override fun showLoadConnectionError() {
        binding.bottomSection.root.isVisible = true
        binding.statusSection.root.isGone = true
    }

    override fun showTimeoutError() {
        snackbarComponent.showShortRetryAlt(binding.root, lifecycleComponent::onPayExcessClicked)
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.root)
    }

    /**
     * The payment screen's outcome returns through sunpayLauncher and reaches onPaymentResult.
     */
    override fun openWebUrl(url: URI) {
        val title = resources.getString(StringResources.paymentScreenTitle)
        sunpayLauncher.launch(SunpayActivity.Launcher.createIntent(this, title, url))
    }

    /**
     * Whatever this flow returns, claimActionLauncher's callback triggers retryClaimLoad.
     * openClaimFlow only resolves its title resource and then delegates here.
     */
    override fun openActionFlow(title: String, url: URI, brand: Brand, mapUrl: Boolean) {
        claimActionLauncher.launch(ClaimActionActivity.IntentFactory.createIntent(this, title, url, brand, mapUrl))
    }

    override fun openClaimFlow(@StringRes title: Int, url: URI, brand: Brand, mapUrl: Boolean) {
        openActionFlow(getString(title), url, brand, mapUrl)
    }

    override fun openReceipt(phoneNumber: String) {
        dialNumber(phoneNumber)
    }

    override fun popBack() {
        // Opens AppUrl.OUR_BRANDS as an ACTION_VIEW intent through startActivityIfResolvable, and
        // does not finish this activity.
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.OUR_BRANDS.url)))
    }

    override fun showRefreshing() {
        // Only passes infoDialog through shouldBeDismissed and stores whatever that returns;
        // nothing on screen is refreshed here.
        infoDialog = infoDialog.shouldBeDismissed()
    }

    override fun showPaymentCount(updatedPaidCount: Int, claimProgress: String) {
        binding.progressBar.isVisible = true
        binding.progressBar.setProgress(updatedPaidCount, claimProgress)
    }

    override fun showActionProgress() {
        binding.footerSection.apply {
            secondaryButton.isGone = true
            subtitleText.isGone = true
        }
    }

    /**
     * Both the primary click listener and the showButton callback call refreshClaim. For example,
     * null gives the paymentReceived title, message and button, while "$120.00" gives the
     * nextPayment texts with that amount inserted in the message. Touching outside does not cancel
     * the dialog.
     */
    override fun showSunpayReceiptSuccessDialog(nextPayment: String?) {
        infoDialog = InfoDialog(ContextThemeWrapper(this, StyleResources.dialogTheme))
        infoDialog?.apply {
            setPrimaryClickListener {
                lifecycleComponent.refreshClaim()
            }
            setIconResource(ResourceIds.paymentReceivedIcon)
            var title = getString(StringResources.paymentReceivedTitle)
            var message = getString(StringResources.paymentReceivedMessage)
            var buttonText = getString(StringResources.paymentReceivedButton)

            // A pending next payment switches the dialog to its follow-up texts
            if (nextPayment != null) {
                title = getString(StringResources.nextPaymentTitle)
                message = getString(StringResources.nextPaymentMessage, nextPayment)
                buttonText = getString(StringResources.nextPaymentButton)
            }

            setHeading(title)
            setMessage(message)
            showButton(buttonText) {
                lifecycleComponent.refreshClaim()
            }
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    override fun showStringMessage(message: Int) {
        // The dialog cannot be cancelled by the user, so it stays open until hideLoading passes
        // messageDialog to shouldBeDismissed.
        messageDialog = MessageAlertBuilder(this).setBodyText(getString(message)).setCancelable(false).show()
    }

    override fun hideLoading() {
        messageDialog = messageDialog.shouldBeDismissed()
    }

    override fun showPaymentSuccess() {
        // Like the receipt dialog but with fixed texts; both click paths refresh the claim, and an
        // outside touch cannot close it.
        infoDialog = InfoDialog(ContextThemeWrapper(this, StyleResources.dialogTheme))
        infoDialog?.apply {
            setPrimaryClickListener {
                lifecycleComponent.refreshClaim()
            }
            setIconResource(ResourceIds.paymentSuccessIcon)
            setHeading(getString(StringResources.paymentSuccessTitle))
            setMessage(getString(StringResources.paymentSuccessMessage))
            showButton(getString(StringResources.paymentSuccessButton)) {
                lifecycleComponent.refreshClaim()
            }
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * The home arrow finishes the activity, but the result still comes from super for every item,
     * including home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActionClick(action: ClaimActionItem) {
        lifecycleComponent.onActionClicked(action)
    }

    companion object IntentBuilder {

        /**
         * Private, so createIntent is the only way, within the shown code, to set the claim number
         * that onCreate reads.
         */
        private const val EXTRA_CLAIM_NUM = "intent_extra_claim_id"

        fun createIntent(context: Context, claimId: String): Intent {
            return Intent(context, ClaimDetailsActivity::class.java)
                .putExtra(EXTRA_CLAIM_NUM, claimId)
        }
    }
}
