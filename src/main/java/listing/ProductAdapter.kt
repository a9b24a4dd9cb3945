/*
 * Renders product catalogue rows in a RecyclerView, each with an accordion header, fact lines, a
 * disclaimer and action buttons. onBindViewHolder rebuilds the fact views and action views of a
 * row on every bind. It maps each action subtype to a primary or alternate button style and routes
 * taps to one of three listeners. A header tap only reports the row's position, so the owner must
 * flip the item's expanded flag and call setProducts to change what is shown. All three listeners
 * are lateinit and must be set before their buttons are tapped.
 */
package listing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ButtonAltBinding
import app.binding4.ButtonBinding
import app.binding4.ItemRowBinding
import app.catalogue.ProductCatalogueItem
import app.catalogue.ProductCatalogueItemAction
import app.dialog.setHtmlLinkText
import app.res.R
import app.ui.binding.IconTextBinding
import app.ui.util.toContentDescription
import viewholder.BindingViewHolder

class ProductAdapter(private val context: Context) : RecyclerView.Adapter<BindingViewHolder<ItemRowBinding>>() {

	private lateinit var onAccordionClickListener: OnAccordionClickListener
	private lateinit var onGetQuoteClickListener: OnGetQuoteClickListener
	private lateinit var onViewDetailsClickListener: OnViewDetailsClickListener
	private var products: List<ProductCatalogueItem> = emptyList()
	private val inflater: LayoutInflater = LayoutInflater.from(context)

	interface OnGetQuoteClickListener {
		fun onGetQuote(quoteUrl: String, phoneNumber: String)
	}

	interface OnViewDetailsClickListener {
		fun onViewDetails(detailsUrl: String, name: String)
	}

	interface OnAccordionClickListener {
		fun onAccordionToggled(position: Int)
	}

	/**
	 * Secondary details actions use the alternate button style but report the same URL and name as
	 * primary link actions.
	 */
	private fun addDetailsAction(binding: ButtonAltBinding, group: ViewGroup, action: ProductCatalogueItemAction.ProductCatalogueItemActionSecondary) {
		binding.run {
			button.setText(action.detailsTitle)
			button.setOnClickListener { onViewDetailsClickListener.onViewDetails(action.detailsUrl, action.name) }
		}
		group.addView(binding.root)
	}

	/**
	 * Quote actions report the quote URL and phone number; the primary and secondary quote
	 * variants differ only in button style.
	 */
	private fun addGetQuoteAction(binding: ButtonBinding, group: ViewGroup, action: ProductCatalogueItemAction.ProductCatalogueItemActionQuotePrimary) {
		binding.run {
			button.setText(action.quoteTitle)
			button.setOnClickListener { onGetQuoteClickListener.onGetQuote(action.quoteUrl, action.phoneNumber) }
		}
		group.addView(binding.root)
	}

	private fun addLinkAction(binding: ButtonBinding, group: ViewGroup, action: ProductCatalogueItemAction.ProductCatalogueItemActionPrimary) {
		binding.run {
			button.setText(action.detailsTitle)
			button.setOnClickListener { onViewDetailsClickListener.onViewDetails(action.detailsUrl, action.name) }
		}
		group.addView(binding.root)
	}

	private fun addQuoteAction(binding: ButtonAltBinding, group: ViewGroup, action: ProductCatalogueItemAction.ProductCatalogueItemActionQuoteSecondary) {
		binding.run {
			button.setText(action.quoteTitle)
			button.setOnClickListener { onGetQuoteClickListener.onGetQuote(action.quoteUrl, action.phoneNumber) }
		}
		group.addView(binding.root)
	}

	override fun onBindViewHolder(holder: BindingViewHolder<ItemRowBinding>, position: Int) {
		val breed = products[position]
		holder.binding.run {
			caption.setText(breed.name)
			// A non-null icon is converted with toInt and loaded as a drawable resource; a null
			// icon leaves the badge as it is.
			if (breed.icon != null) {
				badge.setImageDrawable(ContextCompat.getDrawable(context, breed.icon.toInt()))
			}
			// Recycled rows still hold the previous item's facts, so the row is cleared first;
			// without this, facts would pile up across binds.
			trailingRow.removeAllViews()
			for (fact in breed.factsContentDescription) {
				trailingRow.run {
					// The fact view is inflated with attachToRoot false and then added by hand, so
					// each fact is added exactly once.
					IconTextBinding.inflate(inflater, this, false).apply {
						cardContentText.setText(fact.description)
						cardContentText.contentDescription = fact.contentDescription
						this@run.addView(root)
					}
				}
			}
			label.setHtmlLinkText(breed.disclaimer)
			label.contentDescription = breed.disclaimerContentDescription.toContentDescription()
			// The action row gets the same reset before its buttons are rebuilt.
			middleRow.removeAllViews()
			// Each action is checked against four subtypes, and any other subtype adds no button.
			// For example, a QuotePrimary action gets a ButtonBinding whose tap goes to the quote
			// listener.
			for (action in breed.actions) {
				if (action is ProductCatalogueItemAction.ProductCatalogueItemActionPrimary) {
					ButtonBinding.inflate(inflater, middleRow, false).apply { addLinkAction(this, middleRow, action) }
				} else if (action is ProductCatalogueItemAction.ProductCatalogueItemActionSecondary) {
					ButtonAltBinding.inflate(inflater, middleRow, false).apply { addDetailsAction(this, middleRow, action) }
				} else if (action is ProductCatalogueItemAction.ProductCatalogueItemActionQuotePrimary) {
					ButtonBinding.inflate(inflater, middleRow, false).apply { addGetQuoteAction(this, middleRow, action) }
				} else if (action is ProductCatalogueItemAction.ProductCatalogueItemActionQuoteSecondary) {
					ButtonAltBinding.inflate(inflater, middleRow, false).apply { addQuoteAction(this, middleRow, action) }
				}
			}
			// The position is fixed at bind time, and setProducts rebinds every row, which
			// refreshes it.
			leadingRow.setOnClickListener {
				onAccordionClickListener.onAccordionToggled(position)
			}
			// When expanded is true, the footer shows with the expanded icon; when false, the
			// footer is GONE, so it takes no space.
			if (products[position].expanded) {
				footerRow.visibility = View.VISIBLE
				icon.setImageResource(R.drawable.ic_accordion_expanded)
			} else {
				footerRow.visibility = View.GONE
				icon.setImageResource(R.drawable.ic_accordion_collapsed)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemRowBinding> {
		return BindingViewHolder(ItemRowBinding.inflate(inflater, parent, false))
	}

	fun setAccordionListener(listener: OnAccordionClickListener) {
		onAccordionClickListener = listener
	}

	fun setQuoteListener(listener: OnGetQuoteClickListener) {
		onGetQuoteClickListener = listener
	}

	fun setDetailsListener(listener: OnViewDetailsClickListener) {
		onViewDetailsClickListener = listener
	}

	fun setProducts(products: List<ProductCatalogueItem>) {
		this.products = products
		// notifyDataSetChanged redraws every row, and this is also how a changed expanded flag
		// becomes visible.
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		return products.size
	}

}
