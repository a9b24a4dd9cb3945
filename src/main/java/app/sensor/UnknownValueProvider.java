/*
 * AppStandbyBucketProvider whose count() returns -1 on every call.
 */
package app.sensor;

public final class UnknownValueProvider implements AppStandbyBucketProvider {
  @Override
  public int count() {
    return -1;
  }
}
