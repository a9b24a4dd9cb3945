/*
 * Shows brands as tabs above a list of product categories, and acts as both display and router for
 * CatalogueHomePresenter, which it exposes as lifecycleComponent. onCreate inflates the layout,
 * sets up the action bar and the category RecyclerView, wires the header clicks to the presenter
 * and passes it the optional initial Brand. setupViews attaches this activity to the presenter,
 * which then drives the show, hide, clear and select callbacks. Tab choices flow back through the
 * listener added in onPostCreate. selectedTabIndex is state shared by that listener,
 * selectBrandTab and clearBrands.
 */
package au.com.mivozo.marketplace.shared.catalogue.presentation.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.common.application.TabSelectionListener
import app.binding4.ToolbarTabsBinding
import brand.Brand
import app.catalogue.ProductTile
import category.ProductCategory
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import designsystem.R
import java.io.Serializable
import javax.inject.Inject
import app.links.AppUrl
import listing.CategoryAdapter
import app.productcatalogue.CatalogueHomePresenter
import app.util2.startActivityIfResolvable

@AndroidEntryPoint
internal class CatalogueCategoryListActivity : CatalogueCategoryListActivityBase(),
    CatalogueHomePresenter.CatalogueHomeDisplay, CatalogueHomePresenter.CatalogueHomeRouter,
    CategoryAdapter.OnItemClickListener {
    /**
     * Hilt injects this during super.onCreate, so neither it nor lifecycleComponent may be read
     * before that call.
     */
    @Inject
    lateinit var presenter: CatalogueHomePresenter

    /**
     * Set in onCreate, and the view callbacks read it, so they throw if they run before the layout
     * is inflated.
     */
    private lateinit var binding: ToolbarTabsBinding

    private lateinit var categoryListAdapter: CategoryAdapter

    companion object {
        private const val EXTRA_INITIAL_BRAND_NAME = "initial_brand"
        private const val EXTRA_NAVIGATED_PILLAR_NAME = "navigated_from_pillar"

        /**
         * The Brand travels as a Serializable extra, and onCreate reads it back through
         * getSerializableExtraCompat.
         */
        fun newIntent(context: Context, initialBrand: Brand): Intent {
            return Intent(context, CatalogueCategoryListActivity::class.java).putExtra(
                EXTRA_INITIAL_BRAND_NAME,
                initialBrand
            )
        }

        /**
         * This intent carries no brand extra, so onCreate passes null to highlightBrand.
         */
        fun newPillarIntent(context: Context, isNavigatedFromPillar: Boolean): Intent {
            return Intent(context, CatalogueCategoryListActivity::class.java).putExtra(
                EXTRA_NAVIGATED_PILLAR_NAME,
                isNavigatedFromPillar
            )
        }
    }

    override val lifecycleComponent: CatalogueHomePresenter get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // supportActionBar is null when the theme supplies no action bar, and the up-arrow setup
        // is then skipped.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            it.setHomeButtonEnabled(true)
            it.elevation = 0f
        }

        categoryListAdapter = CategoryAdapter(this)
        categoryListAdapter.setListener(this)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = categoryListAdapter

        val headerBinding = binding.headerBinding

        headerBinding.actionButton.setOnClickListener {
            lifecycleComponent.initialise()
        }

        headerBinding.footerText.setOnClickListener {
            lifecycleComponent.canNavigateBack()
        }

        lifecycleComponent.highlightBrand(intent.getSerializableExtraCompat(EXTRA_INITIAL_BRAND_NAME) as? Brand)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The presenter chooses the menu resource id, and inflate fails if the id does not name a
        // menu resource.
        menuInflater.inflate(lifecycleComponent.getAsyncChatMode(), menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow is routed through the presenter instead of finishing here, and super
            // still runs for default handling.
            android.R.id.home -> lifecycleComponent.navigateBack()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun openCategoryPage(categoryName: String, type: ProductCategory, brand: Brand) {
        startActivity(CatalogueProductListActivity.createIntent(this, categoryName, type, brand))
    }

    override fun refreshView() {
        binding.headerBinding.secondContainer.isVisible = true
    }

    override fun showBrands(brandList: List<Brand>) {
        val tabLayout = binding.tabs

        // Tabs are appended without removing existing ones, and each label is the Brand's
        // toString. The tab listener uppercases that label for Brand.valueOf. So toString must
        // match the constant name apart from case, or valueOf throws IllegalArgumentException.
        for (brandItem in brandList) {
            tabLayout.addTab(tabLayout.newTab().setText("$brandItem"))
        }

    }

    override fun showCategories(categoryList: List<ProductTile>) {
        categoryListAdapter.setCategories(categoryList)
    }

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    private fun selectCurrentTab(
        tabLayout: TabLayout
    ) {
        // getTabAt returns null for an index outside the tab count, and then no tab is selected.
        tabLayout.getTabAt(selectedTabIndex)?.select()
    }

    override fun clearBrands() {
        with(binding.tabs) {
            // Selection is deferred to the next animation frame and uses the index stored by
            // selectBrandTab or the tab listener.
            postOnAnimation {
                selectCurrentTab(this)
            }
        }
    }

    override fun showBrandHeader(imageResource: Int, brandDescription: String) {
        binding.coordinator.isVisible = true
        binding.appBar.setExpanded(true)
        binding.recycler.scrollToPosition(0)
        // imageResource must be a drawable id, or getDrawable throws Resources.NotFoundException.
        // The activity theme resolves any theme attributes inside the drawable.
        binding.image.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                imageResource,
                theme
            )
        )
        binding.title.text = brandDescription
    }

    override fun showEmptyState() {
        binding.coordinator.isVisible = false
    }

    override fun showErrorState() {
        binding.footerBinding.root.isVisible = true
    }

    override fun clearCategories() {
        binding.footerBinding.root.isVisible = false
    }

    override fun showLoading() {
        binding.bottomCoordinator.isVisible = true
    }

    fun hideBottomCoordinator() {
        binding.bottomCoordinator.isVisible = false
    }

    override fun hideLoading() {
        with(binding.headerBinding) {
            binding.headerBinding.secondContainer.isVisible = false
        }
    }

    override fun onItemClick(categoryName: String, type: ProductCategory) {
        lifecycleComponent.openCategory(categoryName, type)
    }

    /**
     * Position of the currently selected brand tab.
     */
    private var selectedTabIndex: Int = 0

    /**
     * Only records the index. The tab is visibly selected later, when clearBrands runs
     * selectCurrentTab.
     */
    override fun selectBrandTab(tabIndex: Int) {
        selectedTabIndex = tabIndex
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        with(binding) {
            // Selecting a tab stores its position, maps its label to a Brand for the presenter,
            // then refreshes content descriptions and announces the label. Unselecting a tab only
            // refreshes the descriptions.
            tabs.addOnTabSelectedListener(object : TabSelectionListener() {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        selectedTabIndex = it.position
                        lifecycleComponent.selectBrand(Brand.valueOf(it.text.toString().uppercase()))
                        updateTabContentDescriptions(tabs)
                        announceViewText(tabs, it.text.toString())
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        updateTabContentDescriptions(tabs)
                    }
                }
            })
        }
        // Runs once, so the tabs present at this point get content descriptions before any
        // selection event.
        updateTabContentDescriptions(binding.tabs)
    }

    override fun navigateUp() {
        finish()
    }

    override fun canNavigateUp(): Boolean {
        // Opens the AppUrl.OUR_BRANDS URL with ACTION_VIEW in whatever app handles it, and returns
        // whether an activity was actually started.
        val startedActivity = startActivityIfResolvable(
            Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.OUR_BRANDS.url))
        )
        return startedActivity
    }

    /**
     * Reads a serializable extra with the API that suits the running SDK version.
     */
    private fun Intent.getSerializableExtraCompat(key: String): Serializable? {
        // Both branches return null when the key is absent. The older branch casts with as Brand?,
        // which throws if a non-Brand value is stored.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializableExtra(key, Brand::class.java)
        } else {
            @Suppress("DEPRECATION")
            getSerializableExtra(key) as Brand?
        }
    }

}
