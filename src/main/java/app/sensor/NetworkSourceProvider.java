package app.sensor;

public final class NetworkSourceProvider implements dq.d_2 {
    public final cs.a_2<BluetoothDataMapper> repositoryProvider;

    public NetworkSourceProvider() {
        // The mapper provider is always the OpFactory singleton; nothing is injected through the
        // constructor.
        OpFactory opFactory = OpFactory.Holder.INSTANCE;
        this.repositoryProvider = (cs.a_2<BluetoothDataMapper>) (cs.a_2) opFactory;
    }

    @Override
    public final Object get() {
        BluetoothDataMapper mapper = this.repositoryProvider.get();
        return new BluetoothDataSource(mapper);
    }
}
