package app.actions

/**
 * The template whose id is exactly the given node stage (case-sensitive), or UNFOUND when none
 * matches.
 */
fun fromId(id: String): TemplateId =
    TemplateId.entries.firstOrNull { it.id == id } ?: TemplateId.UNFOUND
