/*
 * Immutable user acceleration rate in hertz, exposed through getHertz and compared, hashed and
 * printed by value. The default rate is 9.0.
 */
package app.sensor;

public final class UserAccelerationConfiguration extends RotationConfiguration {
    public final double hertz;

    public UserAccelerationConfiguration() {
        // Goes through the int constructor, which ignores its argument and uses 9.0.
        this(0);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserAccelerationConfiguration) || Double.compare(this.hertz, ((UserAccelerationConfiguration) obj).hertz) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Double.hashCode(this.hertz);
    }

    public final String toString() {
        return "UserAccelerationConfiguration(hertz=" + this.hertz + ")";
    }

    public UserAccelerationConfiguration(double hertz) {
        super(0);
        this.hertz = hertz;
    }

    /**
     * An int argument picks this overload over the double one, so new
     * UserAccelerationConfiguration(20) gives 9.0. Pass 20.0 to set a rate of 20.
     */
    public UserAccelerationConfiguration(int i) {
        this(9.0d);
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }
}
