/*
 * Shows the drivers of a vehicle in a RecyclerView and lets the user act on them through the menu.
 * It forwards menu taps and driver toggles to ListedDriversViewModel, then reacts to its LiveData
 * streams. Those streams fill the list, reveal the cover bullets, finish the screen, and open web
 * views, browsers, chat or confirmation dialogs. Toggling a driver makes a round trip: the adapter
 * reports the tap, the ViewModel decides, and the toggleDriver observer expands the row.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.DriverHistoryAdapter
import app.dialog.AlertDialogFragment
import app.insurance.model.VehicleDetails
import app.res.AppColors
import app.res.AppLayouts
import res.DimenResources
import app.res.ResourceIds
import app.res.StringResources
import app.res.ViewIds
import databinding.ListedDriversBinding
import app.ui.util.setCompoundDrawableSize
import app.ui.util.tintDrawable
import app.ui.util.toAndroidUri
import app.util2.startActivityIfResolvable
import au.com.mivozo.marketplace.base.presentation.product.viewmodel.ListedDriversViewModel
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import chat.navigation.ChatNavigator
import brand.Brand
import java.net.URI

/**
 * The generic argument ties the base class to ListedDriversViewModel, and getBinding hands it the
 * same instance this activity obtains from viewModels().
 */
internal class ListedDriversActivity :
    PolicyRenewalHiltBase<ListedDriversViewModel>() {

    companion object {
        /**
         * Puts the VehicleDetails in as an extra under LISTED_DRIVERS; nothing in this class reads
         * that extra back.
         */
        fun newIntent(
            context: Context,
            listedDrivers: VehicleDetails,
        ): Intent =
            Intent(context, ListedDriversActivity::class.java)
                .putExtra(LISTED_DRIVERS, listedDrivers)

        private const val LISTED_DRIVERS = "listed_drivers"
    }

    // UI
    private lateinit var binding: ListedDriversBinding
    /**
     * Assigned in onCreate before observeSessionEvents registers the observers that call it; any
     * earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var driverHistoryAdapter: DriverHistoryAdapter

    // ViewModel
    private val viewModel: ListedDriversViewModel by viewModels()

    /**
     * Returns the ViewModel, not a view binding.
     */
    override fun getBinding(): ListedDriversViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar must be installed as the action bar before supportActionBar is read below;
        // otherwise it is null and the setup block is skipped.
        binding = ListedDriversBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            setSupportActionBar(it.toolbar)
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIcon)
            setHomeActionContentDescription(StringResources.navigateUp)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        driverHistoryAdapter = DriverHistoryAdapter(this)
        binding.recyclerView.adapter = driverHistoryAdapter

        // A tap does not expand the row directly; the row changes only when toggleDriver emits
        // back to the observer below.
        driverHistoryAdapter.setDriverToggleClickListener {
            viewModel.toggleDriverCell(it)
        }

        // Observers are registered last, so any emission delivered to them finds the binding and
        // adapter already assigned.
        observeSessionEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(AppLayouts.listedDriversMenu, menu)
        return true
    }

    /**
     * Both handled items still fall through to super, so the return value is whatever the base
     * implementation reports.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> viewModel.navigateBack()
            ViewIds.selectDriver -> viewModel.onDriverSelected()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeSessionEvents() {
        // Null data is ignored. Bullets are only ever made visible, so a later emission with
        // covered false leaves them showing.
        viewModel.listedDrivers.observe(this) { data ->
            if (data != null) {
                driverHistoryAdapter.setDrivers(data.drivers)
                if (data.covered) {
                    showBulletPoints()
                }
            }
        }

        // Every back event finishes the activity; result 201 is set only when shouldRefresh is
        // true, otherwise the default result is kept.
        viewModel.backEvents.observe(this) { event ->
            if (event.shouldRefresh) {
                setResult(201)
            }
            finish()
        }

        // NavigateToDefault and NavigateToBingle only open dialogs; their positive buttons call
        // back into the ViewModel for the next step.
        viewModel.navigation.observe(this) { event ->

            when (event) {
                is ListedDriversViewModel.NavigationEvent.NavigateToWebView -> openWebview(
                    event.listedDriversUrl,
                    brand = event.brand,
                )

                is ListedDriversViewModel.NavigationEvent.NavigateToDefault -> showCancelDialog()

                is ListedDriversViewModel.NavigationEvent.NavigateToBingle -> showDeleteConfirmationDialog()

                is ListedDriversViewModel.NavigationEvent.NavigateToLiveChat -> launchChat(
                    event.liveChatDetails,
                    event.deprecatedChatbot,
                    event.startDestination,
                    event.contextExtensionsRouterComponent,
                )

                is ListedDriversViewModel.NavigationEvent.NavigateToBrowser -> openUrl(event.uri)
            }
        }

        // Completes the toggle round trip using the position carried in the event.
        viewModel.toggleDriver.observe(this) { event ->
            driverHistoryAdapter.toggleDriverExpanded(event.driverPosition)
        }
    }

    private fun launchChat(
        liveChatDetails: LiveChatDetails,
        deprecatedChatbot: Boolean,
        startDestination: ChatStartDestination,
        contextRouterComponent: ChatNavigator,
    ) {
        // Chat is opened through the ChatNavigator carried in the event, with this activity as the
        // starting context.
        contextRouterComponent.navigateToChatHelp(
            this,
            deprecatedChatbot,
            startDestination,
            liveChatDetails,
        )
    }

    /**
     * Converts the java.net.URI to an Android Uri for an ACTION_VIEW intent and passes it to
     * startActivityIfResolvable.
     */
    private fun openUrl(uri: URI) =
        startActivityIfResolvable(
            Intent(
                Intent.ACTION_VIEW,
                uri.toAndroidUri(),
            ),
        )

    /**
     * The web view title comes from a string resource, not from the event.
     */
    private fun openWebview(url: URI, brand: Brand) {
        val policyUpdateTitle = resources.getString(StringResources.policyUpdateTitle)
        val intent = PolicyUpdateWebviewActivity.newIntent(
            this,
            url,
            policyUpdateTitle,
            brand,
        )
        startActivity(intent)
    }

    /**
     * getDrawable may return null, in which case nothing is tinted or sized; callers ignore the
     * returned drawable.
     */
    private fun applyBulletIcon(drawableResId: Int, textView: TextView) =
        ContextCompat.getDrawable(this, drawableResId)?.apply {
            tintDrawable(AppColors.iconTint, this@ListedDriversActivity)
            setCompoundDrawableSize(
                this@ListedDriversActivity,
                textView,
                DimenResources.bulletIconSize,
            )
        }

    /**
     * Confirming moves on to the policy update. Both dialogs use the same fragment tag,
     * "AlertDialog".
     */
    private fun showDeleteConfirmationDialog() {
        AlertDialogFragment(
            titleRes = StringResources.deleteDriverTitle,
            messageRes = StringResources.deleteDriverMessage,
            positiveButtonTextRes = StringResources.deleteDriverPositive,
            positiveAction = { viewModel.navigateToPolicyUpdate() },
        ).show(supportFragmentManager, "AlertDialog")
    }

    /**
     * Confirming starts live chat through the ViewModel.
     */
    private fun showCancelDialog() {
        AlertDialogFragment(
            titleRes = StringResources.cancelTitle,
            messageRes = StringResources.cancelMessage,
            positiveButtonTextRes = StringResources.cancelPositive,
            positiveAction = { viewModel.startLiveChat() },
        ).show(supportFragmentManager, "AlertDialog")
    }

    /**
     * Reveals the header, the intro, both bullets and their spacers, and gives each bullet the
     * same tinted icon.
     */
    private fun showBulletPoints() {
        binding.bulletsHeader.visibility = View.VISIBLE
        binding.bulletsIntro.visibility = View.VISIBLE

        binding.firstBulletPoint.visibility = View.VISIBLE
        applyBulletIcon(ResourceIds.bulletIcon, binding.firstBulletPoint)
        binding.firstBulletSpacer.visibility = View.VISIBLE

        binding.secondBulletPoint.visibility = View.VISIBLE
        applyBulletIcon(ResourceIds.bulletIcon, binding.secondBulletPoint)
        binding.secondBulletSpacer.visibility = View.VISIBLE
    }
}
