package app.model

import app.dialog.Selectable

/**
 * Adds an id and an enabled flag, kept separate from selected, to Selectable.
 */
class RalreNiaIdentifiedItem(
    iconRes: Int?,
    title: String?,
    subTitle: String?,
    selected: Boolean,
    val enabled: Boolean,
    val id: String,
) : Selectable(iconRes, title, subTitle, selected) {
    /** The offers list marks one offer picked at a time, so selection changes after creation. */
    var isSelected: Boolean
        get() = checked
        set(value) {
            checked = value
        }

    val isEnabled: Boolean
        get() = enabled
}
