package mapping

import app.banking.Product
import brand.displayName as brandDisplayName

/**
 * How a product is named in lists: its brand as people read it, then its description
 * (e.g. "AAMI Comprehensive Car Insurance").
 */
fun Product.displayName(): String = "${brand.brandDisplayName} $description"
