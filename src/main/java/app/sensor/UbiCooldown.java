/*
 * NamedConfiguration created with the name UBI_COOLDOWN and 0, with one shared instance in
 * INSTANCE.
 */
package app.sensor;

public final class UbiCooldown extends NamedConfiguration {
  public static final UbiCooldown INSTANCE = new UbiCooldown();

  public UbiCooldown() {
    super("UBI_COOLDOWN", 0);
  }
}
