package dialog

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

/**
 * A dialog that shows a spinner with its message while work is in progress; the screen that
 * shows it dismisses it when the work ends.
 */
class LoadingDialogBuilder(context: Context) : AlertDialog.Builder(context) {
    init {
        setView(ProgressBar(context).apply { isIndeterminate = true })
    }
}
