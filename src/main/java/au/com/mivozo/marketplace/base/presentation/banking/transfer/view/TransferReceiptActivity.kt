/*
 * Shows the receipt for a completed or scheduled transfer. onCreate reads a TransferReceipt from
 * the launching intent and gives it to the presenter. From then on the presenter drives the screen
 * through the ReceiptView, Router, ScheduledReceiptDisplay and StringResolver callbacks, which
 * mostly set text, content descriptions and visibility on the bound views. The detail callbacks
 * store receiptId and shareText for a later share, either as plain text through a chooser or as a
 * PDF built from the rendered receipt. The options menu is kept in a field so that the presenter's
 * menu callbacks can change its visibility.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.res.AppLayouts
import app.res.ResourceIds
import app.res.StringResources
import app.res.ViewIds
import app.biller.add.ScheduledTransferReceiptPresenter
import app.contract.SavablePresenter
import app.deeplink2.shareFileAsPdf
import app.payments.model.TransferReceipt
import app.receipt.BankingNavigator
import app.schedule.mapper.ScheduledPaymentReceiptPresenter
import databinding.ActivityTransferReceiptBinding
import app.ui.snackbar.SnackbarHelper
import app.ui.util.describeAmount
import app.ui.util.expandPtyLtd
import app.ui.util.spaceOutDigits
import app.util.addBackCallback
import account.model.PayeeType
import pdf.IconFactory
import java.io.File
import java.util.UUID

/**
 * Plays four presenter-facing roles at once, so the presenter talks to this one instance as view,
 * router, display and string resolver.
 */
class TransferReceiptActivity : TransferReceiptActivityBase(),
    ScheduledTransferReceiptPresenter.ReceiptView,
    ScheduledTransferReceiptPresenter.Router,
    ScheduledPaymentReceiptPresenter.ScheduledReceiptDisplay,
    ScheduledTransferReceiptPresenter.StringResolver {

    /**
     * Must be assigned before onCreate runs, because onCreate calls setReceipt; reading a lateinit
     * property before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ScheduledTransferReceiptPresenter

    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: ActivityTransferReceiptBinding
    /**
     * Stays null until onCreateOptionsMenu runs, so showSelfMenu and showOtherMenu do nothing if
     * the presenter calls them earlier.
     */
    private var menu: Menu? = null
    /**
     * Starts at 0 and is overwritten by showTitle or any of the three show*Details callbacks;
     * showPdfShare passes it as the title resource.
     */
    private var receiptId: Int = 0
    /**
     * Starts empty and holds the text from the most recent showTitle or show*Details call, which
     * is the content later shared.
     */
    private var shareText: String = ""

    /**
     * Navigation requests to the base class go to the presenter, so the presenter is also the
     * BankingNavigator.
     */
    override val navigator: BankingNavigator get() = presenter

    override fun getInstanceSaver(): SavablePresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must be inflated and set as the content view before any presenter callback
        // touches binding views.
        super.onCreate(savedInstanceState)
        binding = ActivityTransferReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIndicator)
            setHomeActionContentDescription(StringResources.homeActionDescription)
        }

        // The suppression covers only the older untyped getSerializableExtra overload used below
        // API 33.
        @Suppress("DEPRECATION")
        val receipt = when {
            // From API 33 the typed overload returns null on a type mismatch; older versions use
            // the untyped call with a nullable cast.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                intent.getSerializableExtra(INTENT_KEY_TRANSFER_RECEIPT, TransferReceipt::class.java)
            }
            else -> intent.getSerializableExtra(INTENT_KEY_TRANSFER_RECEIPT) as TransferReceipt?
        }
        // With no receipt extra the presenter gets no receipt, but the buttons and back handling
        // are still wired below.
        if (receipt != null) {
            presenter.setReceipt(receipt)
        }

        binding.secondaryButton.setOnClickListener { presenter.openTransferDetails() }
        // The primary button and the system back callback call different presenter methods,
        // onBackPressed and goBack.
        binding.primaryButton.setOnClickListener { presenter.onBackPressed() }

        addBackCallback { presenter.goBack() }
    }

    /**
     * The same instance is passed for each role in bindViews, then attached again through the
     * explicit display type.
     */
    override fun setupViews() {
        presenter.bindViews(this, this, this)
        presenter.attachDisplay(this as ScheduledPaymentReceiptPresenter.ScheduledReceiptDisplay)
    }

    /**
     * The spread operator passes args as the format arguments of getString; for example a "%1$s"
     * resource with args ["12"] resolves to its text with "12" put in.
     */
    override fun formatString(resId: Int, vararg args: String): String {
        return getString(resId, *args)
    }

    override fun navigateByType(transferType: PayeeType) {
        // The clear-top flag means an existing TransferDetailsActivity instance in the task is
        // brought forward and the activities above it are removed.
        val intent = TransferDetailsActivity.createIntent(this, transferType, Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun showLoading() {
        // Hides the recurring section only; showRecurringDetails makes it visible again.
        binding.recurringGroup.isVisible = false
    }

    override fun navigateBack() {
        // Finishes this activity and every activity below it in the task that shares its affinity.
        finishAffinity()
    }

    override fun setHeader(titleRes: Int, messageRes: Int) {
        setTitle(titleRes)
        binding.headerMessage.text = getString(messageRes)
    }

    override fun setStatusText(contentDescription: String) {
        binding.subtitleValue.contentDescription = contentDescription
    }

    override fun setSubtitle(date: String) {
        binding.subtitleValue.text = date
    }

    override fun showSnackbar() {
        // The snackbar's action only dismisses it and starts no other work.
        snackbarComponent.showShortWithAction(
            binding.scrollContent,
            StringResources.snackbarMessage,
            StringResources.snackbarAction
        ) {
            snackbarComponent.dismiss()
        }
    }

    override fun setReference(amount: String) {
        // The visible text keeps the raw amount, while screen readers get the describeAmount
        // wording inside the amountDescription template.
        val a11yText = amount.describeAmount()
        binding.subtitleText.text = amount
        binding.subtitleText.contentDescription = getString(StringResources.amountDescription, a11yText)
    }

    override fun setMessage(s: String) {
        binding.messageText.text = s
        binding.messageText.contentDescription = getString(StringResources.messageDescription, s)
    }

    override fun showActions() {
        binding.actionsGroup.isVisible = true
    }

    override fun showSecondary() {
        binding.detailRow.secondaryText.isVisible = true
    }

    override fun hideSecondary() {
        binding.detailRow.secondaryText.isVisible = false
    }

    override fun showOtherAction() {
        binding.detailRow.actionGroup.isVisible = false
    }

    override fun showSelfAction() {
        binding.detailRow.actionGroup.isVisible = true
    }

    /**
     * When asPdf is true, the file comes from presenter.getShareFile and not from this activity
     * directly.
     */
    override fun shareReceiptPdf(titleRes: Int, content: String, asPdf: Boolean) {
        if (asPdf) {
            shareFileAsPdf(titleRes, content, presenter.getShareFile())
        } else {
            shareText(content, titleRes)
        }
    }

    override fun setNumberValue(s: String?) {
        binding.numberValue.text = s
        // s may be null, which clears the text; the content description uses the spaceOutDigits
        // form of s.
        binding.numberValue.contentDescription = getString(StringResources.numberDescription, s.spaceOutDigits())
    }

    override fun setDate(date: String) {
        binding.dateValue.text = date
    }

    override fun setDescriptionValue(s: String?) {
        binding.descriptionValue.text = s
        binding.descriptionValue.contentDescription = getString(StringResources.descriptionValueDescription, s)
    }

    override fun setFormattedTitle(titleRes: Int, formatRes: Int) {
        binding.secondaryButton.text = getString(titleRes, getString(formatRes))
    }

    /**
     * Only stores the values; nothing is shared until showPdfShare or hidePdfShare is called.
     */
    override fun showTitle(receiptId: Int, textToShare: String) {
        this.receiptId = receiptId
        shareText = textToShare
    }

    override fun showTransferDetails(
        receiptId: Int,
        formatRes: Int,
        receiptNumber: String,
        fromAccountDisplayName: String,
        bsb: String,
        fromAccountNumber: String,
        billerName: String?,
        billerCode: String?,
        billerReference: String,
        amount: String,
        receiptTime: String,
    ) {
        // The arguments fill formatRes placeholders in this exact order; a null billerName or
        // billerCode is formatted as the text "null".
        shareText = getString(formatRes, receiptNumber, fromAccountDisplayName, bsb, fromAccountNumber,
            billerName, billerCode, billerReference, amount, receiptTime)
        this.receiptId = receiptId
    }

    override fun showAccountDetails(
        receiptId: Int,
        formatRes: Int,
        descriptionFormatRes: Int,
        receiptNumber: String,
        fromAccountDisplayName: String,
        fromAccountBSB: String,
        fromAccountNumber: String,
        payeeAccountName: String,
        payeeBSB: String,
        payeeAccountNumber: String,
        amount: String,
        description: String,
        receiptTime: String,
        comment: String
    ) {
        // The description is first wrapped in its own template, and that result fills the slot
        // before receiptTime.
        val formattedDescription = getString(descriptionFormatRes, description)
        shareText = getString(formatRes, receiptNumber, fromAccountDisplayName, fromAccountBSB, fromAccountNumber,
            payeeAccountName, payeeBSB, payeeAccountNumber, amount, formattedDescription, receiptTime, comment)
        this.receiptId = receiptId
    }

    override fun showPayeeDetails(
        receiptId: Int,
        formatRes: Int,
        receiptNumber: String,
        fromAccountDisplayName: String,
        fromAccountBSB: String,
        fromAccountNumber: String,
        payeeAccountName: String,
        payeeBSB: String,
        payeeAccountNumber: String,
        amount: String,
        description: String,
        receiptTime: String,
        comment: String,
    ) {
        // Here comment comes before receiptTime, the reverse of showAccountDetails, so formatRes
        // must expect this order.
        shareText = getString(formatRes, receiptNumber, fromAccountDisplayName, fromAccountBSB, fromAccountNumber,
            payeeAccountName, payeeBSB, payeeAccountNumber, amount, description, comment, receiptTime)
        this.receiptId = receiptId
    }

    override fun showReceiptDetails() {
        binding.receiptDetailsLabel.isVisible = true
    }

    private fun shareText(s: String, titleRes: Int) {
        // Shares plain text through the system chooser, titled with the string for titleRes.
        val intent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, s)
            .setType("text/plain")
        startActivity(Intent.createChooser(intent, getString(titleRes)))
    }

    override fun hidePdfShare() {
        shareText(shareText, receiptId)
    }

    override fun showPdfShare() {
        // Each call renders a new PDF file and shares it with shareText as the content.
        shareFileAsPdf(receiptId, shareText, presenter.getShareFile())
    }

    override fun showContent() {
        binding.contentGroup.isVisible = true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is stored before inflation and before updateMenu, because the presenter's
        // response calls showSelfMenu or showOtherMenu, which read this field.
        this.menu = menu
        menuInflater.inflate(AppLayouts.receiptMenu, menu)
        presenter.updateMenu()
        return true
    }

    override fun showSelfMenu() {
        menu?.findItem(ViewIds.actionMenuItem)?.isVisible = false
    }

    override fun showOtherMenu() {
        menu?.findItem(ViewIds.actionMenuItem)?.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Ids not matched here fall through, and super is called for every item, so home also gets
        // the default handling.
        when (item.itemId) {
            ViewIds.actionMenuItem -> presenter.onActionClicked()
            android.R.id.home -> presenter.onCloseClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showTransferDateWithText(contentDescription: String) {
        binding.frequencyValue.contentDescription = contentDescription
    }

    override fun setFooterDescription(@StringRes titleRes: Int) {
        // Also written by setCreatedDate; whichever of the two runs last sets the footer
        // description.
        binding.footerText.contentDescription = getString(titleRes)
    }

    override fun setReferenceText(date: String) {
        binding.referenceValue.text = date
    }

    override fun setDescription(contentDescription: String) {
        binding.dateValue.contentDescription = contentDescription
    }

    override fun showDescriptionLabel() {
        binding.descriptionGroup.isVisible = true
    }

    override fun hideDescription() {
        binding.descriptionGroup.isVisible = false
    }

    override fun showDetailRow(
        primary: String?,
        secondary: String?,
        tertiary: String?,
        contentDescription: String,
        receiptLabelRes: Int
    ) {
        binding.detailRow.primaryText.text = primary
        binding.detailRow.secondaryText.text = secondary
        binding.detailRow.tertiaryText.text = tertiary
        // The description joins primary, secondary and contentDescription with ", ", applying
        // expandPtyLtd only to the first two, and fills the receiptLabelRes template.
        binding.detailRow.rowRoot.contentDescription = getString(receiptLabelRes,
            primary.expandPtyLtd() + ", " + secondary.expandPtyLtd() + ", $contentDescription")
    }

    override fun showMessage(contentDescription: String) {
        binding.referenceValue.contentDescription = contentDescription
    }

    override fun setCustomerReference(frequency: String) {
        binding.frequencyValue.text = frequency
    }

    override fun setScheduledDate(date: String) {
        binding.footerText.text = date
    }

    override fun showMessageLabel() {
        binding.messageLabel.isVisible = true
    }

    override fun showLaterPaymentInfo() {
        binding.detailsGroup.isVisible = true
    }

    override fun showRecurringDetails() {
        binding.recurringGroup.isVisible = true
    }

    override fun hideMessage() {
        binding.messageContainer.isVisible = false
    }

    override fun showPayeeSummary(name: String?, detail: String?, contentDescription: String, receiptLabelRes: Int) {
        binding.includedRow.primaryText.text = name
        binding.includedRow.secondaryText.text = detail
        // name is nullable, and Kotlin string concatenation turns a null name into the text "null"
        // in the description.
        binding.includedRow.rowRoot.contentDescription =
            getString(receiptLabelRes, name + ", " + contentDescription)
    }

    override fun setCreatedDate(date: String) {
        // Sets only the footer's content description; the visible footer text comes from
        // setScheduledDate.
        binding.footerText.contentDescription = getString(StringResources.footerDateDescription, date)
    }

    // Renders the receipt content into a PDF file in the cache directory.
    override fun getShareFile(): File {
        // Only the first child of scrollContent is captured, so the PDF reflects that child's
        // rendered layout.
        val view = binding.scrollContent.getChildAt(0)
        val pdfDocument = IconFactory.toPdfDocument(IconFactory.capture(this, view))
        val dir = File(cacheDir, "transfer_payment_receipts")
        // mkdirs returns false when the directory already exists, and that result is ignored.
        dir.mkdirs()

        // The random name gives every call a new file, and this method does not delete older ones.
        val file = File(dir, "${UUID.randomUUID()}.pdf")
        val outputStream = file.outputStream()
        // The finally block closes both the stream and the PDF document even when writeTo throws,
        // and the exception still reaches the caller.
        try {
            pdfDocument.writeTo(outputStream)
            outputStream.flush()
        } finally {
            outputStream.close()
            pdfDocument.close()
        }

        return file
    }

    companion object {
        /**
         * Used by both createIntent and onCreate, so the writer and the reader of the extra agree
         * on the key.
         */
        private const val INTENT_KEY_TRANSFER_RECEIPT = "transfer_receipt"

        /**
         * The receipt travels as a Serializable extra, which onCreate reads back with
         * getSerializableExtra.
         */
        fun createIntent(context: Context, transferReceipt: TransferReceipt): Intent =
            Intent(context, TransferReceiptActivity::class.java)
                .putExtra(INTENT_KEY_TRANSFER_RECEIPT, transferReceipt)
    }
}
