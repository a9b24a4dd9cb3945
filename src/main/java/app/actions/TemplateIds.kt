package app.actions

/**
 * The template whose id is [id] (case-sensitive), or [TemplateId.UNFOUND] when none has it or the
 * id is null.
 */
fun fromId(id: String?): TemplateId =
    TemplateId.entries.firstOrNull { it.id == id } ?: TemplateId.UNFOUND
