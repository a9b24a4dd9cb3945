/*
 * Shows a bottom sheet of three transfer choices, and each tap goes to an injected
 * PaymentNavigator. That navigator is bound to this same object as both its display and its
 * router, so it calls back navigateTo or hideSheet here. navigateTo passes the chosen PayeeType to
 * the listener given at construction. Construction inflates the layout, wires the clicks, then
 * injects and binds the presenter.
 */
package app.binding3

import account.model.PayeeType
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import app.navigation2.PaymentNavigator
import app.ui.binding.ThreeSectionBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import injection.ComponentLookup
import views.ActivityViewsInjector

class TransferBottomSheet(context: Context, transferSheetListener: TransferSheetListener) :
    BottomSheetDialog(context),
    PaymentNavigator.Display,
    PaymentNavigator.Router {
    interface TransferSheetListener {
        fun onTransferTypeSelected(transferType: PayeeType)
    }

    private var dialog: BottomSheetDialog? = null
    private var binding: ThreeSectionBinding? = null
    private val listener = transferSheetListener

    init {
        binding = ThreeSectionBinding.inflate(LayoutInflater.from(context))
        binding?.apply {
            setContentView(root)
            window?.addFlags(FLAG_TRANSLUCENT_STATUS)
            // The click lambdas read presenter only when tapped, so it can still be unset here and
            // is filled in by the injection at the end of init.
            section4.setOnClickListener { presenter.navigateToSelf() }
            section3.setOnClickListener { presenter.navigateToOthers() }
            section2.setOnClickListener { presenter.navigateToBpay() }
        }
        dialog = this
        injectDependencies(ComponentLookup.get(context, ActivityViewsInjector::class.java))
    }

    internal fun injectDependencies(activityComponent: ActivityViewsInjector) {
        activityComponent.injectTransferBottomSheet(this)
        // The injector must run before bind, because presenter is lateinit and reading it earlier
        // throws.
        presenter.bind(this, this)
    }

    @Inject
    internal lateinit var presenter: PaymentNavigator

    override fun navigateTo(transferType: PayeeType) {
        listener.onTransferTypeSelected(transferType)
    }

    override fun hideSheet() {
        // hide leaves the dialog alive rather than dismissing it, so the sheet can be shown again.
        super.hide()
    }

    /**
     * The first, second and third options map to section2 (BPAY), section3 (others) and section4
     * (self), the reverse of the section numbers.
     */
    fun hideFirstOption() {
        binding?.section2?.visibility = View.GONE
    }

    fun hideSecondOption() {
        binding?.section3?.visibility = View.GONE
    }

    fun hideThirdOption() {
        binding?.section4?.visibility = View.GONE
    }

    fun showFirstOption() {
        binding?.section2?.visibility = View.VISIBLE
    }

    fun showSecondOption() {
        binding?.section3?.visibility = View.VISIBLE
    }

    fun showThirdOption() {
        binding?.section4?.visibility = View.VISIBLE
    }
}
