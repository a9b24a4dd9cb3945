/*
 * Pushes error ids to a view, hiding it on an empty list and skipping lists whose id set is
 * already shown.
 */
package app.errors

import au.com.mivozo.marketplace.common.application.LifecycleListener

class ErrorPresenter : LifecycleListener {

	interface ErrorView {
		fun setErrors(errors: List<Int>)
		fun hideErrors()
	}

	/**
	 * Must be set through setDisplay before updateErrors runs, or the lateinit access throws.
	 */
	private lateinit var display: ErrorView
	private var shownErrors:Set<Int>? = null

	fun setDisplay(display: ErrorView) {
		this.display = display
	}

	fun updateErrors(errorList: List<Int>) {
		if (errorList.isEmpty()) {
			display.hideErrors()
			shownErrors = null
		} else {
			// only push the errors when the set of errors changed
			if (shownErrors != errorList.toSet()) {
				display.setErrors(errorList)
				shownErrors = errorList.toSet()
			}
		}
	}

}
