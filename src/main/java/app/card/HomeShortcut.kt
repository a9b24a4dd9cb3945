/*
 * Icon kinds with text labels; description is mutable and shared by every use.
 */
package app.card

enum class HomeShortcut(var description: String){
    CHATBOT("chatbot"),
    CLOCK("clock"),
    HELP("help")
}
