/*
 * A carousel page base that keeps the tab view setup and adds opening a URI through the context's
 * openInCustomTab.
 */
package au.com.mivozo.marketplace.base.application

import android.content.Context
import android.util.AttributeSet
import deeplink.openInCustomTab
import java.net.URI

abstract class CarouselPage : BaseTabView {

  constructor(context: Context) : super(context)

  constructor(
    context: Context,
    attrs: AttributeSet?
  ) : super(context, attrs)

  open fun openUrl(url: URI) {
    context.openInCustomTab(url)
  }

}
