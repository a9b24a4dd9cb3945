package app.ui.snackbar

/**
 * How SnackbarHelper places and shows a snackbar: DEFAULT keeps Material's own placement, POP_UP
 * floats it above the bottom edge and fades it in when shown.
 */
enum class SnackbarAnimation {
    DEFAULT,
    POP_UP,
}
