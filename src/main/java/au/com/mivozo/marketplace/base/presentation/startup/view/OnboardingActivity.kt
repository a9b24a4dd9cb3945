/*
 * Runs the first-run pager as the view side of OnboardingPresenter. onCreate builds three fixed
 * pages, tells the presenter the page count and current page, and reports every later page change
 * to it. The presenter decides what Next, Finish and Skip do. It calls back into the show/hide
 * methods to set which buttons are visible, and into the navigate and skip methods to move the
 * pager or leave. setupViews attaches this activity as both display and router.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.onboarding.OnboardingPresenter
import app.onboarding.state.OnboardingItem
import app.res.ResourceIds
import app.res.ResourceIds2
import app.res.StringResources
import app.res.ViewIds

/**
 * The guest's first-run pages, swiped or stepped with Next; Finish records that onboarding is done
 * and goes on to the welcome screen.
 */
class OnboardingActivity :
    OnboardingBaseActivity(),
    OnboardingPresenter.OnboardingDisplay,
    OnboardingPresenter.OnboardingRouter {

    /**
     * Set from outside before onCreate, which uses it directly.
     */
    lateinit var presenter: OnboardingPresenter

    override val lifecycleComponent: OnboardingPresenter
        get() = presenter

    private lateinit var pager: ViewPager2
    private lateinit var nextButton: Button
    private lateinit var finishButton: Button
    private lateinit var skipButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds2.activity_onboarding)
        pager = findViewById(ViewIds.onboardingPager)
        nextButton = findViewById(ViewIds.onboardingNextButton)
        finishButton = findViewById(ViewIds.onboardingFinishButton)
        skipButton = findViewById(ViewIds.onboardingSkipButton)

        val items = onboardingItems()
        pager.adapter = OnboardingPageAdapter(items)
        // lastPage before currentPage: only setting currentPage redraws the buttons.
        presenter.lastPage = items.size
        // Read right after the adapter is set, so a fresh pager reports page 0.
        presenter.currentPage = pager.currentItem
        // Swipes and the pager moves made by skipOnboarding and navigateToNextPage all come back
        // through this callback, keeping presenter.currentPage in step with the pager.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                presenter.currentPage = position
            }
        })
        // Both buttons call the same presenter method; only the flag differs, and the presenter
        // chooses which of them is visible.
        nextButton.setOnClickListener { presenter.onNextOrFinish(isLastPage = false) }
        finishButton.setOnClickListener { presenter.onNextOrFinish(isLastPage = true) }
        skipButton.setOnClickListener { presenter.onSkipClicked() }
    }

    override fun setupViews() {
        presenter.attach(display = this, router = this)
    }

    private fun onboardingItems() = listOf(
        OnboardingItem(
            ResourceIds.onboarding_page_insurance,
            getString(StringResources.onboardingInsuranceTitle),
            getString(StringResources.onboardingInsuranceDescription)
        ),
        OnboardingItem(
            ResourceIds.onboarding_page_banking,
            getString(StringResources.onboardingBankingTitle),
            getString(StringResources.onboardingBankingDescription)
        ),
        OnboardingItem(
            ResourceIds.onboarding_page_rewards,
            getString(StringResources.onboardingRewardsTitle),
            getString(StringResources.onboardingRewardsDescription)
        ),
    )

    override fun showNextButton() {
        nextButton.visibility = View.VISIBLE
    }

    override fun showFinishButton() {
        finishButton.visibility = View.VISIBLE
    }

    override fun showSkipButton() {
        skipButton.visibility = View.VISIBLE
    }

    override fun hideNextButton() {
        nextButton.visibility = View.GONE
    }

    override fun hideFinishButton() {
        finishButton.visibility = View.GONE
    }

    override fun hideSkipButton() {
        skipButton.visibility = View.GONE
    }

    /**
     * Skipping jumps to the last page, whose Finish records completion.
     */
    override fun skipOnboarding() {
        // lastPage is the page count, so with three pages this selects index 2; onPageSelected
        // then updates the presenter.
        pager.currentItem = presenter.lastPage - 1
    }

    override fun navigateToHome() {
        startActivity(WelcomeActivity.createIntent(this))
        // Finished so back from the welcome screen does not return here.
        finish()
    }

    override fun navigateToNextPage() {
        // From page 1 this selects page 2; ViewPager2 keeps the index within its page count.
        pager.currentItem = pager.currentItem + 1
    }

    private class OnboardingPageAdapter(
        private val items: List<OnboardingItem>
    ) : RecyclerView.Adapter<OnboardingPageAdapter.PageHolder>() {

        class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(ViewIds.onboardingPageImage)
            val title: TextView = view.findViewById(ViewIds.onboardingPageTitle)
        }

        /**
         * Not attached to the parent here because RecyclerView attaches the view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(
            LayoutInflater.from(parent.context).inflate(ResourceIds2.onboarding_page, parent, false)
        )

        /**
         * Pages are bound by position from the same list whose size set the presenter's lastPage.
         */
        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val item = items[position]
            holder.image.setImageResource(item.imageRes)
            holder.image.contentDescription = item.contentDescriptionRes
            holder.title.text = item.titleRes
        }

        override fun getItemCount() = items.size
    }

    companion object {
        /**
         * Plain intent with no extras; SplashActivity opens this for the guest flow.
         */
        fun createIntent(context: Context): Intent = Intent(context, OnboardingActivity::class.java)
    }
}
