/*
 * Shows the candidate PayIds passed in through the intent and sends the user's pick to the
 * presenter. The activity is both the presenter's view and its router. onCreate reads the
 * PayIdSelection extra and hands it to showCandidateList, and the presenter pushes accounts back
 * through showCandidates into the adapter. Adapter clicks return as addCandidate calls, and the
 * presenter drives navigation through navigateToCandidate and navigateBack.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.setHtmlLinkText
import app.payid.candidate.CandidatePayIdListPresenter
import app.res.ResourceIds
import app.res.StringResources
import databinding.CandidatePayIdListBinding
import ui.adapter.PayIdAdapter
import javax.inject.Inject
import model.BaseModel
import payid.PayIdAccount2
import payid.PayIdSelection
import app.ui.util.describeWords

class CandidatePayIdListActivity
    : CandidatePayIdListActivityBase(),
    PayIdAdapter.PayIdClickListener,
    CandidatePayIdListPresenter.CandidatePayIdListView,
    CandidatePayIdListPresenter.CandidatePayIdListRouter {

    companion object {
        /**
         * The selection is stored as a Serializable extra, and its key must match the one onCreate
         * reads.
         */
        fun createIntent(context: Context, candidatePayIdDisplayList: PayIdSelection): Intent =
            Intent(
                context,
                CandidatePayIdListActivity::class.java
            ).putExtra("candidatePayIdList", candidatePayIdDisplayList)
    }

    @Inject
    lateinit var presenter: CandidatePayIdListPresenter

    override val lifecycleComponent: CandidatePayIdListPresenter
        get() = presenter

    // Lazy, so the same adapter exists whenever showCandidates is called, even before onCreate
    // attaches it to the RecyclerView.
    private val adapter by lazy { PayIdAdapter(this) }

    private lateinit var binding: CandidatePayIdListBinding

    override fun showMessage(disclaimerContentDescription: String) =
        binding.disclaimerText.setContentDescription(
            disclaimerContentDescription.describeWords()
        )

    // The cast requires a non-null PayIdAccount2, so a null or any other BaseModel throws here
    // instead of reaching the presenter.
    override fun onPayIdSelected(payIdAliasItem: BaseModel?) { lifecycleComponent.addCandidate(payIdAliasItem as PayIdAccount2) }

    override fun showCandidates(candidatePayIdList: List<PayIdAccount2>) {
        adapter.setPayIds(candidatePayIdList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CandidatePayIdListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.includedBar.toolbar)
        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setHomeButtonEnabled(true)
            this?.setHomeAsUpIndicator(ResourceIds.ds_ic_lower_o)
            this?.setHomeActionContentDescription(StringResources.navigateUpDescription)
            this?.title = ""
        }
        // API 33 and later use the typed lookup, and older versions use the deprecated untyped
        // call with a cast. With no extra, showCandidateList is never called.
        val candidatePayIdList: PayIdSelection? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("candidatePayIdList",
                PayIdSelection::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("candidatePayIdList") as PayIdSelection?
        }
        candidatePayIdList?.let { lifecycleComponent.showCandidateList(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.disclaimerText.setHtmlLinkText(getString(StringResources.payIdDisclaimer))
        // From here on, adapter taps reach onPayIdSelected.
        adapter.setClickListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter handles menu items such as home first, and anything it declines goes to
        // the default handling.
        return if (lifecycleComponent.onHomeItemSelected(item.itemId)) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun navigateToCandidate(candidatePayIdItem: PayIdAccount2) {
        startActivity(PayIdAccountListActivity.createIntent(this, candidatePayIdItem))
    }

    // Registers this activity as both the presenter's view and its router.
    override fun setupViews() { lifecycleComponent.attach(this, this) }

    override fun navigateBack() { finish() }
}
