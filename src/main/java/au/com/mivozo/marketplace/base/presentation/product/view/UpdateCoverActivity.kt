/*
 * Shows the update-cover options for a policy. onCreate reads an UpdateCover from the intent and
 * hands it to the presenter, which fills the icon, message and item list through the view methods.
 * Item taps come back through the adapter listener to presenter.onItemSelected. The presenter may
 * then ask for a confirmation dialog, a cancel deep link, or the update web view. If the extra is
 * missing, the presenter is never called and the screen stays empty.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import app.adapter.ItemListAdapter
import app.adapter.ItemListAdapter.OnItemClickListener
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.state.ContextInitializer
import au.com.mivozo.marketplace.common.application.AppConfig
import brand.Brand
import app.ui.binding.ImageListItemBinding
import app.deeplink2.handleDeepLink
import app.insurance.model.UpdateCover
import app.insurance.model.UpdateCoverItem
import chat.navigation.ChatNavigator
import app.creditcard.addproduct.PolicyUpdatePresenter
import app.creditcard.addproduct.PolicyUpdatePresenter.PolicyUpdateRouter
import app.creditcard.addproduct.PolicyUpdatePresenter.PolicyUpdateView
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import java.net.URI
import javax.inject.Inject

class UpdateCoverActivity : UpdateCoverHiltBase(), PolicyUpdateView, PolicyUpdateRouter, OnItemClickListener {

    @Inject lateinit var presenter: PolicyUpdatePresenter
    override val lifecycleComponent: PolicyUpdatePresenter
        get() = presenter
    /**
     * The adapter is created in onCreate before presenter.showUpdateCover, so showItems always has
     * a target.
     */
    private lateinit var adapter: ItemListAdapter
    private lateinit var binding: ImageListItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageListItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.closeIcon)
            setHomeActionContentDescription(StringResources.cancel)
        }

        // The activity is passed as the adapter's click listener, which routes taps to
        // onItemSelected.
        adapter = ItemListAdapter(this)
        binding.items.layoutManager = LinearLayoutManager(this)
        binding.items.adapter = adapter

        when (
            val cover = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra(EXTRA_COVER, UpdateCover::class.java)
            } else {
                intent.getSerializableExtra(EXTRA_COVER) as UpdateCover?
            }
        ) {
            // Returns early and leaves the list and header empty when no cover was passed.
            null -> return
            else -> presenter.showUpdateCover(cover)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // presenter.navigateBack runs, but the item is not marked as consumed; the super result is
        // still returned.
        if (item.itemId == android.R.id.home) presenter.navigateBack()
        return super.onOptionsItemSelected(item)
    }

    override fun setIcon(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
    }

    override fun showMessage(message: String) {
        binding.label.text = message
    }

    override fun showItems(items: List<UpdateCoverItem>) {
        adapter.setItems(items)
    }

    override fun onItemSelected(item: UpdateCoverItem) {
        presenter.onItemSelected(item)
    }

    override fun showDialog(
        @StringRes title: Int,
        @StringRes message: Int,
        onSuccess: () -> Unit,
    ) {
        // onSuccess runs only on confirm; the negative button has no listener and just closes the
        // dialog.
        AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(StringResources.confirm) { _, _ -> onSuccess() }
            .setNegativeButton(StringResources.cancel, null)
            .show()
    }

    override fun navigateToCancel(
        link: URI,
        navigation: ContextInitializer,
        supportScreenRouter: ChatNavigator,
        configuration: AppConfig,
    ) {
        // Hands the link to handleDeepLink together with the dependencies supplied by the
        // presenter.
        handleDeepLink(
            link,
            contextInitializer = navigation,
            chatNavigator = supportScreenRouter,
            appConfig = configuration,
        )
    }

    override fun navigateToUpdate(link: URI, @StringRes title: Int, brand: Brand) {
        // The title resource is turned into text here because newIntent takes a string.
        startActivity(PolicyUpdateWebviewActivity.newIntent(this, link, getString(title), brand))
    }

    override fun navigateBack() {
        finish()
    }

    fun finishWithUpdate() {
        // Sets result code 201, not RESULT_OK, before finishing.
        setResult(201)
        finish()
    }

    companion object {
        /**
         * This key is shared by createIntent and onCreate.
         */
        private const val EXTRA_COVER = "intent_extra_cover"

        fun createIntent(context: Context, updateCover: UpdateCover) =
            Intent(context, UpdateCoverActivity::class.java)
                .putExtra(EXTRA_COVER, updateCover)
    }

    override fun setupViews() {
        // Binds this activity to the presenter as both its view and its router.
        presenter.bind(this, this)
    }
}
