/*
 * Lets the user review one candidate PayId with its linked account, start registering it and see
 * the outcome. onCreate reads the PayIdAccount2 extra, keeps it in candidatePayIdItem and hands it
 * to the presenter, which fills the screen through the view callbacks. The button goes to the
 * presenter's navigateToEdit. The activity's navigateToEdit launches one-time password
 * verification through registerLauncher, whose returned message, result code and TalkBack state go
 * to handleCreatePayIdResult. Dialogs are held in the dialog and inProgressDialog fields so
 * hideLoading and onDestroy can dismiss them.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.auth2.SecurityAction
import app.contract.SavablePresenter
import app.dialog.MessageAlertBuilder
import app.payid.candidate.PayIdManagePresenter
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.binding.BannerLayoutBinding
import app.ui.binding.ScrollButtonBinding
import app.ui.util.expandPayId
import accessibility.isTalkBackEnabled
import app.util.addBackCallback
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivity
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import javax.inject.Inject
import model.BaseModel
import model.PayIdAccount
import app.receipt.BankingNavigator
import payid.PayIdAccount2
import payid.PayIdDialogMessage
import payid.RegisteredPayIdList
import unnamed.DialogDismisser

class ManageCandidatePayIdActivity
    : ManageCandidatePayIdActivityBase(),
    PayIdManagePresenter.PayIdManageView,
    PayIdManagePresenter.PayIdManageRouter {

    companion object {
        /**
         * Accepts any BaseModel, but onCreate reads the extra back under the same key only as a
         * PayIdAccount2.
         */
        fun createIntent(context: Context, payIdAliasItem: BaseModel): Intent =
            Intent(
                context,
                ManageCandidatePayIdActivity::class.java
            ).putExtra("payid_alias_item", payIdAliasItem)
    }

    @Inject
    lateinit var presenter: PayIdManagePresenter

    override val lifecycleComponent: PayIdManagePresenter
        get() = presenter

    private lateinit var binding: BannerLayoutBinding

    // The loading dialog and the completion dialog both use this field, so hideLoading and
    // onDestroy close whichever one it currently holds.
    private var dialog: AlertDialog? = null

    private var inProgressDialog: AlertDialog? = null

    private lateinit var candidatePayIdItem: PayIdAccount2

    // This is a field initializer because the Activity Result API requires registration before the
    // activity reaches STARTED. A result with no data yields a null message, which is still passed
    // on with the result code.
    private val registerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val payIdDialogMessage = result.data?.let { data ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra("enrol_payid_result", PayIdDialogMessage::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getSerializableExtra("enrol_payid_result") as PayIdDialogMessage?
                }
            }
            lifecycleComponent.handleCreatePayIdResult(payIdDialogMessage, result.resultCode, isTalkBackEnabled())
        }

    override fun setButtonText(createPayIdContentDescription: String) { binding.button.setContentDescription(
        createPayIdContentDescription) }

    // candidatePayIdItem must have been set in onCreate. If the intent carried no PayId extra,
    // reading this lateinit property throws.
    override fun navigateToEdit(maskedAlias: String) {
        registerLauncher.launch(
            OneTimePasswordVerificationActivity.createIntent(
                this,
                maskedAlias,
                SecurityAction.CREATE_PAYID,
                basePayIdItem = candidatePayIdItem
            )
        )
    }

    override fun clearDetails() {
        binding.banner.setVisibility(View.VISIBLE)
    }

    override fun showSubtitle(selectedAccountContentDescription: String) {
        binding.banner.setContentDescription(
            selectedAccountContentDescription
        )
    }

    override fun showAccountDetail(payIdAccount: PayIdAccount) {
        binding.banner.reset()
        binding.banner.titleText = payIdAccount.name
        binding.banner.icon = getDrawable(payIdAccount.accountIcon)
        // The account number falls back to its raw value when it has no display form. For example,
        // a null display shows value unchanged after the BSB.
        binding.banner.addSubtitles(
            ItemDetails.SubtitleItem(
                isStacked = false,
                subtitles = listOf(payIdAccount.bsb, payIdAccount.number.display ?: payIdAccount.number.value),
                false
            )
        )
    }

    override fun showSecondaryText(name: String) {
        binding.payIdDetails.amountText.text = name
    }

    override fun navigateToPayIdList(registeredPayIdList: RegisteredPayIdList) {
        startActivity(RegisteredPayIdListActivity.createIntent(this, registeredPayIdList))
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so back from the registered list does not return to this flow.
        finishAffinity()
    }

    override fun showGenericError() {
        binding.firstSection.apply {
            // The error panel's action button retries through showInitialState and its icon acts
            // as back. showContent hides this panel again.
            secondContainer.setVisibility(View.VISIBLE)
            actionButton.setOnClickListener { lifecycleComponent.showInitialState() }
            iconView.setOnClickListener { lifecycleComponent.onBackPressed() }
        }
    }

    override fun showCandidateValue(payId: String, payIdContentDescription: String) {
        with(binding.payIdDetails) {
            subtitleText.text = payId
            subtitleText.contentDescription = payIdContentDescription
        }
    }

    override fun showNetworkError() {
        binding.secondSection.apply {
            // This is the network-error counterpart of showGenericError, and clearContent hides
            // this panel.
            flAppToolbar.setVisibility(View.VISIBLE)
            actionButton.setOnClickListener { lifecycleComponent.showInitialState() }
            leadingImage.setOnClickListener { lifecycleComponent.onBackPressed() }
        }
    }

    override fun hideLoading() {
        dialog = DialogDismisser.dismiss(dialog)
        // The field is cleared after dismissal so a later showLoading or showCompleted starts
        // without a stale reference.
        dialog = null
    }

    override fun showLoading() {
        // The dialog can't be cancelled, so only hideLoading or onDestroy removes it.
        dialog = MessageAlertBuilder(this@ManageCandidatePayIdActivity)
            .setBodyText(getString(StringResources.loadingMessage))
            .setCancelable(false).show()
    }

    override fun showCandidateType(type: String, iconRes: Int) {
        with(binding) {
            // The second of the four drawable slots is top, so the icon sits above the type label.
            payIdDetails.noteText.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
            payIdDetails.noteText.text = type
        }
    }

    override fun clearContent() { binding.secondSection.flAppToolbar.setVisibility(View.GONE) }

    override fun showContent() { binding.firstSection.secondContainer.setVisibility(View.GONE) }

    override fun showInProgress(title: String, detail: String) {
        // Cancelling is disabled, so OK is the only way out, and it always triggers a reload. This
        // dialog is kept in inProgressDialog, not in dialog.
        inProgressDialog = AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(title)
            .setMessage(detail)
            .setPositiveButton(StringResources.okLabel) { dialog, _ -> lifecycleComponent.reload() }
            .setCancelable(false)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BannerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.fourthSection.toolbar)

        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setHomeButtonEnabled(true)
            this?.setHomeAsUpIndicator(ResourceIds.ds_ic_lower_m)
            this?.setHomeActionContentDescription(StringResources.homeDescription)
            this?.title = ""
        }

        binding.icon.setOnClickListener { lifecycleComponent.closeScreen() }

        binding.button.setOnClickListener { lifecycleComponent.navigateToEdit() }

        // API 33 and later use the typed lookup, and older versions use the deprecated untyped
        // call. If the extra is absent, the presenter gets no item and candidatePayIdItem stays
        // uninitialized.
        val payIdAliasItem: PayIdAccount2? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("payid_alias_item",
                PayIdAccount2::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("payid_alias_item") as PayIdAccount2?
        }

        payIdAliasItem?.let {
            candidatePayIdItem = it
            lifecycleComponent.showCandidateItem(it)
        }

        // System back goes through the presenter instead of finishing directly.
        addBackCallback { lifecycleComponent.onBackPressed() }
    }

    override fun onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so no dialog window outlives the
        // activity.
        hideLoading()
        dialog = DialogDismisser.dismiss(dialog)
        inProgressDialog = DialogDismisser.dismiss(inProgressDialog)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (lifecycleComponent.onHomeItemSelected(item.itemId)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showCompleted(title: String, detail: String, titleContentDescription: String) {
        val viewBinding = ScrollButtonBinding.inflate(layoutInflater)
        viewBinding.actionButton.setOnClickListener {
            // The completion dialog is dismissed before the reload, so it is gone when the
            // presenter refreshes the screen.
            dialog = DialogDismisser.dismiss(dialog)
            lifecycleComponent.reload()
        }

        viewBinding.secondaryText.text = title
        viewBinding.icon.contentDescription = titleContentDescription
        viewBinding.secondaryText.contentDescription = titleContentDescription
        viewBinding.primaryText.text = detail
        viewBinding.primaryText.contentDescription =
            detail.expandPayId()

        // Unlike showInProgress, this dialog keeps the builder's default cancelable setting and
        // has no buttons of its own. Only the action button in the inflated view triggers a
        // reload.
        val builder = AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setView(viewBinding.scrollContent)

        dialog = builder.show()
    }

    override fun navigateToCreated() {
        // Ends this flow without starting another screen.
        finishAffinity()
    }

    override fun getInstanceSaver(): SavablePresenter = presenter

    override val navigator: BankingNavigator
        get() = presenter

    override fun setupViews() {
        // The explicit casts select the view and router interfaces that attach expects.
        lifecycleComponent.attach(
            this as PayIdManagePresenter.PayIdManageView,
            this as PayIdManagePresenter.PayIdManageRouter
        )
    }

    override fun navigateBack() { finish() }
}
