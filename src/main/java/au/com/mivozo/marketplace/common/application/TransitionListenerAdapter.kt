package au.com.mivozo.marketplace.common.application

import android.transition.Transition

/**
 * A Transition.TransitionListener whose callbacks do nothing, so a listener overrides only the ones
 * it needs.
 */
abstract class TransitionListenerAdapter : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
