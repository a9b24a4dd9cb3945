/*
 * Shows the biller passed in through the intent and sends each validated edit of the reference
 * field to the presenter. It then renders whatever the presenter pushes back: header text, CRN
 * visibility, reference errors and the enabled state of the continue button. Submitting asks the
 * presenter to check the biller. When the presenter routes to confirmation, the biller goes back
 * to the caller as a RESULT_OK extra under the same key that carried it in. The lateinit presenter
 * must be assigned before onCreate runs, because onCreate calls it directly.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.ui.binding.BillerReferenceBinding
import app.payments.model.Biller
import app.biller.add.BpayCrnPresenter
import app.contract.SavablePresenter
import app.receipt.BankingNavigator
import app.ui.util.expandPtyLtd

/** Screen for entering the reference details of a biller. */
class InputBillerReferenceActivity : InputBillerReferenceActivityBase(),
    BpayCrnPresenter.BpayCrnView, BpayCrnPresenter.BpayCrnRouter {

    companion object {
        private const val EXTRA_BILLER = "biller"

        /**
         * Exposes the private key so callers can read the returned biller from the result intent.
         */
        val extraKey: String
            get() = EXTRA_BILLER

        /**
         * onCreate reads the biller back with getSerializableExtra under this key.
         */
        fun createIntent(context: Context, biller: Biller): Intent =
            Intent(context, InputBillerReferenceActivity::class.java).putExtra(extraKey, biller)
    }


    lateinit var presenter: BpayCrnPresenter

    /**
     * The navigator and the instance saver both resolve to the presenter, so reading either before
     * it is assigned throws.
     */
    override val navigator: BankingNavigator
        get() = presenter

    override fun getInstanceSaver(): SavablePresenter = presenter

    private lateinit var binding: BillerReferenceBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillerReferenceBinding.inflate(layoutInflater).also { setContentView(it.root) }
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // API 33 and later use the typed overload; older versions cast the untyped result. If the
        // extra is missing, biller is null and showBiller is skipped.
        val biller = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(EXTRA_BILLER, Biller::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_BILLER) as Biller?
        }
        biller?.run(presenter::showBiller)
        binding.referenceLayout.resetFocusState()
        // Every validation change hands the current text to the presenter, which decides the
        // errors and the continue state.
        binding.referenceNumberInput.setValidationChangeListener {
            presenter.onReferenceChanged(binding.referenceNumberInput.text.toString())
        }
        binding.submitButton.setOnClickListener(::onSubmitClick)
    }

    private fun onSubmitClick(view: View) {
        presenter.submitBiller()
    }

    override fun showBillerInfo(
        billerName: String?,
        crn: String?,
        reference: String?,
        contentDescription: String
    ) = binding.header.run {
        nameView.text = billerName
        crnView.text = crn
        referenceView.text = reference
        // The spoken summary joins the name (passed through expandPtyLtd), the CRN and the
        // presenter's description with commas.
        summaryView.contentDescription = "${billerName?.expandPtyLtd()}, $crn, $contentDescription"
    }

    override fun showCrnField() {
        binding.header.crnView.visibility = View.VISIBLE
    }

    override fun hideCrnField() {
        binding.header.crnView.visibility = View.GONE
    }

    override fun showReferenceErrors(errors: List<Int>) {
        binding.referenceLayout.setOrClearErrors(errors)
    }

    override fun hideReferenceError() {
        // An empty list clears any errors shown earlier.
        binding.referenceLayout.setOrClearErrors(emptyList())
    }

    override fun enableContinue() {
        binding.submitButton.isEnabled = true
    }

    override fun disableContinue() {
        binding.submitButton.isEnabled = false
    }

    override fun navigateToConfirm(biller: Biller) {
        // Uses EXTRA_BILLER, the same key as extraKey, so the caller reads the result with the key
        // it used for input.
        setResult(RESULT_OK,
            Intent(this, InputBillerReferenceActivity::class.java).putExtra(EXTRA_BILLER, biller))
        finish()
    }

    override fun setupViews() {
        // Registers this activity as both view and router, so presenter callbacks reach the
        // methods above.
        presenter.attach(this as BpayCrnPresenter.BpayCrnView, this as BpayCrnPresenter.BpayCrnRouter)
    }
}
