/*
 * Hosts a form screen where the user enters one PayID, has it checked through PayIdPresenter, and
 * returns the confirmed PayIdAliasAccount to the calling screen as an activity result. Callers
 * build the launch intent with createIntent and read the result with getPayeeFromIntent; both
 * sides rely on the private key constants at the bottom of the file. onCreate passes each text
 * field's edits to a presenter validation method and hands the PayID kind from the intent to the
 * presenter. The presenter then drives the screen back through the display, router and
 * contact-click callbacks this class implements: revealing inputs, setting errors, opening dialogs
 * and navigating. A field can also be filled from contacts through a permission request, a system
 * contact picker and a bottom sheet of candidate values.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import accessibility.ColorRes
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Editable
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.SavablePresenter
import app.deeplink2.dialNumber
import app.dialog.MessageAlertBuilder
import app.payid.candidate.PayIdPresenter
import app.payid.kind.PayIdKind
import app.receipt.BankingNavigator
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.binding.FormScreenBinding4
import app.ui.binding.RecyclerListBinding
import app.ui.snackbar.SnackbarHelper
import app.ui.util.expandPayId
import app.ui.util.isTalkBackEnabled
import app.ui.util.spaceOutDigits
import au.com.mivozo.marketplace.common.application.TextWatcherAdapter
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import com.google.android.material.bottomsheet.BottomSheetDialog
import solrenia.SolreNiaItem
import payid.PayIdAliasAccount
import ui.adapter.ContactAdapter
import unnamed.DialogDismisser

/**
 * Acts as the presenter's display, router, string resolver and contact click listener at once, so
 * nearly every override below is a callback the presenter triggers rather than something the
 * activity starts on its own.
 */
internal class AddPayIdActivity : AddPayIdActivityBase(), PayIdPresenter.PayIdDisplay,
        PayIdPresenter.PayIdRouter, ContactAdapter.ContactClickListener, PayIdPresenter.StringResolver {

    /**
     * Must be assigned before onCreate runs, because lifecycleComponent, navigator and
     * getInstanceSaver all read it and a lateinit property throws when read unset.
     */
    lateinit var presenter: PayIdPresenter

    private lateinit var binding: FormScreenBinding4

    /**
     * Used only for the short snackbars in showPermissionDeniedDialog and showNoPayIds; like
     * presenter, it has to be set before those callbacks fire.
     */
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Built once by setupPayIdSheet in onCreate and reused; showPayIdOptions refills its list and
     * shows it, and showEmptyList hides it.
     */
    private lateinit var selectPayIdBottomSheet: BottomSheetDialog

    private lateinit var payIdContactListAdapter: ContactAdapter

    protected override val lifecycleComponent: PayIdPresenter
        get() = presenter

    /**
     * Holds the dialog opened by showProgress, so hideProgress and onDestroy can dismiss it later.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * The four input layouts in one list, so they can be attached to the scroll view in a single
     * call.
     */
    private lateinit var fieldList: List<FormFieldTextInputLayout>

    /**
     * The launcher is registered at construction because activity result launchers must be
     * registered before the activity is started.
     */
    private val contactPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A picker closed without a choice can return no data intent, in which case nothing
            // reaches the presenter.
            it.data?.apply {
                // dataString is the content URI of the picked contact row as a string; it is
                // passed with the result code so the presenter can tell a pick from a cancel.
                lifecycleComponent.loadPayIds(this.dataString.orEmpty(), it.resultCode)
            }
        }

    companion object {
        /**
         * The solreNia item is optional; when it is null, onCreate reads back null and passes null
         * on to setPayIdType.
         */
        internal fun createIntent(
            context: Context,
            payIdType: PayIdKind,
            solreNia: SolreNiaItem? = null
        ): Intent =
            Intent(context, AddPayIdActivity::class.java)
                .putExtra(PAYID_TYPE_KEY, payIdType)
                .putExtra(PAYID_DISCLAIMER_KEY, solreNia)

        /**
         * Reads the payee that navigateToPayee put into the result intent. A null intent gives
         * null, and so does an intent without the payee extra.
         */
        internal fun getPayeeFromIntent(
            intent: Intent?
        ): PayIdAliasAccount? = intent?.run {
            // From API 33 the typed getSerializableExtra overload is used; older releases only
            // have the untyped call, so its result is cast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra(PAYID_PAYEE_KEY, PayIdAliasAccount::class.java)
            } else {
                getSerializableExtra(PAYID_PAYEE_KEY) as PayIdAliasAccount?
            }
        }
    }

    /**
     * The presenter itself is what the base class saves and restores across instance state
     * changes.
     */
    override fun getInstanceSaver(): SavablePresenter = presenter

    override val navigator: BankingNavigator
        get() = presenter

    /**
     * Order matters here: the content view must exist before the listeners are attached, and the
     * contact adapter must exist before setupPayIdSheet places it in the sheet's list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FormScreenBinding4.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIcon)
            // The up arrow is announced with the cancel text, because going up leaves this screen
            // without a result.
            setHomeActionContentDescription(StringResources.cancel)
        }

        intent?.run {
            val payIdType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra(PAYID_TYPE_KEY, PayIdKind::class.java)
            } else {
                getSerializableExtra(PAYID_TYPE_KEY) as PayIdKind?
            }

            // Without a kind extra, setPayIdType is never called, so the presenter is not told
            // which PayID kind to set up.
            payIdType?.let { type ->
                val solreNia = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializableExtra(PAYID_DISCLAIMER_KEY, SolreNiaItem::class.java)
                } else {
                    getSerializableExtra(PAYID_DISCLAIMER_KEY) as SolreNiaItem?
                }
                lifecycleComponent.setPayIdType(type, solreNia)
            }
        }

        // Every edit re-runs validation on the whole current text. The presenter's replies come
        // back through showPhoneErrors and the other show...Errors callbacks, and through
        // showInvalidInput or clearValidationError.
        binding.fourthInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                lifecycleComponent.validatePhone(binding.fourthInput.text)
            }
        })

        binding.secondInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                lifecycleComponent.validateEmail(binding.secondInput.text)
            }
        })

        binding.thirdInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                lifecycleComponent.validateOrganisationId(binding.thirdInput.text)
            }
        })

        binding.firstInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                lifecycleComponent.validateAbn(binding.firstInput.text)
            }
        })

        // The submit button and the network error retry button both send the same visible field
        // through verifyShownPayId.
        binding.submitButton.setOnClickListener { verifyShownPayId() }

        binding.imageTiles.actionButton.setOnClickListener { lifecycleComponent.requestContactsPermission() }

        fieldList = listOf(
            binding.fourthInputLayout,
            binding.secondInputLayout,
            binding.firstInputLayout,
            binding.thirdInputLayout
        )
        fieldList.attachAllToScrollView(binding.scrollView)

        // Each of the four delegates replaces the text reported to accessibility services. The
        // field's accessible text is passed through spaceOutDigits and then expandPayId, and the
        // result overwrites the text that super set on the node.
        ViewCompat.setAccessibilityDelegate(
            binding.secondInput,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.text = binding.secondInput.getAccessibleText().spaceOutDigits().expandPayId()
                }
            }
        )

        ViewCompat.setAccessibilityDelegate(
            binding.firstInput,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.text = binding.firstInput.getAccessibleText().spaceOutDigits().expandPayId()
                }
            }
        )

        ViewCompat.setAccessibilityDelegate(
            binding.thirdInput,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.text = binding.thirdInput.getAccessibleText().spaceOutDigits().expandPayId()
                }
            }
        )

        ViewCompat.setAccessibilityDelegate(
            binding.fourthInput,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.text = binding.fourthInput.getAccessibleText().spaceOutDigits().expandPayId()
                }
            }
        )

        // setListener routes a tapped contact back to onContactSelected on this activity.
        payIdContactListAdapter = ContactAdapter(this)
            .apply { this.setListener(this@AddPayIdActivity) }

        setupPayIdSheet()
    }

    /**
     * A progress dialog that is still open is dismissed before the activity is torn down, so it
     * does not outlive the activity's window.
     */
    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the contacts request made in requestPermissions uses this request code.
        if (requestCode == CONTACT_READ_PERMISSION_REQUEST) {
            if ((grantResults.isNotEmpty() &&
                        grantResults[0] == PackageManager.PERMISSION_DENIED)
            ) {
                // A denial where no rationale should be shown goes to showPermissionDenied. A
                // denial where a rationale may be shown goes to showEmptyState. Any other outcome
                // continues through onContinue.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.READ_CONTACTS
                    )
                ) {
                    lifecycleComponent.showPermissionDenied()
                } else {
                    lifecycleComponent.showEmptyState()
                }
            } else {
                lifecycleComponent.onContinue()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /** The PayID typed into the one input shown for the chosen kind goes to the presenter to be verified. */
    private fun verifyShownPayId() {
        // isShown is true only when the view and all its ancestors are visible, so this picks the
        // input revealed for the chosen kind. The search order is phone, email, organisation ID,
        // ABN. If none is shown, null text is sent to verifyPayId.
        val input = listOf(binding.fourthInput, binding.secondInput, binding.thirdInput, binding.firstInput)
            .firstOrNull { it.isShown }
        lifecycleComponent.verifyPayId(input?.text)
    }

    override fun setupViews() {
        // The same activity is passed for all three arguments, since it implements each role the
        // presenter needs.
        lifecycleComponent.attach(this, this, this)
    }

    override fun showAbnErrors(errors: List<Int>) {
        // setOrClearErrors receives a list of error resource ids for the field; the validation
        // callbacks below hand over the presenter's list unchanged.
        binding.firstInputLayout.setOrClearErrors(errors)
    }

    override fun setAbnDisplay(titleContentDescription: String) {
        binding.descriptionText.contentDescription = titleContentDescription
    }

    override fun showEmailErrors(errors: List<Int>) {
        binding.secondInputLayout.setOrClearErrors(errors)
    }

    /**
     * The ...Format callbacks only re-run validation on the field's current text, so the presenter
     * can refresh its messages without the user typing.
     */
    override fun showAbnFormatHint() {
        lifecycleComponent.validateAbn(binding.firstInput.text)
    }

    override fun showEmailFormat() {
        lifecycleComponent.validateEmail(binding.secondInput.text)
    }

    override fun setTitle(contentDescription: String) {
        binding.titleText.contentDescription = contentDescription
    }

    override fun showPhoneErrors(errors: List<Int>) {
        binding.fourthInputLayout.setOrClearErrors(errors)
    }

    override fun showOrganisationIdErrors(errors: List<Int>) {
        binding.thirdInputLayout.setOrClearErrors(errors)
    }

    override fun showPhoneFormat() {
        lifecycleComponent.validatePhone(binding.fourthInput.text)
    }

    /**
     * When the permission is already granted, the flow skips the system prompt and calls
     * onContinue directly. That is the same call onRequestPermissionsResult makes after a prompt
     * ends without a denial.
     */
    override fun requestPermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_CONTACTS),
                CONTACT_READ_PERMISSION_REQUEST
            )
        } else {
            lifecycleComponent.onContinue()
        }
    }

    override fun showOrganisationIdFormat() {
        lifecycleComponent.validateOrganisationId(binding.thirdInput.text)
    }

    override fun showAbnInput() {
        binding.firstInputLayout.visibility = View.VISIBLE
    }

    override fun showEmailInput() {
        binding.secondInputLayout.visibility = View.VISIBLE
    }

    override fun showPhoneInput() {
        binding.fourthInputLayout.visibility = View.VISIBLE
    }

    override fun setHintRes(@StringRes resId: Int) {
        binding.headerText.setText(resId)
    }

    override fun setHint(helperTextContentDescription: String) {
        binding.headerText.contentDescription = helperTextContentDescription
    }

    override fun showOrganisationIdInput() {
        binding.thirdInputLayout.visibility = View.VISIBLE
    }

    /**
     * Fills the email field, whereas setPayIdFromContacts fills the phone field.
     */
    override fun setPayIdText(payIdFromContacts: String) {
        binding.secondInput.setText(payIdFromContacts)
    }

    override fun setPayIdFromContacts(payIdFromContacts: String) {
        binding.fourthInput.setText(payIdFromContacts)
    }

    override fun showPermissionDeniedDialog() {
        snackbarComponent.showShortWithAction(
            binding.scrollView,
            StringResources.permissionDeniedMessage,
            StringResources.dismiss
        )
    }

    /**
     * The phone picker and the email picker share one launcher, so its callback handles results
     * from both in the same way.
     */
    override fun navigateToPhoneContacts() {
        Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            .also { contactPickerLauncher.launch(it) }
    }

    override fun navigateBack() {
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity, not just this screen.
        finishAffinity()
    }

    override fun navigateToEmailContacts() {
        Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI)
            .also { contactPickerLauncher.launch(it) }
    }

    override fun setTitleRes(@StringRes resId: Int) {
        binding.descriptionText.setText(resId)
    }

    /**
     * Opens the system app details settings screen for this package. There the user can grant the
     * contacts permission by hand. NEW_TASK makes settings open in its own task.
     */
    override fun navigateToAddPayIdScreen() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun showNoPayIds() {
        snackbarComponent.showShortWithAction(
            binding.scrollView,
            StringResources.noPayIdsMessage,
            StringResources.dismiss
        )
    }

    /**
     * Validation results control only whether submit is enabled. showInvalidInput disables it and
     * clearValidationError enables it again.
     */
    override fun showInvalidInput() {
        binding.submitButton.isEnabled = false
    }

    override fun showNetworkError() {
        // The form and the error frame swap places; clearInput swaps them back.
        binding.scrollView.visibility = View.GONE
        binding.frame.root.visibility = View.VISIBLE
        // Retry submits the currently visible field again through the same path as the submit
        // button.
        binding.frame.actionButton.setOnClickListener {
            verifyShownPayId()
        }
    }

    override fun clearInput() {
        binding.scrollView.visibility = View.VISIBLE
        binding.frame.root.visibility = View.GONE
    }

    override fun hidePayIdInput() {
        // Despite its name, this makes the contacts action button visible.
        binding.imageTiles.actionButton.visibility = View.VISIBLE
    }

    override fun clearValidationError() {
        binding.submitButton.isEnabled = true
    }

    /**
     * Both buttonless exits are blocked because the dialog is not cancelable, so the only way out
     * is navigateHome.
     */
    override fun showErrorDialog(title: String, message: String) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(StringResources.errorDialogAction) { _, _ ->
                lifecycleComponent.navigateHome()
            }
            .show()
    }

    override fun showPayIdOptions(contactsList: List<String>) {
        // The adapter's whole list is replaced, so a full data set change notification is used
        // rather than item-level updates.
        payIdContactListAdapter.setContacts(contactsList)
        payIdContactListAdapter.notifyDataSetChanged()

        selectPayIdBottomSheet.show()
    }

    override fun showEmptyList() {
        selectPayIdBottomSheet.hide()
    }

    /**
     * Confirming clears the form through resetFields rather than leaving the screen.
     */
    override fun showRetryDialog(title: String, message: String) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(StringResources.ok) { _, _ ->
                lifecycleComponent.resetFields()
            }
            .setCancelable(false)
            .show()
    }

    override fun showPermissionRequest() {
        binding.footer.root.visibility = View.VISIBLE
    }

    /**
     * Confirm hands the payee to onPayeeSelected; cancel only closes the dialog. Because the
     * dialog is not cancelable, tapping outside or pressing back does not close it.
     */
    override fun showPayee(payIdPayee: PayIdAliasAccount, title: String, message: String) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(StringResources.confirm) { _, _ ->
                lifecycleComponent.onPayeeSelected(payIdPayee)
            }
            .setNegativeButton(StringResources.cancel, null)
            .setCancelable(false)
            .show()
    }

    override fun navigateToPayee(payIdPayee: PayIdAliasAccount) {
        // The payee is stored under PAYID_PAYEE_KEY, which is the key getPayeeFromIntent reads on
        // the caller's side.
        setResult(
            Activity.RESULT_OK,
            Intent(this, AddPayIdActivity::class.java).putExtra(PAYID_PAYEE_KEY, payIdPayee)
        )
        finish()
    }

    override fun showTitledError(title: String, message: String) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(StringResources.titledErrorAction) { _, _ ->
                lifecycleComponent.navigateHome()
            }
            .setNegativeButton(StringResources.cancel, null)
            .show()
    }

    /**
     * Fills a string resource's format placeholders in order; for example, a "%1$s" placeholder
     * with one argument gets that argument.
     */
    fun resolveString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return getString(resId, *formatArgs)
    }

    /**
     * Here dismiss is the positive button, and the negative button asks for the contacts
     * permission again.
     */
    override fun showPermissionRationale() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.permissionRationaleTitle)
            .setMessage(StringResources.permissionRationaleMessage)
            .setPositiveButton(StringResources.dismiss, null)
            .setNegativeButton(StringResources.permissionRationaleAction) { _: DialogInterface, _: Int ->
                lifecycleComponent.requestContactsPermission()
            }
            .show()
    }

    override fun showGenericError() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.genericErrorTitle)
            .setMessage(StringResources.genericErrorMessage)
            .setCancelable(false)
            .setPositiveButton(StringResources.ok, null)
            .setCancelable(false)
            .show()
    }

    override fun showRouterMessage(supportNumber: String) {
        // dialNumber is given the support number that the presenter supplies.
        dialNumber(supportNumber)
    }

    override fun hideLoadingState() {
        binding.footer.root.visibility = View.GONE
    }

    override fun showProgress() {
        progressDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.loadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun hideProgress() {
        // The field takes whatever DialogDismisser.dismiss returns, so the next showProgress or
        // hideProgress works from that value.
        progressDialog = DialogDismisser.dismiss(progressDialog)
    }

    private fun setupPayIdSheet() {
        // This local binding shadows the screen's binding field, so inside this method binding
        // means the sheet's list layout.
        val binding = RecyclerListBinding.inflate(layoutInflater)

        with(binding) {
            list.adapter = payIdContactListAdapter
            list.layoutManager = LinearLayoutManager(this@AddPayIdActivity)
            // Nested scrolling is off for the list so that it scrolls on its own inside the bottom
            // sheet.
            list.isNestedScrollingEnabled = false
        }

        val dialog = BottomSheetDialog(this).apply {
            setContentView(binding.root)

            // Makes the status bar translucent while the sheet is showing.
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        selectPayIdBottomSheet = dialog
    }

    override fun showSelection(solreNiaItem: SolreNiaItem) {
        // The item's title becomes the banner title, and its message becomes the only subtitle,
        // stacked and allowed to wrap, in the banner colour and style.
        binding.circleBanner.bindItem(
            ItemDetails(
                ResourceIds.disclaimerIcon,
                ColorRes.bannerColor,
                solreNiaItem.title,
                false,
                ItemDetails.SubtitleItem(
                    isStacked = true,
                    subtitles = listOf(solreNiaItem.message),
                    isMultipleLineSubtitles = true,
                    overrideSubtitleColour = ColorRes.bannerColor,
                    overrideSubtitleStyle = StyleResources.bannerTextAppearance
                )
            )
        )

        binding.circleBanner.visibility = View.VISIBLE
    }

    override fun onContactSelected(payIdFromContacts: String?) {
        // A null contact value reaches the presenter as an empty string, so
        // onPayIdFromContactsSelected never receives null.
        lifecycleComponent.onPayIdFromContactsSelected(payIdFromContacts.orEmpty())
    }
}

/**
 * These keys are shared between the companion's intent helpers and the activity's own reads and
 * writes; they must stay identical on both sides.
 */
private const val PAYID_TYPE_KEY = "payid_type"
private const val PAYID_DISCLAIMER_KEY = "payid_disclaimer"
private const val PAYID_PAYEE_KEY = "payid_payee"
/**
 * Must match the code checked in onRequestPermissionsResult; otherwise that result is ignored.
 */
private const val CONTACT_READ_PERMISSION_REQUEST = 1
