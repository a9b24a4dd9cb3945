/*
 * Base activity that sets up the shared session-expiry, lifecycle and accessibility behaviour for
 * its subclasses. Subclasses supply setupViews and a lifecycleComponent. After setupViews runs,
 * the session presenter is attached with this activity as both its view and its router. Each
 * lifecycle callback is then forwarded to the presenter and to the lifecycle component. The
 * activity answers the presenter by showing toasts and by delegating each route to a ChatNavigator
 * method. It also offers helpers for the keyboard, status bar, shared-element transitions and
 * spoken content descriptions.
 */
package au.com.mivozo.marketplace.common.application

import accessibility.AccessibilityAnnouncer
import accessibility.MenuItemIds
import accessibility.StringRes2
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.util.brandSpokenName
import app.ui.util.displayLockedFeatureMessage
import app.ui.util.performConfirmHaptic
import chat.navigation.ChatNavigator
import com.adobe.marketing.mobile.MobileCore
import com.google.android.material.tabs.TabLayout
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import logging.Logger

@StabilityInferred(parameters = 0)
abstract class BaseActivity :
    AppCompatActivity(),
    SessionExpiryPresenter.SessionExpiryView,
    SessionExpiryPresenter.SessionExpiryRouter {
  lateinit var sessionPresenter: SessionExpiryPresenter
  /**
   * Handles announcements for announceResource and announceViewText; it must be assigned before
   * either helper runs, or the lateinit access throws.
   */
  internal lateinit var announcerComponent: AccessibilityAnnouncer
  /**
   * -1 means no title resource; any other value makes dispatchPopulateAccessibilityEvent speak
   * that string instead of the action bar title.
   */
  protected open var accessibilityTitleRes: Int = -1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupViews()
    // sessionPresenter is lateinit, so setupViews or code that runs before it must assign it;
    // otherwise this call throws UninitializedPropertyAccessException.
    sessionPresenter.attach(this, this)
    // The root view discards touches delivered while another window covers it.
    window.decorView.rootView.filterTouchesWhenObscured = true
  }

  override fun onUserInteraction() {
    // Any key, touch or trackball event restarts the session timeout.
    sessionPresenter.resetSession()
  }

  final override fun showExpiredMessage() {
    Toast
        .makeText(
            applicationContext,
            StringRes2.sessionExpiredMessage,
            Toast.LENGTH_LONG,
        )
        .show()
  }

  final override fun hideContent() {
    Toast
        .makeText(
            applicationContext,
            StringRes2.contentHiddenMessage,
            Toast.LENGTH_LONG,
        )
        .show()
  }

  override fun showMessage(
      resId: Int,
  ) {
    // A message request is handed back to the presenter as a navigation result rather than
    // displayed here.
    sessionPresenter.handleNavigationResult(resId)
  }

  override fun navigateToHome(chatNavigator: ChatNavigator) {
    chatNavigator.navigateToHome(this)
  }

  override fun navigateToSignIn(chatNavigator: ChatNavigator) {
    chatNavigator.navigateToFaq(this)
  }

  protected abstract fun setupViews()

  protected abstract val lifecycleComponent: LifecycleListener

  @CallSuper
  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    lifecycleComponent.onStart()
    sessionPresenter.onStart()
  }

  override fun onResume() {
    super.onResume()
    try {
      // Adobe errors are logged and swallowed so the presenter and lifecycle component still
      // receive onResume.
      MobileCore.setApplication(application)
      MobileCore.lifecycleStart(null)
    } catch (t: Exception) {
      Logger.log.error("AdobeMobileCore: onResume exception : " + t.message)
    }
    sessionPresenter.onResume()
    lifecycleComponent.onResume()
  }

  override fun onPause() {
    super.onPause()
    try {
      MobileCore.lifecyclePause()
    } catch (t: Exception) {
      Logger.log.error("AdobeMobileCore: onPause exception : " + t.message)
    }
    // The pause order is the reverse of the resume order: the lifecycle component first, then the
    // presenter.
    lifecycleComponent.onPause()
    sessionPresenter.onPause()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Both listeners are stopped after the framework's own teardown, so the activity is already
    // destroyed when they run.
    lifecycleComponent.onStop()
    sessionPresenter.onStop()
  }

  override fun attachBaseContext(
      newBase: Context?,
  ) {
    // Every resource lookup of the activity goes through the ViewPumpContextWrapper-wrapped context.
    // When newBase is null, super.attachBaseContext is not called.
    newBase?.let {
      super.attachBaseContext(
          ViewPumpContextWrapper.wrap(
              it
          )
      )
    }
  }

  /**
   * Supportive function which check if touch event is triggered within current activity view
   */
  protected fun isTouchWithinView(
      view: View,
      event: MotionEvent,
  ): Boolean {
    val x = event.rawX
    val y = event.rawY
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    val viewX = location[0]
    val viewY = location[1]
    // The bounds are exclusive. For a view at screen (100, 200) of size 50x40, rawX 100 returns
    // false and rawX 120, rawY 210 returns true.
    return x > viewX && x < viewX + view.width && y > viewY && y < viewY + view.height
  }

  protected fun applyDecorViewInsets() {
    val decorView = window.decorView
    // Despite the name, the only effect is the performConfirmHaptic call on the decor view.
    decorView.performConfirmHaptic()
  }

  /**
   * Hide keyboard
   */
  protected open fun hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Does nothing when no view has focus, because there is no window token to hide from.
    currentFocus?.let { view ->
      imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
  }

  /**
   * Show keyboard
   */
  protected fun showKeyboard(
      view: View,
  ) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
  }

  /**
   * Setup shared element transitions
   */
  protected fun setupSharedElementTransitions() {
    window.sharedElementEnterTransition.interpolator = AccelerateDecelerateInterpolator()
    window.sharedElementExitTransition.interpolator = AccelerateDecelerateInterpolator()
    // The enter transition waits until the first pre-draw pass after this call.
    postponeSharedTransition()
  }

  protected fun postponeSharedTransition() {
    postponeEnterTransition()
    window.decorView.viewTreeObserver.addOnPreDrawListener(
        object : ViewTreeObserver.OnPreDrawListener {
          override
          fun onPreDraw(): Boolean {
            // The listener removes itself first, so the transition starts once. Returning true
            // lets that frame draw.
            window.decorView.viewTreeObserver.removeOnPreDrawListener(this)
            startPostponedEnterTransition()
            return true
          }
        },
    )
  }

  protected fun applyTranslucentStatusPadding(
      rootView: View?,
  ) {
    window.setFlags(
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
    )
    // The top padding equals the status bar height, and the left, right and bottom padding are
    // reset to 0. Nothing happens when the platform dimen is missing.
    getStatusBarHeight()?.let { height ->
      rootView?.setPadding(0, height, 0, 0)
    }
  }

  protected fun setStatusBarToDark(
      backgroundColor: Int? = null,
  ) {
    // Clearing every system UI flag drops the light-status-bar flag, so status icons draw light.
    // backgroundColor is a color resource id resolved with getColor.
    window.decorView.systemUiVisibility = 0
    backgroundColor?.let { color ->
      window.statusBarColor =
          this.getColor(
              color,
          )
    }
  }

  protected fun setStatusBarToLight(
      backgroundColor: Int?,
  ) {
    // Assigning instead of OR-ing replaces any other system UI flags with just the
    // light-status-bar flag.
    window.decorView.systemUiVisibility = View
        .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    backgroundColor?.let { color ->
      window.statusBarColor =
          this.getColor(
              color,
          )
    }
  }

  /**
   * Announce a string resource.
   */
  protected fun announceResource(
      view: View,
      @StringRes resId: Int,
  ) {
    announcerComponent.announceFormatted(
        view,
        resId,
    )
  }

  /**
   * Announce the view text.
   */
  protected fun announceViewText(
      view: View,
      announceText: String,
  ) {
    announcerComponent.announce(
        view,
        announceText,
    )
  }

  /**
   * Update tab accessibility descriptions based on selection state
   */
  protected fun updateTabContentDescriptions(
      tabLayout: TabLayout,
  ) {
    // getTabAt can return null, so nulls are kept here and skipped below.
    val tabs = (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it) }

    tabs.forEach { tab ->
      tab?.let {
        if (it.isSelected) {
          // Positions are 1-based in the spoken text. For example, the selected second tab of
          // three reads with 2 and 3.
          it.contentDescription = this.getString(
              StringRes2.tabSelectedDescription,
              it.position + 1,
              tabLayout.tabCount,
              brandSpokenName(it.text.toString()),
          )
        } else {
          it.contentDescription = this.getString(
              StringRes2.tabDescription,
              it.position + 1,
              tabLayout.tabCount,
              brandSpokenName(it.text.toString()),
          )
        }
      }
    }
  }

  private companion object {
    private val menuItemIds =
        listOf(
            MenuItemIds.primaryMenuItemId,
            MenuItemIds.secondaryMenuItemId,
        )

    // Sets each menu item view's content description, appending " button" to the title when needed
    private fun updateMenuContentDescriptions(
        activity: BaseActivity,
        menu: Menu,
        contentDescriptionsForMenuIds: Map<Int, CharSequence>,
    ) {
      // This runs from a posted message, so it checks isFinishing first to avoid touching the
      // views of an ending activity.
      if (activity.isFinishing) return
      for (i in 0 until menu.size()) {
        val item = menu.getItem(i)

        // Items whose views are not found, such as overflow items, keep their existing
        // description.
        val menuItemView: View? = activity.findViewById(item.itemId)

        if (menuItemView != null) {
          if (contentDescriptionsForMenuIds.containsKey(
                  item.itemId,
              )
          ) {
            menuItemView.contentDescription = contentDescriptionsForMenuIds[item.itemId]
          } else {
            val menuItemTitle = item.title.toString()
            // Title "Search" becomes "Search button", while "Share Button" is kept as is because
            // the match ignores case.
            menuItemView.contentDescription =
                if (menuItemTitle.endsWith(" button", ignoreCase = true)) {
                  item.title
                } else {
                  "$menuItemTitle button"
                }
          }
        }
      }
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    val contentDescriptions = mutableMapOf<Int, CharSequence>()
    if (menu.size() > 0) {
      // The lookup is posted to the main looper, so it runs after this preparation returns, when
      // findViewById looks for the item views. An empty menu posts nothing.
      Handler(Looper.getMainLooper()).post {
        updateMenuContentDescriptions(this, menu, contentDescriptions)
      }
    }
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId in menuItemIds) {
      // For the primary and secondary ids, the presenter shows an error, and the selection is
      // still passed on to super.
      sessionPresenter.showErrorMessage(item.itemId)
    }
    return super.onOptionsItemSelected(item)
  }

  override fun dispatchPopulateAccessibilityEvent(
      event: AccessibilityEvent,
  ): Boolean {
    // Priority: the accessibilityTitleRes string first, then a non-empty action bar title, then
    // the default event text. Returning true marks the event as populated.
    return if (accessibilityTitleRes != -1) {
      event.text.add(this.getString(accessibilityTitleRes))
      true
    } else if (supportActionBar != null &&
        !supportActionBar!!.title.isNullOrEmpty()
    ) {
      event.text.add(supportActionBar!!.title)
      true
    } else {
      super.dispatchPopulateAccessibilityEvent(event)
    }
  }

  private fun getStatusBarHeight(): Int? {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the resource is not found, and that case yields null.
    return if (resourceId > 0) {
      resources.getDimensionPixelSize(resourceId)
    } else {
      null
    }
  }

  override fun navigateToSecurityScreen(chatNavigator: ChatNavigator) {
    chatNavigator.navigateToLiveChat(this, true)
  }

  final override fun navigateToPrimaryAction(chatNavigator: ChatNavigator) {
    chatNavigator.navigateToChatbot(this)
  }

  final override fun navigateToSecondaryAction(chatNavigator: ChatNavigator) {
    chatNavigator.navigateToChatHelp(this)
  }

  override fun showErrorDialog(chatNavigator: ChatNavigator) {
    // Locked-feature routing shows a message through displayLockedFeatureMessage instead of
    // opening a screen.
    displayLockedFeatureMessage(chatNavigator)
  }

  override fun navigateToBraraVio(chatNavigator: ChatNavigator) {
    chatNavigator.navigateToLanding(this)
  }

  override fun navigateToLogin(chatNavigator: ChatNavigator) {
    chatNavigator.navigateToDashboard(this)
  }
}
