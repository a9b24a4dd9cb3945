/*
 * Presents the PayID terms and conditions for the candidate selection it receives. onCreate reads
 * the serializable "candidatePayIdList" extra and gives it to the presenter's setCandidates. The
 * presenter answers through showCandidateDetails, which fills the texts and the conditions list. A
 * tap on actionButton calls onCandidateListRequested, and a tap on loadingLayout calls
 * onCandidateSelected. The presenter then routes to the candidate list screen, opens a link, or
 * finishes the activity.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.payid.candidate.PayIdTermsAndConditionsPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.ui.binding.ListScreenBinding4
import app.util2.startActivityIfResolvable
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import payid.PayIdSelection
import payid.PayIdTermsAndConditions
import ui.adapter.TermsAndConditionsAdapter

@AndroidEntryPoint
internal class PayIdTermsAndConditionsActivity : PayIdTermsAndConditionsActivityBase(),
    PayIdTermsAndConditionsPresenter.Router,
    PayIdTermsAndConditionsPresenter.Display2 {

    @Inject
    internal lateinit var presenter: PayIdTermsAndConditionsPresenter

    override val lifecycleComponent: PayIdTermsAndConditionsPresenter
        get() = presenter

    private lateinit var binding: ListScreenBinding4

    /**
     * Lazy, so the adapter exists once onCreate attaches it to the list.
     */
    private val adapter: TermsAndConditionsAdapter by lazy { TermsAndConditionsAdapter(this) }

    companion object {
        /**
         * The extra key must match the one read in onCreate.
         */
        fun createIntent(context: Context, candidatePayIdDisplayList: PayIdSelection) = Intent(
            context,
            PayIdTermsAndConditionsActivity::class.java
        ).putExtra(
            "candidatePayIdList",
            candidatePayIdDisplayList
        )
    }

    /**
     * Every text is overwritten on each call. The loadingLayout click listener is attached only
     * here, so that area does nothing until details have been shown.
     */
    override fun showCandidateDetails(termsAndConditionsList: PayIdTermsAndConditions) {
        binding.run {
            adapter.setTermsAndConditions(termsAndConditionsList.conditions)
            titleText.text = termsAndConditionsList.title
            subtitleText.text = termsAndConditionsList.subTitle
            footerText.text = termsAndConditionsList.footer.title
            loadingLayout.setOnClickListener(::onCandidateSelectClicked)
            actionButton.text = termsAndConditionsList.footer.buttonText
        }
    }

    private fun onCandidateSelectClicked(view: View) {
        lifecycleComponent.onCandidateSelected()
    }

    override fun navigateToSelectPayId(candidatePayIdList: PayIdSelection) {
        startActivity(
            CandidatePayIdListActivity.createIntent(this, candidatePayIdList)
        )
    }

    override fun navigateToUrl(termsAndConditionsLink: String) {
        // The link string is parsed as given, and the view request is handed to
        // startActivityIfResolvable.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(termsAndConditionsLink))
        startActivityIfResolvable(intent)
    }
    override fun navigateBack() = finish()

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListScreenBinding4.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.includedBar.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(StringResources.closeLabel)
            // The up button shows a close icon, and its accessibility label is the close label.
            setHomeAsUpIndicator(ResourceIds.closeIcon)
            setDisplayShowTitleEnabled(false)
        }

        binding.run {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(this@PayIdTermsAndConditionsActivity)
            // The listener is set here, but the button's text arrives later through
            // showCandidateDetails.
            actionButton.setOnClickListener(::onCandidateListClicked)
        }

        // If the extra is missing, setCandidates is never called and the screen keeps its inflated
        // defaults.
        val candidatePayIdList = when {
            SDK_INT >= 33 -> intent.getSerializableExtra(
                "candidatePayIdList",
                PayIdSelection::class.java
            )

            else -> @Suppress("DEPRECATION") intent.getSerializableExtra("candidatePayIdList") as PayIdSelection?
        }

        candidatePayIdList?.let {
            lifecycleComponent.setCandidates(it)
        }
    }

    private fun onCandidateListClicked(view: View) {
        lifecycleComponent.onCandidateListRequested()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter's answer is ignored, and the default handling always runs as well.
        lifecycleComponent.onOptionsItemSelected(item.itemId)

        return super.onOptionsItemSelected(item)
    }
}
