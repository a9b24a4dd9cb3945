package galvelia;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityAction implements xl.j_2 {
	public final Activity activity;
	public final int requestCode;

	/**
	 * target must be a BaseActivity whose B() is a GalveLiaServiceClient, and task must be an
	 * in.j_2. Otherwise the casts throw ClassCastException. The request goes out as transaction
	 * 29.
	 */
	@Override
	public final void accept(Object target, Object task) throws RemoteException {
		Activity activity = this.activity;
		int requestCode = this.requestCode;
		yl.c_2 client = (BaseActivity) target;
		in.j_2 taskSource = (in.j_2) task;
		((GalveLiaServiceClient) client.B()).requestDeviceInfo(new AddPayeeContract(activity, requestCode));
	}

	public ActivityAction(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
}
