/*
 * Dagger factory that builds a ClientEventUploader from the sensor engine database, a
 * ClientEventFactory2 and a FixedFloatEncoder. The event factory and the encoder are resolved on
 * every get(), so each uploader receives whatever those providers return at that moment.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientEventUploaderFactory implements Factory<ClientEventUploader> {
  public final Provider<SensorEngineDatabase> databaseProvider;

  public final Provider<ClientEventFactory2> clientEventFactoryProvider;

  public final Provider<FixedFloatEncoder> numberEncoderProvider;

  /**
   * Only stores the three providers and resolves none of them here, so building this factory does
   * not touch the database.
   */
  public ClientEventUploaderFactory(
      Provider<SensorEngineDatabase> databaseProvider,
      Provider<ClientEventFactory2> clientEventFactoryProvider,
      Provider<FixedFloatEncoder> numberEncoderProvider) {
    this.databaseProvider = databaseProvider;
    this.clientEventFactoryProvider = clientEventFactoryProvider;
    this.numberEncoderProvider = numberEncoderProvider;
  }

  @Override
  public ClientEventUploader get() {
    // The database provider itself is handed over, not a resolved instance.
    return new ClientEventUploader(databaseProvider, clientEventFactoryProvider.get(), numberEncoderProvider.get());
  }
}
