/*
 * Base for tab views: both constructors resolve an ActivityViewsInjector from the view's context
 * and pass it to the subclass, and the pause, resume and start calls are then forwarded to the
 * subclass's presenter.
 */
package au.com.mivozo.marketplace.base.application

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import au.com.mivozo.marketplace.common.application.LifecycleListener
import injection.ComponentLookup
import views.ActivityViewsInjector

abstract class BaseTabView : FrameLayout {

  constructor(context: Context) : super(context) {
    initPresenter()
  }

  constructor(
    context: Context,
    attrs: AttributeSet?
  ) : super(context, attrs) {
    initPresenter()
  }

  // Resolves the tab's component from the context and hands it to the subclass.
  open fun initPresenter() {
    val component = ComponentLookup.get(context, ActivityViewsInjector::class.java)
    attachPresenter(component)
  }
  /**
   * Receives the component while the view is being constructed; the forwarding methods below read
   * presenter after that.
   */
  protected abstract fun attachPresenter(
    component: ActivityViewsInjector
  )

  protected abstract val presenter: LifecycleListener

  open fun pausePresenter() {
    presenter.onPause()
  }
  open fun resumePresenter() {
    presenter.onResume()
  }
  open fun startPresenter() {
    presenter.onStart()
  }

}
