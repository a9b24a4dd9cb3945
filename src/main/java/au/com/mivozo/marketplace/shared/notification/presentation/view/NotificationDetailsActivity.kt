/*
 * Shows the details of one notification as a screen whose content is driven by
 * NotificationDetailsPresenter, which this activity serves as both display and router. onCreate
 * inflates the layout, then either asks the presenter to load again (deep-link flag) or gives it
 * the content item carried in the intent. Button clicks and the up arrow are forwarded to
 * presenter methods. The presenter answers through the show and hide callbacks, which switch
 * between the content, loading, error and refresh containers, and through the router callbacks,
 * which open a calendar entry, a marketplace link or the brands page, or finish the screen.
 */
package au.com.mivozo.marketplace.shared.notification.presentation.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.deeplink2.routeMarketplaceUri
import app.dialog.setHtmlLinkText
import app.dialog.setUrlClickHandler
import app.links.AppUrl
import app.notification2.NotificationDetailsPresenter
import app.res.AppColors
import app.res.StringResources
import app.res.StyleResources
import app.ui.util.containsAnchorTag
import app.ui.util.toSpanned
import app.ui.util.replaceBrandName
import app.ui.util.tintDrawable
import app.util2.startActivityIfResolvable
import au.com.mivozo.marketplace.common.application.AppConfig
import chat.navigation.ChatNavigator
import databinding.ActivityNotificationDetailsBinding
import notification.content.NotificationContentItem
import app.account.state.ContextInitializer
import dagger.hilt.android.AndroidEntryPoint
import java.net.URI
import java.time.LocalDateTime
import java.time.ZoneId
import javax.inject.Inject

@AndroidEntryPoint
class NotificationDetailsActivity : HiltNotificationDetailsActivity(),
    NotificationDetailsPresenter.NotificationDisplay,
    NotificationDetailsPresenter.NotificationRouter {


    /**
     * Extra keys shared by both intent factories and by onCreate, so the writing and reading sides
     * must use the same constants.
     */
    companion object {
        private const val NOTIFICATION_ITEM = "notification_item"
        private const val IS_DEEP_LINK = "is_deep_link"

        /**
         * onCreate reads this item back with getSerializableExtra under the same key.
         */
        fun createIntent(
            context: Context,
            notificationContentItem: NotificationContentItem,
        ): Intent = Intent(context, NotificationDetailsActivity::class.java)
            .putExtra(NOTIFICATION_ITEM, notificationContentItem)

        /**
         * With true, onCreate calls presenter.retryLoad. With false and no item extra, onCreate
         * finds no item, so the presenter is given nothing to show.
         */
        fun createDeepLinkIntent(context: Context, isDeepLink: Boolean): Intent =
            Intent(context, NotificationDetailsActivity::class.java)
                .putExtra(IS_DEEP_LINK, isDeepLink)
    }

    @Inject
    lateinit var presenter: NotificationDetailsPresenter

    /**
     * Hands the injected presenter to the base class through its lifecycleComponent property.
     */
    override val lifecycleComponent: NotificationDetailsPresenter get() = presenter

    private lateinit var binding: ActivityNotificationDetailsBinding

    /**
     * Opens a prefilled calendar insert screen through startActivityIfResolvable and returns its
     * result. The start time is read in the device's default zone, so the same LocalDateTime gives
     * different epoch milliseconds on devices set to different zones.
     */
    override fun isValidNotification(
        eventTitle: String,
        eventNotes: String,
        eventDate: LocalDateTime,
    ) = startActivityIfResolvable(
        Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, eventTitle)
            .putExtra(CalendarContract.Events.DESCRIPTION, eventNotes)
            .putExtra(
                CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                eventDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            )
    )

    override fun openLink(
        url: URI,
        configuration: AppConfig,
        navigationComponent: ContextInitializer,
        contextExtensionsRouterComponent: ChatNavigator,
    ) {
        routeMarketplaceUri(
            url,
            false,
            navigationComponent,
            contextExtensionsRouterComponent,
            configuration,
        )
    }

    override fun setupViews() {
        // Registers this activity as both the NotificationDisplay and the NotificationRouter.
        presenter.bind(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and every show or hide callback touches it, so it is assigned before
        // the presenter is asked to load or show anything below.
        binding = ActivityNotificationDetailsBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(StringResources.next)
        }

        intent?.let {
            // The deep-link flag takes priority: when it is set, any item extra is ignored.
            if (it.getBooleanExtra(IS_DEEP_LINK, false)) {
                presenter.retryLoad()
            } else {
                val notificationContentItem =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra(
                            NOTIFICATION_ITEM,
                            NotificationContentItem::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializableExtra(NOTIFICATION_ITEM) as NotificationContentItem?
                    }

                // A missing item leaves the screen without content and without an error state.
                notificationContentItem?.let { item ->
                    presenter.showNotification(item)
                }
            }
        }

        binding.primaryActionButton.setOnClickListener {
            onBackClick()
        }

        binding.linkActionButton.setOnClickListener {
            onShareClick()
        }

        binding.refreshLayout.refreshButton.setOnClickListener {
            onRetryClick()
        }

        binding.errorLayout.reloadButton.setOnClickListener {
            onDeleteClick()
        }

        binding.errorLayout.homeButton.setOnClickListener {
            onCancelClick()
        }
    }

    /**
     * The up arrow is sent to presenter.navigateBack instead of the default handling, and
     * returning true consumes the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.navigateBack()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onBackClick() {
        presenter.validateNotification()
    }

    private fun onShareClick() {
        presenter.navigateToContent()
    }

    override fun goBack() {
        finish()
    }

    private fun onRetryClick() {
        presenter.refresh()
    }

    private fun onDeleteClick() {
        presenter.reload()
    }

    private fun onCancelClick() {
        presenter.navigateHome()
    }

    override fun goHome() {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.OUR_BRANDS.url))
        )
    }

    /**
     * Hides the content and shows the spinner, then announces the loading text for screen readers.
     */
    override fun showLoading() {
        binding.contentContainer.visibility = View.GONE
        binding.loadingLayout.loadingView.visibility = View.VISIBLE
        announceResource(binding.loadingLayout.loadingView, StringResources.screen_reader_loading)
    }

    /**
     * Only hides the spinner. Whichever show callback comes next decides what becomes visible.
     */
    override fun hideLoading() {
        binding.loadingLayout.loadingView.visibility = View.GONE
    }

    override fun showError() {
        binding.contentContainer.visibility = View.GONE
        binding.errorLayout.errorContainer.visibility = View.VISIBLE
    }

    override fun showNotificationDetails(
        subject: String,
        message: String,
        createdDate: String?,
        brandName: String,
    ) {
        // createdDate may be null. The text is then cleared, and the accessibility string formats
        // the argument as the word null.
        binding.contentContainer.visibility = View.VISIBLE
        binding.dateText.text = createdDate
        // Index 0 of compoundDrawablesRelative is the start drawable, so the layout is expected to
        // set a start drawable on dateText.
        val calendarDrawable: Drawable = binding.dateText.compoundDrawablesRelative[0]
        calendarDrawable.tintDrawable(AppColors.dateIconTint, this)
        binding.dateText.contentDescription = getString(
            StringResources.notification_details_created_date_accessibility_content_description,
            createdDate,
        )
        binding.messageText.apply {
            // Messages with anchor tags get clickable links. Any other message is rendered from
            // markup into spanned text.
            if (message.containsAnchorTag()) {
                setHtmlLinkText(message)
                setUrlClickHandler()
            } else {
                text = message.toSpanned()
            }

            // The description is built from the markup-stripped text with the brand name applied,
            // so screen readers do not read the tags.
            contentDescription = message
                .toSpanned()
                .toString()
                .replaceBrandName(brandName)
        }
        binding.subjectText.text = subject
    }

    /**
     * With a null listener, the OK button only dismisses the dialog.
     */
    override fun showInvalidNotification() {
        AlertDialog.Builder(
            /* context = */ this,
            /* themeResId = */ StyleResources.alertDialogTheme
        )
            .setMessage(StringResources.notification_details_invalid_event)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * The actions container can be revealed by this method or by showContentItem, and each one
     * shows its own button.
     */
    override fun showActions() {
        binding.actionsContainer.visibility = View.VISIBLE
        binding.primaryActionButton.visibility = View.VISIBLE
    }

    /**
     * Uses the refresh layout, which is separate from the error layout used by showError.
     */
    override fun showXmlError() {
        binding.contentContainer.visibility = View.GONE
        binding.refreshLayout.refreshContainer.visibility = View.VISIBLE
    }

    /**
     * The action description serves as both the visible label and the accessibility text.
     */
    override fun showContentItem(action: NotificationContentItem.Action) {
        binding.actionsContainer.visibility = View.VISIBLE
        binding.linkActionButton.apply {
            visibility = View.VISIBLE
            text = action.description
            contentDescription = action.description
        }
    }

    override fun trackScreen() {
        // Sets the action bar title to the screen-reader screen name.
        supportActionBar?.title = getString(StringResources.screen_reader_notification_details_screen)
    }

}
