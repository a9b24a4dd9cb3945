/*
 * Passes each onTokenRef result, its Status and String, on to xl.o_2.d together with the task
 * source kept at construction.
 */
package galvelia;

import com.google.android.gms.common.api.Status;

final class CallbackAdapter extends SnackbarComponent {
	final in.j_2 taskSource;

	CallbackAdapter(GalveLiaClient client, in.j_2 taskSource) {
		super();
		this.taskSource = taskSource;
	}

	@Override
	public final void onTokenRef(Status status, String value) {
		xl.o_2.d(status, value, taskSource);
	}
}
