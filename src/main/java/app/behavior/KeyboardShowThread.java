/*
 * A Thread whose run passes its stored Activity and EditText to the shared ScrollCommandExecutor
 * instance, so the call runs on the new thread only when start is used.
 */
package app.behavior;

import android.app.Activity;
import android.widget.EditText;

public class KeyboardShowThread extends Thread {

    Activity activity;
    EditText editText;

    public KeyboardShowThread(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    boolean running = false;

    @Override
    public void run() {
        ScrollCommandExecutor.getInstance().executeCommand(activity, editText);
    }
}
