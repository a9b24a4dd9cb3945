package app.sensor;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Compares Wi-Fi scan results by signal level, with the second argument's level compared against the
 * first's so that stronger networks sort first.
 */
public final class WifiLevelComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T t, T t2) {
    // Levels are passed second before first; a non-ScanResult argument fails the cast with
    // ClassCastException.
    return kotlin.comparisons.ComparisonsKt.compareValues(((ScanResult) t2).level, ((ScanResult) t).level);
  }
}
