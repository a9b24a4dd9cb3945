package au.com.mivozo.marketplace.common.application

import accessibility.DocumentStrings
import accessibility.MenuItemIds
import accessibility.StringRes2
import accessibility.ToolbarMenuResources
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import app.contract.NotificationsPresenter
import chat.navigation.ChatNavigator

@StabilityInferred(parameters = 0)
abstract class BaseFragment :
    Fragment(),
    NotificationsPresenter.NotificationDisplay,
    NotificationsPresenter.NotificationRouter {
  lateinit var menuOptionPresenter: NotificationsPresenter

  private var toolbar: Toolbar? = null
  private var toolbarTitleRes: Int? = null

  protected abstract val fragmentLifecycle: LifecycleListener

  protected abstract fun initializeFragment()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initializeFragment()
    // menuOptionPresenter is lateinit, so initializeFragment() must assign it before this call.
    menuOptionPresenter.attachViews(this, this)
  }

  @CallSuper
  override fun onResume() {
    super.onResume()
    fragmentLifecycle.onResume()
    menuOptionPresenter.onResume()
  }

  @CallSuper
  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // This runs on each view creation, but onStop runs only in onDestroy. A fragment whose view is
    // rebuilt therefore gets more onStart calls than onStop calls.
    fragmentLifecycle.onStart()
    menuOptionPresenter.onStart()
  }

  @CallSuper
  override fun onPause() {
    super.onPause()
    fragmentLifecycle.onPause()
    menuOptionPresenter.onPause()
  }

  @CallSuper
  override fun onDestroy() {
    super.onDestroy()
    fragmentLifecycle.onStop()
    menuOptionPresenter.onStop()
  }

  @CallSuper
  override fun onDestroyView() {
    super.onDestroyView()
    // The toolbar is released with the view. Until setupToolbar runs again, every toolbar method
    // here does nothing. toolbarTitleRes is kept.
    toolbar = null
  }

  protected fun setupToolbar(
      toolbarLayout: Toolbar,
      @StringRes titleRes: Int? = null,
  ) {
    toolbar = toolbarLayout
    toolbarTitleRes = titleRes
    // The toolbar must be stored before this call, because setChatMode does nothing while it is
    // null.
    menuOptionPresenter.showAsyncChatMode()
  }

  override fun navigateToChat(chatNavigator: ChatNavigator) {
    // Throws if the fragment is detached or its host is not a BaseActivity.
    chatNavigator.navigateToChatHelp(activity as BaseActivity)
  }

  override fun navigateToSettings(chatNavigator: ChatNavigator) {
    chatNavigator.navigateToInbox(activity as BaseActivity, false)
  }

  override fun navigateToInbox(chatNavigator: ChatNavigator) {
    chatNavigator.navigateToChatbot(activity as BaseActivity)
  }

  override fun setChatMode(
      mode: Int,
  ) {
    inflateToolbarMenu(mode)
  }

  override fun showUnreadBadge() {
    // setIcon returns the item, so the title, which screen readers use, is set on the same item.
    // This does nothing if the toolbar or the item is missing.
    toolbar?.menu?.findItem(MenuItemIds.unreadMenuItemId)?.let { menuItem ->
      menuItem.setIcon(DocumentStrings.badgeShownIcon)?.title = getString(StringRes2.badgeShownTitle)
    }
  }

  override fun hideUnreadBadge() {
    toolbar?.menu?.findItem(MenuItemIds.unreadMenuItemId)?.let { menuItem ->
      menuItem.setIcon(DocumentStrings.badgeHiddenIcon)?.title = getString(StringRes2.badgeHiddenTitle)
    }
  }

  /**
   * Hides all menu items in the toolbar.
   */
  protected fun hideMenuItems() {
    toolbar?.let { toolbarView ->
      val menu = toolbarView.menu
      for (i in 0 until menu.size()) {
        menu.getItem(i).isVisible = false
      }
    }
  }

  /**
   * Shows all menu items in the toolbar.
   */
  protected fun showMenuItems() {
    toolbar?.let { toolbarView ->
      val menu = toolbarView.menu
      for (i in 0 until menu.size()) {
        menu.getItem(i).isVisible = true
      }
    }
  }

  private fun inflateToolbarMenu(
      menuRes: Int,
  ) = toolbar?.let { toolbarView ->
    // Clear existing menu items
    toolbarView.menu?.clear()

    // Set the title if provided
    toolbarTitleRes?.let { titleRes ->
      toolbarView.setTitle(getString(titleRes))
    }

    // The default menu is inflated before the mode-specific menu, so its items are added first.
    toolbarView.inflateMenu(ToolbarMenuResources.defaultMenu)
    toolbarView.inflateMenu(menuRes)

    toolbarView.setOnMenuItemClickListener { item ->
      handleMenuItemClick(item)
    }
  }

  private fun handleMenuItemClick(
      menuItem: MenuItem,
  ): Boolean {
    menuOptionPresenter.navigateTo(menuItem.itemId)
    // Every click is reported as handled.
    return true
  }

  protected fun hideKeyboardFromFragment() {
    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    requireActivity().currentFocus?.let { view ->
      imm.hideSoftInputFromWindow(
          view.windowToken,
          0,
      )
    }
  }

  /**
   * Supportive function which check if touch event is triggered within current fragment view
   */
  protected fun isTouchWithinFragmentView(
      view: View,
      event: MotionEvent,
  ): Boolean {
    val x = event.rawX
    val y = event.rawY
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    val viewX = location[0]
    val viewY = location[1]
    // The bounds are strict, so a touch exactly on an edge counts as outside.
    return x > viewX && x < viewX + view.width && y > viewY && y < viewY + view.height
  }
}
