/*
 * Stateless Dagger factory returning a new PlaybackAudioStateWrapper per get(); Holder.INSTANCE is
 * the shared factory.
 */
package app.sensor;

public final class ReceiverFactory implements dagger.internal.Factory {
	@Override
	public final Object get() {
		return new PlaybackAudioStateWrapper();
	}

	public static final class Holder {
		public static final ReceiverFactory INSTANCE = new ReceiverFactory();
	}
}
