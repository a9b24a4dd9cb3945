package app.error

import app.action.SentimentAction

/**
 * Error which has actions the user can take
 */
internal class ActionableError(title: String, message: String, errorActions: List<SentimentAction>) : ErrorWithActions(title, message, errorActions)
