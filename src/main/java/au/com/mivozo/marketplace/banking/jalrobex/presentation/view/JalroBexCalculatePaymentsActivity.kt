/*
 * Lets the user type an amount and see it split into four instalments with dates. Every text
 * change in the amount field goes to the presenter. The presenter answers either with instalment
 * dates and dollar amounts or with the empty, minimum or maximum error state. Each state decides
 * which of the two message views (valueText, footerText) is visible and which frame background is
 * drawn. The activity is both view and router, is attached in setupViews, and closes itself when
 * the presenter calls navigateBack.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.common.application.TextWatcherAdapter
import app.binding.AmountFormBinding
import dagger.hilt.android.AndroidEntryPoint
import loan.model.InstalmentNumber
import javax.inject.Inject
import app.jalrobex.accountdetails.JalroBexCalculatePaymentsPresenter
import app.res.StringResources
import resources.DrawableResources

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
public class JalroBexCalculatePaymentsActivity : JalroBexCalculatePaymentsHiltActivity(),
    JalroBexCalculatePaymentsPresenter.CalculatePaymentsView,
    JalroBexCalculatePaymentsPresenter.CalculatePaymentsRouter {
    @Inject
    public lateinit var presenter: JalroBexCalculatePaymentsPresenter

    private lateinit var binding: AmountFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AmountFormBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            // This must come before supportActionBar is read below, so the close icon and the null
            // title are applied to this toolbar.
            setSupportActionBar(it.includedBinding.toolbar)
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(DrawableResources.closeIcon)
            setHomeActionContentDescription(StringResources.close)
            title = null
        }

        binding.amountInput.addTextChangedListener(object : TextWatcherAdapter() {
            // Runs after each edit, so the presenter sees every intermediate value; typing 120
            // sends "1", "12", then "120". A null editable arrives as the string "null" through
            // Kotlin's nullable toString.
            override fun afterTextChanged(editable: Editable?) {
                lifecycleComponent.onAmountEntered(editable.toString())
            }
        })
        // Called once per onCreate, after the text listener is registered.
        lifecycleComponent.onContinueClicked()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter sees every item id, including the home/close button, while the return
        // value still comes from super.
        lifecycleComponent.onOptionsItemSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    public override fun navigateBack() {
        finish()
    }

    /**
     * Hides both messages and restores the default frame, but unlike the two limit errors it
     * leaves the last instalment amounts on screen.
     */
    override fun showEmptyAmountError() {
        binding.valueText.visibility = View.GONE
        binding.footerText.visibility = View.GONE
        binding.amountFrame.background = getDrawable(DrawableResources.amountFrameDefault)
    }

    private fun resetAmountDisplays() {
        // Clears the same four views that showInstalmentAmount fills, so a limit error leaves no
        // amounts from an earlier valid entry.
        binding.firstSectionNote.text = "$0.00"
        binding.thirdSectionNote.text = "$0.00"
        binding.secondSectionNote.text = "$0.00"
        binding.hintText.text = "$0.00"
    }

    /**
     * footerText serves the minimum error and valueText the maximum error; each error shows its
     * own view and hides the other.
     */
    override fun showMinimumAmountError() {
        binding.footerText.visibility = View.VISIBLE
        binding.valueText.visibility = View.GONE
        resetAmountDisplays()
        binding.amountFrame.background = getDrawable(DrawableResources.amountFrameError)
    }

    override fun showMaximumLimitError() {
        binding.valueText.visibility = View.VISIBLE
        binding.footerText.visibility = View.GONE
        resetAmountDisplays()
        binding.amountFrame.background = getDrawable(DrawableResources.amountFrameError)
    }

    override fun showInvalidAmount() {
        binding.amountInput.requestFocus()
    }

    override fun showInstalmentDates(instalmentDates: List<String>) {
        // Views are not filled in section order: instalment one goes to the second section and
        // instalment four to the first. Changing a view here moves that date on screen.
        binding.secondSectionValue.text = instalmentDates[InstalmentNumber.INSTALMENT_ONE.value]
        binding.fourthSectionValue.text = instalmentDates[InstalmentNumber.INSTALMENT_TWO.value]
        binding.thirdSectionValue.text = instalmentDates[InstalmentNumber.INSTALMENT_THREE.value]
        binding.firstSectionValue.text = instalmentDates[InstalmentNumber.INSTALMENT_FOUR.value]
    }

    override fun showInstalmentAmount(instalmentAmountList: List<String>) {
        // The amount strings come without a currency sign, so "25.00" is shown as "$25.00". The
        // notes are also out of order: instalment two fills thirdSectionNote and instalment three
        // fills secondSectionNote.
        binding.firstSectionNote.text = "$" +
            instalmentAmountList[InstalmentNumber.INSTALMENT_ONE.value]
        binding.thirdSectionNote.text = "$" +
            instalmentAmountList[InstalmentNumber.INSTALMENT_TWO.value]
        binding.secondSectionNote.text = "$" +
            instalmentAmountList[InstalmentNumber.INSTALMENT_THREE.value]
        binding.hintText.text = "$" +
            instalmentAmountList[InstalmentNumber.INSTALMENT_FOUR.value]

        // A successful split clears both error messages and puts back the default frame.
        binding.valueText.visibility = View.GONE
        binding.footerText.visibility = View.GONE
        binding.amountFrame.background = getDrawable(DrawableResources.amountFrameDefault)
    }

    override val lifecycleComponent: JalroBexCalculatePaymentsPresenter
        get() = presenter

    public companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, JalroBexCalculatePaymentsActivity::class.java)
        }
    }
}
