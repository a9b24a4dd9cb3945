/*
 * Lists the user's registered PayIDs and acts as view and router for PayIdListPresenter. onCreate
 * reads the RegisteredPayIdList that createIntent stores under "registeredPayIdList" and passes it
 * to the presenter, which fills the adapter by calling showPayIds. A tap on a row comes back
 * through onPayIdSelected and opens the manage screen. The add button calls retry, and the
 * network-error footer calls reload. The same presenter also serves as instance saver and banking
 * navigator, so state saving and banking navigation go through it too.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import ui.adapter.PayIdAdapter
import ui.adapter.PayIdAdapter.PayIdClickListener
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.SavablePresenter
import databinding.RegisteredPayIdListBinding
import accessibility.isTalkBackEnabled
import app.ui.util.describeWords
import model.BaseModel
import model.PayIdListItem
import app.receipt.BankingNavigator
import payid.PayIdSelection
import payid.RegisteredPayIdList
import app.payid.candidate.PayIdListPresenter
import app.payid.candidate.PayIdListPresenter.PayIdListRouter
import app.payid.candidate.PayIdListPresenter.PayIdListView
import res.DrawableResources
import app.res.StringResources
import app.res.StyleResources
import app.dialog.setHtmlLinkText
import app.dialog.MessageAlertBuilder

class RegisteredPayIdListActivity : RegisteredPayIdListActivityBase(), PayIdListView, PayIdListRouter, PayIdClickListener {

    companion object Launcher {
        /**
         * The extra key must match the one onCreate reads, or the list arrives as null.
         */
        fun createIntent(
            context: Context,
            registeredPayIdList: RegisteredPayIdList
        ): Intent = Intent(context, RegisteredPayIdListActivity::class.java)
            .putExtra("registeredPayIdList", registeredPayIdList)
    }

    /**
     * Lateinit: it must be assigned before onCreate, because lifecycleComponent, getInstanceSaver
     * and navigator all return it.
     */
    lateinit var presenter: PayIdListPresenter
    private lateinit var binding: RegisteredPayIdListBinding

    private var progressDialog: AlertDialog? = null

    /**
     * Created on first use and given this activity.
     */
    private val aliasAdapter: PayIdAdapter by lazy {
        PayIdAdapter(this)
    }

    override val lifecycleComponent: PayIdListPresenter
        get() = presenter

    /**
     * The presenter also supplies the state that is saved and restored.
     */
    override fun getInstanceSaver(): SavablePresenter = presenter

    override val navigator: BankingNavigator
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisteredPayIdListBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(DrawableResources.backArrow)
            setHomeActionContentDescription(StringResources.backButtonDescription)
            title = getString(StringResources.payIdTitle)
        }
        // The TalkBack state is read only once, at creation.
        lifecycleComponent.showLandingMessage(isTalkBackEnabled())

        // On API 33 and above the typed overload is used; older versions use the untyped call and
        // a nullable cast. For example, an intent with no extra gives null, and
        // showRegisteredPayIds is then skipped.
        val list: RegisteredPayIdList? = if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra(
            "registeredPayIdList",
            RegisteredPayIdList::class.java
        ) else intent.getSerializableExtra(
            "registeredPayIdList"
        ) as RegisteredPayIdList?

        list?.let {
            // If the presenter calls showPayIds right away, the lazy adapter is created at that
            // point and attached to the RecyclerView a few lines below.
            lifecycleComponent.showRegisteredPayIds(it)
        }

        with(binding) {
            addPayIdButton.setOnClickListener { lifecycleComponent.retry() }

            payIdList.layoutManager = LinearLayoutManager(this@RegisteredPayIdListActivity)
            payIdList.adapter = aliasAdapter

            // The disclaimer string is set through setHtmlLinkText, so it is treated as HTML with
            // links.
            registeredPayIdDisclaimer.setHtmlLinkText(getString(StringResources.disclaimerText))
        }
        // Row taps reach this activity through onPayIdSelected.
        aliasAdapter.setClickListener(this@RegisteredPayIdListActivity)
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    override fun setupViews() {
        lifecycleComponent.attachView(display = this, router = this)
    }

    override fun navigateToPayId(candidatePayIdList: PayIdSelection) {
        startActivity(
            PayIdTermsAndConditionsActivity.createIntent(this, candidatePayIdList)
        )
    }

    override fun showErrorMessage(errorTitle: String, errorMessage: String) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(errorTitle)
            .setMessage(errorMessage)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    override fun showGenericError() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.genericErrorTitle)
            .setMessage(StringResources.genericErrorMessage)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    override fun showNetworkError() {
        // The footer's button is bound to reload every time the error is shown; setting it again
        // replaces the earlier listener.
        with(binding.footer) {
            root.visibility = View.VISIBLE
            actionButton.setOnClickListener {lifecycleComponent.reload()}
        }
    }

    override fun showTitle(createPayIdContentDescription: String) {
        binding.addPayIdButton.contentDescription = createPayIdContentDescription
    }

    override fun showSubtitle(disclaimerContentDescription: String) {
        // describeWords changes the text before it is used as the description.
        binding.registeredPayIdDisclaimer.contentDescription = disclaimerContentDescription.describeWords()
    }

    override fun showPayIds(payIdAliasList: List<PayIdListItem>) {
        // Hands the new items to the adapter.
        aliasAdapter.setPayIds(payIdAliasList)
    }

    override fun showLoading() {
        progressDialog = MessageAlertBuilder(context = this)
            .setBodyText(getString(StringResources.loadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun dismissDialogs() {
        // Hides the footer that showNetworkError showed.
        binding.footer.root.visibility = View.GONE
    }

    override fun showHeader(toolbarTitle: String) {
        supportActionBar?.title = toolbarTitle
    }

    override fun showErrorDialog(title: String, message: String) {
        startActivity(
            PayIdUnavailableStateActivity.createIntent(this, title, message)
        )
    }

    /**
     * Precondition: the adapter passes a PayIdListItem. Null or any other BaseModel fails the cast
     * with an exception.
     */
    override fun onPayIdSelected(payIdAliasItem: BaseModel?) {
        startActivity(
            ManageRegisteredPayIdActivity.createIntent(
                context = this,
                payIdAliasItem = payIdAliasItem as PayIdListItem
            )
        )
    }
}
