/*
 * Gives fragments a toolbar whose title, menu and chat icon follow MenuOptionViewModel LiveData,
 * and forwards lifecycle calls to the presenter from getPresenter(). Subclasses call setupToolbar
 * once their view exists. That call wires up menu inflation, click forwarding to the view model,
 * and the navigation observers. Separately, onViewCreated tracks chat availability to update the
 * chat item.
 */
package au.com.mivozo.marketplace.common.application

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import au.com.mivozo.marketplace.common.presentation.base.viewmodel.MenuOptionViewModel
import chat.navigation.ChatNavigator
import resources.R

/**
 * Fragment used as a parent fragment for Fragments that have a menu
 */
abstract class BaseMenuFragment<T: BaseViewModel> : Fragment() {

	// Menu option view model scoped to this fragment
	private val viewModel: MenuOptionViewModel by viewModels()

	/**
	 * Set only between setupToolbar and onDestroyView. While it is null, updateMenuItem does
	 * nothing.
	 */
	private var toolbar: Toolbar? = null
	private var titleRes: Int? = null

	/**
	 * Must be called after the view exists, because setupObservers uses viewLifecycleOwner, which
	 * throws before then. Each call registers a fresh set of observers.
	 */
	protected fun setupToolbar(toolbarLayout: Toolbar, @StringRes titleRes: Int? = null) {
		toolbar = toolbarLayout
		this.titleRes = titleRes
		setupObservers()
	}

	private fun setupObservers() {
		val toolbar = this.toolbar ?: return

		// Set the title
		titleRes?.let {
			toolbar.title = getString(it)
		}

		// Observe the menu options
		viewModel.getAsyncChatEnabled().observe(viewLifecycleOwner) { isAsyncChatEnabled ->
			toolbar.menu?.clear()

			// Inflate the menu based on whether async chat is enabled
			if (isAsyncChatEnabled) {
				// The menu is cleared first because every emission inflates again. menu_base is
				// always inflated, then either the async-chat menu or the main menu is appended to
				// it.
				toolbar.inflateMenu(R.menu.menu_base)
				toolbar.inflateMenu(R.menu.menu_main_async_chat)
			} else {
				toolbar.inflateMenu(R.menu.menu_base)
				toolbar.inflateMenu(R.menu.menu_main)
			}
		}

		// Sets the menu item click listener
		toolbar.setOnMenuItemClickListener { menuItem ->
			viewModel.onMenuItemSelected(menuItem.itemId)
			// Returning true marks the click as handled.
			true
		}

		// Observes the navigation events
		viewModel.getNavigation().observe(viewLifecycleOwner) { event ->
			when (event) {
				is MenuOptionViewModel.NavigationEvent.NavigateToChatbot -> event.contextExtensionsRouterComponent.dispatchAction()

				is MenuOptionViewModel.NavigationEvent.NavigateToHelpScreen -> {
					event.contextExtensionsRouterComponent.launchActionWithDefaults()
				}
				is MenuOptionViewModel.NavigationEvent.NavigateToNotifications -> {
					event.contextExtensionsRouterComponent.applyToActivity()
				}
			}
		}
	}

	protected abstract fun getPresenter(): T


	@CallSuper
	override fun onPause() {
		super.onPause()
		getPresenter().stopTracking()

	}

	@CallSuper
	override fun onResume() {
		super.onResume()
		getPresenter().onExitHook()
		viewModel.onExitHook()
	}

	@CallSuper
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		getPresenter().onReleaseHook()
		// The observer changes only the chat item's icon and title. It has no effect until
		// setupToolbar has stored a toolbar whose menu contains R.id.menu_chat.
		viewModel.getChatAvailable().observe(viewLifecycleOwner) { isChatAvailable ->
			if (isChatAvailable) {
				updateMenuItem(R.drawable.ic_chat_available, R.string.chat_available)
			} else {
				updateMenuItem(R.drawable.ic_chat_unavailable, R.string.chat_unavailable)
			}
		}
	}
	private fun ChatNavigator.dispatchAction() {
		// These casts require the host activity to be a BaseActivity; any other host throws
		// ClassCastException when navigation is triggered.
		navigateToChatbot(activity as BaseActivity)
	}
	private fun ChatNavigator.applyToActivity() {
		navigateToInbox(activity as BaseActivity, false)
	}
	private fun ChatNavigator.launchActionWithDefaults() {
		navigateToChatHelp(activity as BaseActivity)
	}

	private fun updateMenuItem(@DrawableRes iconResId: Int, @StringRes titleResId: Int) {
		toolbar?.menu?.findItem(R.id.menu_chat)?.apply {
			setIcon(iconResId)
			title = getString(titleResId)
		}
	}

	@CallSuper
	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the reference stops the fragment from holding the destroyed views. LiveData
		// removes the view-lifecycle observers on its own.
		toolbar = null
	}
}
