package app.sensor;

import androidx.room.migration.Migration;

import java.util.List;

/**
 * Supplies the Room migrations to register for schema upgrades.
 */
public interface MigrationProvider {
    List<Migration> getMigrations();
}
