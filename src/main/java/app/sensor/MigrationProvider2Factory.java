package app.sensor;

import dagger.internal.Factory;

public final class MigrationProvider2Factory implements Factory<MigrationProvider2> {
  /**
   * Each get() builds a new MigrationProvider2; the list of migrations is built per call.
   */
  @Override
  public MigrationProvider2 get() {
    return new MigrationProvider2();
  }

  public static final class InstanceHolder {
    public static final MigrationProvider2Factory INSTANCE = new MigrationProvider2Factory();
  }
}
