package app.error

import app.action.SentimentAction

/**
 * Error carrying a list of error actions
 */
internal open class ErrorWithActions(title: String, message: String, val errorActions: List<SentimentAction>) : BaseError(title, message)
