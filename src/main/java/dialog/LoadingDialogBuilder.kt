package dialog

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

/**
 * Builds the blocking "please wait" dialog: a spinning progress bar under the message given with
 * setMessage. Callers make it non-cancelable and dismiss it themselves when the work ends.
 */
class LoadingDialogBuilder(context: Context) : AlertDialog.Builder(context) {

    init {
        setView(ProgressBar(context).apply { isIndeterminate = true })
    }
}
