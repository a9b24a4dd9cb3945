/*
 * Supplies Room with four migrations, listed as CreateCollectOnlyPeriodMigration,
 * DropAnnotationTableMigration, ClientEventMigration10To11 and BluetoothPermissionMigration.
 */
package app.sensor;

import androidx.room.migration.Migration;

import java.util.List;

public final class MigrationProvider2 implements MigrationProvider {
    @Override  // app.sensor.MigrationProvider
    public final List<Migration> getMigrations() {
        // Each call builds a new list of new migration objects.
        return kotlin.collections.CollectionsKt.listOf(new Migration[]{new CreateCollectOnlyPeriodMigration(), new DropAnnotationTableMigration(), new ClientEventMigration10To11(), new BluetoothPermissionMigration()});
    }
}
