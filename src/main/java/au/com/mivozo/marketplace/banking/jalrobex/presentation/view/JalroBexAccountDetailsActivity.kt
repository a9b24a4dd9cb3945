/*
 * Shows one account's details. onCreate reads an AccountDetails object from the launching intent
 * and hands it to the injected presenter. The presenter then drives the screen through the view
 * callbacks, which fill the instalment dates, their spoken descriptions and the price text. It
 * also uses the router callbacks to finish, open a URI in a custom tab or start the
 * calculate-payments screen. The activity plays both roles and is attached in setupViews. Button
 * taps and the save and navigation hooks all go to the same presenter instance.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.model2.AccountDetails
import app.binding.CardListItemBinding
import app.contract.SavablePresenter
import dagger.hilt.android.AndroidEntryPoint
import deeplink.openInCustomTab
import loan.model.InstalmentNumber
import javax.inject.Inject
import app.receipt.BankingNavigator
import app.jalrobex.accountdetails.JalroBexAccountDetailsPresenter
import app.res.ResourceIds
import app.res.StringResources
import java.net.URI

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
public class JalroBexAccountDetailsActivity : JalroBexAccountDetailsHiltActivity(),
    JalroBexAccountDetailsPresenter.AccountDetailsView,
    JalroBexAccountDetailsPresenter.AccountDetailsRouter {
    /**
     * Filled in by Hilt. Reading it, directly or through lifecycleComponent, before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    public lateinit var presenter: JalroBexAccountDetailsPresenter

    private lateinit var binding: CardListItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardListItemBinding.inflate(layoutInflater).also { setContentView(it.root) }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ResourceIds.backIcon)
            setHomeActionContentDescription(StringResources.back)
        }

        // The typed getSerializableExtra overload is only available from API 33
        val accountDetails = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("account_details", AccountDetails::class.java)
        } else {
            intent.getSerializableExtra("account_details") as AccountDetails?
        }
        // If the extra is missing, setAccountDetails is simply not called.
        accountDetails?.let {
            lifecycleComponent.setAccountDetails(it)
        }
        // The action button does not call finish itself; it goes to the presenter's back handling.
        binding.actionButton.setOnClickListener { onPrimaryButtonClick(it) }
        binding.helpButton.setOnClickListener { onSecondaryButtonClick(it) }
    }

    override fun setupViews() {
        lifecycleComponent.attach(
            this as JalroBexAccountDetailsPresenter.AccountDetailsView,
            this as JalroBexAccountDetailsPresenter.AccountDetailsRouter
        )
    }

    private fun onPrimaryButtonClick(view: View) {
        lifecycleComponent.onBackPressed()
    }

    private fun onSecondaryButtonClick(view: View) {
        lifecycleComponent.onHelpClicked()
    }

    override fun showInstalmentDates(instalmentDates: List<String>) {
        // The list needs an entry at the index given by each of the four InstalmentNumber values.
        // A list shorter than the largest index throws IndexOutOfBoundsException.
        binding.captionText.text = instalmentDates[InstalmentNumber.INSTALMENT_ONE.value]
        binding.bottomText.text = instalmentDates[InstalmentNumber.INSTALMENT_TWO.value]
        binding.footerText.text = instalmentDates[InstalmentNumber.INSTALMENT_THREE.value]
        binding.statusText.text = instalmentDates[InstalmentNumber.INSTALMENT_FOUR.value]
    }

    override fun showInstalmentDescriptions(instalmentDatesContentDescription: List<String>) {
        // Uses the same index-to-view mapping as showInstalmentDates, so each text view's spoken
        // description matches the date it shows.
        binding.captionText.contentDescription = instalmentDatesContentDescription[InstalmentNumber.INSTALMENT_ONE.value]
        binding.bottomText.contentDescription = instalmentDatesContentDescription[InstalmentNumber.INSTALMENT_TWO.value]
        binding.footerText.contentDescription = instalmentDatesContentDescription[InstalmentNumber.INSTALMENT_THREE.value]
        binding.statusText.contentDescription = instalmentDatesContentDescription[InstalmentNumber.INSTALMENT_FOUR.value]
    }

    override fun showAccountName(amount: String) {
        binding.priceText.text = amount
    }

    override fun navigateBack() {
        finish()
    }

    public override fun openUri(url: URI) {
        openInCustomTab(url)
    }

    public override fun openCalculatePayments() {
        startActivity(JalroBexCalculatePaymentsActivity.createIntent(this))
    }
    /**
     * The presenter is also the saved-state handler and the BankingNavigator, so this getter,
     * navigator and lifecycleComponent all return the same injected object.
     */
    override fun getInstanceSaver(): SavablePresenter = lifecycleComponent

    public override val navigator: BankingNavigator
        get() = lifecycleComponent

    override val lifecycleComponent: JalroBexAccountDetailsPresenter
        get() = presenter

    public companion object {
        fun createIntent(context: Context, accountDetails: AccountDetails): Intent {
            // The key must match the one read in onCreate; otherwise accountDetails is null there
            // and the presenter gets no details.
            return Intent(context, JalroBexAccountDetailsActivity::class.java)
                .putExtra("account_details", accountDetails)
        }
    }
}
