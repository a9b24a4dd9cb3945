/*
 * Builds a new AndroidAudioStateWrapper on each get, pulling the audio manager, Bluetooth adapter,
 * permission checker and build info from their providers at that moment.
 */
package app.sensor;

import android.bluetooth.BluetoothAdapter;
import android.media.AudioManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AndroidAudioStateWrapperFactory implements Factory<AndroidAudioStateWrapper> {
   public final Provider<AudioManager> audioManagerProvider;
   public final Provider<BluetoothAdapter> bluetoothAdapterProvider;
   public final Provider<PermissionChecker> permissionCheckerProvider;
   public final Provider<BuildMaster> buildMasterProvider;

   /**
    * The audio manager and Bluetooth adapter arrive as concrete provider classes, the other two as
    * raw Providers stored under typed fields.
    */
   public AndroidAudioStateWrapperFactory(AudioManagerProvider audioManager, BluetoothAdapterFactory bluetoothAdapter, Provider permissionChecker, Provider buildMaster) {
      this.audioManagerProvider = audioManager;
      this.bluetoothAdapterProvider = bluetoothAdapter;
      this.permissionCheckerProvider = permissionChecker;
      this.buildMasterProvider = buildMaster;
   }

   @Override
   public AndroidAudioStateWrapper get() {
      // Providers are read in constructor-argument order; whether repeated calls share instances
      // depends on each provider's scoping.
      AudioManager audioManager = this.audioManagerProvider.get();
      BluetoothAdapter bluetoothAdapter = this.bluetoothAdapterProvider.get();
      PermissionChecker permissionChecker = this.permissionCheckerProvider.get();
      BuildMaster buildMaster = this.buildMasterProvider.get();
      return new AndroidAudioStateWrapper(audioManager, bluetoothAdapter, permissionChecker, buildMaster);
   }
}
