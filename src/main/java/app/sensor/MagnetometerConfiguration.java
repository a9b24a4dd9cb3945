/*
 * Immutable magnetometer setting that holds a sample rate in hertz; it is compared and hashed by
 * that rate alone.
 */
package app.sensor;

public final class MagnetometerConfiguration extends RotationConfiguration {
   public final double hertz;

   public MagnetometerConfiguration() {
      // The literal 0 is an int, so this call goes to the int constructor and ends at 9.0 Hz, not
      // 0.0.
      this(0);
   }

   public MagnetometerConfiguration(double hertz) {
      super(0);
      this.hertz = hertz;
   }

   // Uses the default rate of 9 Hz.
   public MagnetometerConfiguration(int flags) {
      this(9.0);
   }

   @Override
   public final double getHertz() {
      return this.hertz;
   }

   @Override
   public final String toString() {
      return "MagnetometerConfiguration(hertz=" + this.getHertz() + ")";
   }

   @Override
   public final int hashCode() {
      return Double.hashCode(this.getHertz());
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof MagnetometerConfiguration)) {
            return false;
         } else {
            MagnetometerConfiguration that = (MagnetometerConfiguration)other;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches Double.hashCode.
            return Double.compare(this.getHertz(), that.getHertz()) == 0;
         }
      } else {
         return true;
      }
   }
}
