package app.sensor;

/**
 * Shared through Holder, but each get() builds a new EmptyRecordingSource.
 */
public final class ServiceFactory6 implements dagger.internal.Factory {

	@Override
	public final Object get() {
		return new EmptyRecordingSource();
	}

	public static final class Holder {
		public static final ServiceFactory6 INSTANCE = new ServiceFactory6();
	}
}
