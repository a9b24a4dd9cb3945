package document

import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails

/**
 * The email address statements are sent to, as the preferences screen shows it (its banner's
 * title).
 */
class DocumentEmailItem(val email: String) : ItemDetails(iconRes = null, title = email, isExpanded = false, subtitle = null)
