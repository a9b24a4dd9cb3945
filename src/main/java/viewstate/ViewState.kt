package viewstate

/**
 * Base of the states a screen shows; each screen's states extend it.
 */
abstract class ViewState
