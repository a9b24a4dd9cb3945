/*
 * Android screen for one card's settings, acting as both the view and the router of
 * CardSettingsPresenter. The presenter drives it through many small calls that toggle view
 * visibility, refill two RecyclerView adapters, show dialogs, sheets and toasts, and start other
 * activities or wallet provisioning. User input from switches, buttons, adapter listeners, the
 * home button and activity results is forwarded back to the presenter through lifecycleComponent.
 * The card id arrives as an intent extra written by createIntent and is handed to the presenter in
 * onCreate. The wallet callback is registered in showWalletState and removed in showLockedHeader,
 * which onDestroy also calls.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.presentation.banking.manage.view.gamblinglock.ManageCardGamblingLockActivity
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivity
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import app.banking.lockedcards.LockedCardsAdapter
import app.banking.lockedcards.UnlockSettingsAdapter
import app.support.CardReplacementMessage2
import app.support.CardReplacementSupportNumbers
import app.support.CardWalletProvisioningItem
import app.support.GamblingLockWidget
import app.support.LockedInformation
import app.cards.ui.CardSettingsPresenter
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ActivityCardSettingsBinding
import app.ui.binding.LinearDualButtonBinding
import deeplink.dialDefaultNumber
import app.util2.dialNumber
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.dispute.LostAndStolenPresentationItems
import java.net.URI
import javax.inject.Inject
import com.google.android.gms.tapandpay.issuer.TokenizeRequest
import app.state2.ActionPopup
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.auth2.SecurityAction
import app.ui.snackbar.SnackbarHelper
import galvelia.GalveLiaClient
import galvelia.GalveLiaClientFactory
import accessibility.isTalkBackEnabled
import app.ui.util.tintDrawable
import unnamed.DialogDismisser

/**
 * One instance serves as presenter view, presenter router, SpannableTextView click listener,
 * missing-card help listener and settings-changed listener, so setupViews passes it to the
 * presenter twice and the adapters receive it as their listener.
 */
@StabilityInferred(parameters = 0)
class CardSettingsActivity : CardSettingsActivityBase(),
                             CardSettingsPresenter.CardSettingsView,
                             CardSettingsPresenter.CardSettingsRouter,
                             SpannableTextView.SpannableTextClickListener,
                             LockedCardsAdapter.MissingCardHelpListener,
                             UnlockSettingsAdapter.SettingsChangedListener {
  /**
   * Inflated in onCreate; almost every view method reads it, so the presenter must not call into
   * the view before onCreate has run.
   */
  private lateinit var binding: ActivityCardSettingsBinding
  /**
   * Created in onCreate over the root view and used only by showConfirmDialog to show the confirm
   * and deny callbacks.
   */
  private lateinit var rateLimitErrorView: ActionPopup
  /**
   * Built once in initCallUsSheet; navigateToCallUs reuses it and overwrites its button texts and
   * click listeners on every call.
   */
  private lateinit var cardReplacementCallUsActionSheet: LinearDualButtonBinding
  private lateinit var callUsBottomSheet: BottomSheetDialog
  @Inject lateinit var galveLiaClient: GalveLiaClient
  /**
   * Holds the progress dialog from showProgressMessage; hideProgress stores whatever
   * DialogDismisser.dismiss returns.
   */
  private var dialog: AlertDialog? = null
  @Inject lateinit var snackbarComponent: SnackbarHelper

  @Inject lateinit var presenter: CardSettingsPresenter

  /**
   * Kept as a Lazy, so the adapter is built on first access, which happens in onCreate when the
   * main recycler view gets its adapter.
   */
  private val cardSettingsAdapterLazy = lazy {
    UnlockSettingsAdapter(this).apply { setSettingsChangedListener(this@CardSettingsActivity) }
  }

  private val cardSettingsAdapter by cardSettingsAdapterLazy

  /**
   * This adapter is first built when showSettingsMenu or showSettingsHeader touches it, not in
   * onCreate.
   */
  private val lockedCardsAdapterLazy = lazy {
    LockedCardsAdapter(this).apply { setCardSettingsChangedListener(this@CardSettingsActivity) }
  }

  private val lockedCardsAdapter by lockedCardsAdapterLazy

  // Notifies the presenter when the Tap and Pay client reports back
  private val galveLiaCallbackLazy = lazy {
    GalveLiaClientFactory.GalveLiaCallback {
      lifecycleComponent.onProvisioningReturn()
    }
  }

  /**
   * showWalletState and showLockedHeader must add and remove the same callback object, and this
   * delegate yields one instance per activity.
   */
  private val galveLiaCallback by galveLiaCallbackLazy

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityCardSettingsBinding.inflate(layoutInflater)
    setContentView(binding.root)

    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setHomeButtonEnabled(true)
      setHomeAsUpIndicator(ResourceIds.homeAsUpIcon)
      setHomeActionContentDescription(StringResources.cancel)
    }

    // The extra may be absent if the activity is started without createIntent; the presenter then
    // gets no card id from here.
    val cardId = intent.getStringExtra(CARD_ID)

    if (cardId != null) {
      lifecycleComponent.setCardId(cardId)
    }

    // The TalkBack state is read once at creation, and the presenter is not told if it changes
    // while the screen is open.
    val isTalkback = isTalkBackEnabled()
    lifecycleComponent.setLockedTitle(isTalkback)

    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(this@CardSettingsActivity)
      adapter = cardSettingsAdapter
    }

    // The listener ignores the new checked value, so any state change, including one made in code,
    // calls unlockCard; this is why showSettingsHeader detaches it first.
    binding.promoBanner.lockSwitch.setOnCheckedChangeListener { _, _ -> lifecycleComponent.unlockCard() }
    binding.progress.replaceCardButton.setOnClickListener { lifecycleComponent.refreshAfterError() }
    binding.toolbar.reportLostButton.setOnClickListener { lifecycleComponent.refreshAfterError() }
    binding.searchBar.helpButton.setOnClickListener { lifecycleComponent.startLockFlow() }
    // compoundDrawablesRelative is ordered start, top, end, bottom, so index 0 tints the button's
    // start icon.
    binding.searchBar.helpButton.compoundDrawablesRelative[0]
      .run { tintDrawable(AppColors.helpIconTint, this@CardSettingsActivity) }
    binding.header.contactRow.setOnClickListener { lifecycleComponent.startGooglePayProvisioning() }

    rateLimitErrorView = ActionPopup(binding.root)

    // The call-us sheet is built up front so navigateToCallUs only has to fill and show it.
    initCallUsSheet()
  }

  override fun onDestroy() {
    // Unregisters the wallet callback and dismisses any progress dialog before super.onDestroy, so
    // neither outlives the activity.
    showLockedHeader()
    hideProgress()

    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      // Back navigation goes through the presenter rather than calling finish, so the presenter
      // runs its clearing step and decides when to call navigateBack.
      lifecycleComponent.clearKeysAndNavigateBack()
      true
    }
    else              -> super.onOptionsItemSelected(item)
  }

  override fun showActionError() {
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.actionErrorTitle)
      .setMessage(StringResources.actionErrorMessage)
      .setPositiveButton(android.R.string.ok, null)
      .show()
  }

  override fun navigateToCardPinChange(cardId: String) {
    // Opens one-time password verification with the RESET_CARD_PIN action.
    val intent = OneTimePasswordVerificationActivity.createIntent(
        this,
        null,
        SecurityAction.RESET_CARD_PIN,
        false
      )
    startActivity(intent)
  }

  private fun initCallUsSheet() {

    cardReplacementCallUsActionSheet = LinearDualButtonBinding.inflate(layoutInflater)
    callUsBottomSheet = BottomSheetDialog(this).apply {
      setContentView(cardReplacementCallUsActionSheet.root)
      setTitle(" ")
      // The sheet's window gets a translucent status bar flag.
      window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
  }

  override fun showCardNumber(title: String) {
    binding.promoBanner.lockSwitch.text = title
  }

  override fun showLinkError() {
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.linkErrorTitle)
      .setMessage(StringResources.linkErrorMessage)
      .setNegativeButton(android.R.string.cancel, null)
      .setPositiveButton(StringResources.tryAgain) { _, _ -> lifecycleComponent.navigateToSettingsHome() }
      .show()
  }

  /**
   * itemCount is read before setItems, so the removal covers the old rows and the insertion covers
   * the new ones; with 3 old and 5 new items, rows 0 to 2 are removed and then rows 0 to 4 are
   * inserted.
   */
  override fun showSettingsMenu(lockedCardItems: List<LockedInformation>) {
    with(lockedCardsAdapter) {
      notifyItemRangeRemoved(0, itemCount)
      setItems(lockedCardItems)
      notifyItemRangeInserted(0, lockedCardItems.size)
    }
  }

  override fun showCardHeader(cardInformationItem: GamblingLockWidget) {
    with(binding.banner) {
      // reset clears the banner before binding, so state from an earlier item does not carry over.
      reset()
      bindItem(cardInformationItem)
    }
  }

  override fun navigateToReport(lostAndStolenPresentationItems: LostAndStolenPresentationItems) {
    val intent = CardReplacementWhatsNextActivity.newIntent(this, lostAndStolenPresentationItems, false, null)
    startActivity(intent)
  }

  override fun showRetryError() {
    // Sets the lock switch on; while the onCreate listener is attached, a change here calls
    // unlockCard.
    binding.promoBanner.lockSwitch.isChecked = true
  }

  override fun showLockedHeader() {
    // Detaches the wallet callback, so provisioning results no longer reach the presenter through
    // it.
    galveLiaClient.removeCallback(galveLiaCallback)
  }

  override fun showTemporarilyUnavailable(@StringRes resId: Int) {
    binding.header.title.text = getString(resId)
    binding.header.icon.apply {
      // getDrawable may return null, in which case the safe call skips tinting and the icon gets
      // no image.
      setImageDrawable(getDrawable(ResourceIds.unavailableIcon)?.tintDrawable(AppColors.errorTint, this@CardSettingsActivity))
      visibility = View.VISIBLE
    }
  }

  override fun showMessage2(@StringRes resId: Int) {
    // A non-cancelable toast that closes itself after 2000 ms.
    MessageToast(this)
      .setAlertTimeout(2000L)
      .setBodyText(getString(resId))
      .setCancelable(false)
      .show()
  }

  override fun showWalletState() {
    galveLiaClient.run {
      // Removing before adding keeps galveLiaCallback registered at most once however often this
      // runs.
      removeCallback(galveLiaCallback)
      addCallback(galveLiaCallback)
    }
  }

  override fun onUrlClick(url: URI) {
    lifecycleComponent.openUri(url)
  }

  override fun showCardSettingItems(cardSettingItems: List<LockedInformation>) {
    with(cardSettingsAdapter) {
      notifyItemRangeRemoved(0, itemCount)
      // Same remove-then-insert sequence as showSettingsMenu, applied to the main settings
      // adapter.
      setUnlockSettingItems(cardSettingItems)
      notifyItemRangeInserted(0, cardSettingItems.size)
    }
  }

  override fun showProgressMessage(@StringRes messageId: Int) {
    // Non-cancelable, so only hideProgress, which onDestroy also calls, removes it.
    dialog = MessageAlertBuilder(this)
      .setBodyText(getString(messageId))
      .setCancelable(false)
      .show()
  }

  override fun navigateToCallUs(supportNumbers: CardReplacementSupportNumbers) {

    // The sheet is shown before its buttons are filled; the numbers are copied into locals so each
    // listener dials the number from this call.
    callUsBottomSheet.show()

    with(cardReplacementCallUsActionSheet) {
      primaryButton.text = supportNumbers.localSupportNumberTitle
      secondaryButton.text = supportNumbers.internationalSupportNumberTitle

      val localNumber = supportNumbers.localSupportNumber
      primaryButton.setOnClickListener { lifecycleComponent.dialPhoneNumber(localNumber) }

      val internationalNumber = supportNumbers.InternationalSupportNumber
      secondaryButton.setOnClickListener { lifecycleComponent.dialPhoneNumber(internationalNumber) }
    }
  }

  override fun showGenericError() {
    snackbarComponent.showShortDismissible(binding.cardSettingsView)
  }

  override fun navigateToWallet(cardWalletProvisioningItem: CardWalletProvisioningItem) {
    // Without a tokenReferenceId, nothing is pushed and no error is shown; the result comes back
    // to onActivityResult with request code 32.
    cardWalletProvisioningItem.tokenReferenceId?.let {
      galveLiaClient.pushToWallet(
          activity = this,
          cardTokenId = it,
          issuerServiceProvider = cardWalletProvisioningItem.tokenServiceProvider.type,
          displayName = cardWalletProvisioningItem.displayName,
          cardNetwork = cardWalletProvisioningItem.cardNetwork.type,
          requestCode = WALLET_ADD_CARD_REQUEST
        )
    }
  }

  override fun showCommonError() {
    binding.toolbar.errorPanel.visibility = View.VISIBLE
  }

  override fun showUnavailableError() {
    binding.progress.unavailablePanel.visibility = View.VISIBLE
  }

  override fun clearContent() {
    binding.promoBanner.cardNumberView.visibility = View.GONE
  }

  override fun clearErrorState() {
    binding.toolbar.errorPanel.visibility = View.GONE
  }

  override fun hideCardLoading() {
    binding.cardSettingsView.visibility = View.GONE
  }

  override fun refreshStatus() {
    binding.header.progressRow.visibility = View.VISIBLE
  }

  override fun hideProgress() {
    dialog = DialogDismisser.dismiss(dialog)
  }

  override fun hideSettingItems() {
    binding.header.progressRow.visibility = View.GONE
  }

  override fun hideLoadingState() {
    binding.header.contactRow.visibility = View.GONE
  }

  override fun hideSettingsList() {
    binding.header.tokenLink.visibility = View.GONE
  }

  override fun showPushMessage(@StringRes messageId: Int) {
    galveLiaClient.showMessage(this, messageId)
  }

  override fun navigateToGooglePayWallet(cardWalletProvisioningItem: CardWalletProvisioningItem) {
    val cardRequest = TokenizeRequest.Builder()
      .setOpaquePaymentCard(cardWalletProvisioningItem.opaquePaymentCard.toByteArray())
      .setCardNetwork(cardWalletProvisioningItem.cardNetwork.type)
      .setTokenServiceProvider(cardWalletProvisioningItem.tokenServiceProvider.type)
      .setDisplayName(cardWalletProvisioningItem.displayName)
      .setLastDigits(cardWalletProvisioningItem.lastDigits)
      .apply {
        cardWalletProvisioningItem.userAddress?.let { setUserAddress(it) }
      }
      .build()

    // Results come back to onActivityResult with request code 31, which separates this flow from
    // navigateToWallet.
    galveLiaClient.startPushProvisioning(this, cardRequest, GOOGLE_WALLET_ADD_CARD_REQUEST)
  }

  override fun showPendingVerification(@StringRes resId: Int) {
    binding.header.title.text = getString(resId)
    binding.header.tokenLink.visibility = View.VISIBLE
  }

  override fun showCardSubtitle(contentDescription: String) {
    binding.promoBanner.cardSubtitle.contentDescription = contentDescription
  }

  override fun showSettingsHeader() {
    binding.promoBanner.settingsRecycler.apply {
      layoutManager = LinearLayoutManager(this@CardSettingsActivity)
      adapter = lockedCardsAdapter
    }
    // Detaching the listener before showRetryError checks the switch keeps that programmatic
    // change from calling unlockCard; the listener is then attached again.
    binding.promoBanner.lockSwitch.setOnCheckedChangeListener(null)
    showRetryError()
    binding.promoBanner.lockSwitch.setOnCheckedChangeListener { _, _ -> lifecycleComponent.unlockCard() }
    lockedCardsAdapter.apply {
      setSpannableTextClickListener(this@CardSettingsActivity)
      setMissingCardHelpListener(this@CardSettingsActivity)
    }
  }

  override fun showNotProvisionedStatus(@StringRes resId: Int) {
    binding.header.title.text = getString(resId)
    binding.header.contactRow.visibility = View.VISIBLE
  }

  override fun showProvisionedStatus(@StringRes resId: Int) {
    binding.header.title.text = getString(resId)
    binding.header.icon.apply {
      setImageDrawable(getDrawable(ResourceIds.provisionedIcon))
      visibility = View.VISIBLE
    }
  }

  override fun showServiceError() {
    snackbarComponent.showShortDismissibleAlt(binding.cardSettingsView)
  }

  override fun openUrl(phoneNumber: String) {
    // Dials the given number through dialNumber rather than opening a web page.
    dialNumber(phoneNumber)
  }

  override fun showCardLockTitle(@StringRes messageId: Int) {
    // Cancel and dismissing the dialog both call showCardSettingItems, so the list is restored
    // whether the user taps Cancel or backs out; only Confirm locks the card.
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(StringResources.lockCardTitle)
      .setMessage(getString(messageId))
      .setPositiveButton(StringResources.confirm) { _, _ -> lifecycleComponent.lockCardAction() }
      .setNegativeButton(StringResources.cancel) { _, _ -> lifecycleComponent.showCardSettingItems() }
      .setOnCancelListener { lifecycleComponent.showCardSettingItems() }
      .show()
      .getButton(DialogInterface.BUTTON_POSITIVE)
  }

  override fun showVerificationToken(tokenReferenceId: String) {
    // Replaces any earlier listener, so a tap always provisions with the latest tokenReferenceId.
    binding.header.tokenLink.setOnClickListener(null)
    binding.header.tokenLink.setOnClickListener { lifecycleComponent.onManualProvisioning(tokenReferenceId) }
  }

  override fun showConfirmDialog(confirmAction: () -> Unit, denyAction: () -> Unit) {
    rateLimitErrorView.showWithCallbacks(confirmAction, denyAction)
  }

  override fun showCardInformation() {
    binding.promoBanner.cardNumberView.visibility = View.VISIBLE
  }

  override fun hideProvisioningLoading() {
    binding.header.icon.visibility = View.GONE
  }

  override fun navigateToCardHome() {
    // Dials the default number through dialDefaultNumber.
    dialDefaultNumber()
  }

  override fun showCardDetails() {
    binding.emptyState.cardSettingsProgress.visibility = View.VISIBLE
  }

  override fun clearSettingItemsList() {
    binding.listContainer.visibility = View.VISIBLE
  }

  override fun showPresentingError() {
    binding.progress.unavailablePanel.visibility = View.GONE
  }

  override fun hideCardSettingsProgress() {
    binding.emptyState.cardSettingsProgress.visibility = View.GONE
  }

  override fun showLockedState() {
    binding.listContainer.visibility = View.GONE
  }

  override fun showSettingsUnlocked() {
    binding.searchBar.unlockedNote.visibility = View.VISIBLE
  }

  override fun onSettingsChanged(cardInformationPosition: Int) {
    // Forwards the adapter row position unchanged to the presenter.
    lifecycleComponent.onSettingItemClicked(cardInformationPosition)
  }

  override fun onSettingsRendered() {
    binding.cardSettingsView.visibility = View.VISIBLE
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)

    // Every result, including both wallet request codes, goes to the presenter; the token id is
    // null when data is null or lacks the extra.
    lifecycleComponent.onActivityResultHandled(
      requestCode,
      resultCode,
      tokenReferenceId = data?.getStringExtra("extra_issuer_token_id")
    )
  }

  /**
   * Returns the injected presenter; reading it before injection throws
   * UninitializedPropertyAccessException.
   */
  override val lifecycleComponent: CardSettingsPresenter get() = presenter

  override fun showLockingState() {
    binding.searchBar.unlockedNote.visibility = View.GONE
  }

  override fun setupViews() {
    // Binds this activity as both the presenter's view and its router.
    lifecycleComponent.bind(this, this)
  }

  override fun navigateToGamblingSettings(gamblingLockState: String) {
    // Reads the card id again from the intent; if the extra is missing, no activity is started.
    intent.getStringExtra(CARD_ID)
      ?.let { startActivity(ManageCardGamblingLockActivity.newIntent(this, it, gamblingLockState)) }
  }

  override fun navigateBack() {
    finish()
  }

  override fun showLostCardReport(
    confirmationMessage: CardReplacementMessage2,
    supportNumbers: CardReplacementSupportNumbers
  ) {
    AlertDialog.Builder(this, StyleResources.dialogTheme)
      .setTitle(confirmationMessage.title)
      .setMessage(confirmationMessage.description)
      .setPositiveButton(confirmationMessage.primaryButtonTitle) { _, _ ->
        lifecycleComponent.handleCardAction(
          confirmationMessage.primaryButtonActionType,
          supportNumbers
        )
      }
      .setNegativeButton(confirmationMessage.secondaryButtonTitle, null)
      .show()
  }

  override fun onMissingCardHelpClick() {
    // The help tap goes to the presenter, which may in turn call this activity's
    // navigateToCardHome to dial the default number.
    lifecycleComponent.navigateToCardHome()
  }

  companion object {

    private const val CARD_ID = "card_id"
    /**
     * The request codes 32 and 31 let onActivityResult tell the two wallet flows apart.
     */
    private const val WALLET_ADD_CARD_REQUEST = 32
    private const val GOOGLE_WALLET_ADD_CARD_REQUEST = 31

    /**
     * Stores the id under CARD_ID, the key that onCreate and navigateToGamblingSettings read back.
     */
    fun createIntent(
      context: Context,
      id: String
    ): Intent {
      val intent = Intent(
          context,
          CardSettingsActivity::class.java
        )
        .putExtra(CARD_ID, id)
      return intent
    }
  }
}
