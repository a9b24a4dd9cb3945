package model

/**
 * An item that carries a single string value, such as the prompt a journey callback was sent with.
 */
interface ValueItem {
    val value: String
}
