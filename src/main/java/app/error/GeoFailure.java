/*
 * Field-less final AppFailure subtype; handlers identify it by type.
 */
package app.error;

public final class GeoFailure extends AppFailure {
}
