/*
 * Stateless Dagger factory returning a new EmptyRecordingSource on each get(); Holder supplies one
 * shared factory instance.
 */
package app.sensor;

public final class EmptyRecordingSource_Factory implements dagger.internal.Factory {

	@Override
	public final Object get() {
		return new EmptyRecordingSource();
	}

	public static final class Holder {
		public static final EmptyRecordingSource_Factory INSTANCE = new EmptyRecordingSource_Factory();
	}
}
