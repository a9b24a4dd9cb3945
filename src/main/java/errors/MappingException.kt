package errors

/**
 * A chat server response that cannot be turned into the app's chat model.
 */
class MappingException(message: String? = null) : Exception(message)
