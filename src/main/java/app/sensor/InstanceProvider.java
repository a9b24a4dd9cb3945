/*
 * Stateless Dagger factory shared through InstanceHolder.INSTANCE; each get returns a new
 * JsonSerializerConfig.
 */
package app.sensor;

public final class InstanceProvider implements dagger.internal.Factory {

    public static final class InstanceHolder {
        public static final InstanceProvider INSTANCE = new InstanceProvider();
    }

    @Override
    public Object get() {
        return new JsonSerializerConfig();
    }
}
