package chatbot

/**
 * How the options of a chatbot response are laid out.
 */
enum class ListStyle {
    VERTICAL_SIMPLE,
    VERTICAL_DISPLAY,
    VERTICAL_DETAILED
}
