/*
 * Dagger factory that assembles a new TickFileUploadFacadeImpl on each get call. It uses two
 * injected providers plus the shared TransactionRunnerProvider singleton.
 */
package app.sensor;

public final class ControllerProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<SuspendCallback2> primaryProvider;
    public final javax.inject.Provider<TickFilePurger> secondaryProvider;
    public final javax.inject.Provider<TransactionRunner> timerProvider;

    public ControllerProviderFactory(javax.inject.Provider primaryProv, StateProcessorProvider secondaryProv) {
        // The third dependency is fixed to the singleton holder's instance instead of being passed
        // in.
        app.sensor.TransactionRunnerProvider transactionRunnerProvider = app.sensor.TransactionRunnerProvider.TransactionRunnerProviderHolder.INSTANCE;
        this.primaryProvider = primaryProv;
        // The double cast only changes the static type to a Provider of TickFilePurger. The
        // element type is not checked at runtime.
        this.secondaryProvider = (javax.inject.Provider<TickFilePurger>) (javax.inject.Provider) secondaryProv;
        this.timerProvider = transactionRunnerProvider;
    }

    @Override
    public final Object get() {
        return new TickFileUploadFacadeImpl(this.primaryProvider.get(), this.secondaryProvider.get(), this.timerProvider.get());
    }


}
