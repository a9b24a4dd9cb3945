/*
 * Holds an accelerometer sampling rate in hertz; equality and hashing depend on that rate alone.
 */
package app.sensor;

public final class AccelerometerConfiguration extends RotationConfiguration {
   public final double hertz;

   /**
    * The no-argument constructor gives the 9 Hz default: the int literal picks the int constructor.
    */
   public AccelerometerConfiguration() {
      this(0);
   }

   public AccelerometerConfiguration(double hertz) {
      // The superclass is given 0; the rate itself lives only in this class's field.
      super(0);
      this.hertz = hertz;
   }

   // Uses the default rate of 9 Hz.
   public AccelerometerConfiguration(int flags) {
      this(9.0);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AccelerometerConfiguration)) {
         return false;
      } else {
         // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which keeps equals
         // consistent with Double.hashCode below.
         return Double.compare(this.hertz, ((AccelerometerConfiguration)other).hertz) == 0;
      }
   }

   @Override
   public double getHertz() {
      return this.hertz;
   }

   @Override
   public int hashCode() {
      return Double.hashCode(this.hertz);
   }

   @Override
   public String toString() {
      return "AccelerometerConfiguration(hertz=" + this.hertz + ")";
   }
}
