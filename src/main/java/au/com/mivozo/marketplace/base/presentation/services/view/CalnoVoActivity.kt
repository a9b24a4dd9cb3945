/*
 * Hosts a scrolling detail layout whose buttons, menu and Up action are handed to a
 * CalnoVoPresenter. The presenter calls back into this activity as both its view and its router.
 * It is reached through lifecycleComponent and attached in setupViews. Because the field is
 * lateinit, it must be assigned before any click or menu inflation reads it. Router calls open a
 * custom tab, start VehicleServicesActivity or finish the activity.
 */
package au.com.mivozo.marketplace.base.presentation.services.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import au.com.mivozo.marketplace.base.presentation.vehicle.view.VehicleServicesActivity
import app.ui.binding.DetailScrollBinding
import deeplink.openInCustomTab
import app.dialog.InfoDialog
import java.net.URI
import calnovo.CalnoVoPresenter
import app.res.ResourceIds
import app.res.StringResources

internal class CalnoVoActivity : CalnoVoComponentActivity(),
        CalnoVoPresenter.CalnoVoView,
        CalnoVoPresenter.CalnoVoRouter {

    companion object {
        /**
         * The navigated_from_pillar extra is only written here; this class does not read it.
         */
        fun createIntent(context: Context, navigatedFromPillar: Boolean): Intent {
            return Intent(context, CalnoVoActivity::class.java)
                .putExtra("navigated_from_pillar", navigatedFromPillar)
        }
    }

    lateinit var presenter: CalnoVoPresenter

    private lateinit var binding: DetailScrollBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation and setContentView run before setSupportActionBar, which takes the toolbar
        // inside the bound layout's price section.
        binding = DetailScrollBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            setSupportActionBar(it.priceSection.toolbar)
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        binding.apply {
            // The primary button opens property services and the secondary one opens the help
            // page, both through the presenter rather than directly.
            primaryButton.setOnClickListener {
                lifecycleComponent.openPropertyServices()
            }

            secondaryButton.setOnClickListener {
                lifecycleComponent.openHelpPage()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu resource comes from the presenter's titleResId, and returning true makes the
        // menu show.
        menuInflater.inflate(lifecycleComponent.titleResId, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up is routed to the presenter's goBack, and super is still called afterwards for
            // every item.
            android.R.id.home -> lifecycleComponent.goBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun openUri(uri: URI) {
        this.openInCustomTab(uri)
    }

    override fun setupViews() {
        // Registers this activity as both the view and the router.
        lifecycleComponent.attach(this, this)
    }

    override fun showCalnoVo() {
        /* Show custom dialog */
        InfoDialog(this).apply {
            setIconResource(ResourceIds.dialogIcon)
            setHeading(getString(StringResources.HEADING))
            setMessage(getString(StringResources.MESSAGE))
            showButton(
                getString(StringResources.PRIMARY_BUTTON)
            ) { dismiss() }
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    override fun goBack() {
        finish()
    }

    override val lifecycleComponent: CalnoVoPresenter
        get() = presenter

    override fun openHelpPage() {
        // createIntent takes only the context, so no data from this screen is passed to the
        // vehicle services screen.
        val intent = VehicleServicesActivity.createIntent(this)
        startActivity(intent)
    }
}
