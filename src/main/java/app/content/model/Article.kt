/*
 * Article data: title, description, one Action and a non-null background image list.
 */
package app.content.model

data class Article(
    val title               : String,
    val description         : String,
    val action              : Action,
    val backgroundImages    : List<Image>
)
