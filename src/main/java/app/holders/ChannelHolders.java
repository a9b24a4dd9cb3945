/*
 * Keeps one Rx scheduler of each kind: single, computation, IO, trampoline and new-thread. Each
 * one except trampoline is built through an RxJavaPlugins init hook, so an installed init handler
 * can substitute its own scheduler. Each supplier returns the instance held by its own nested
 * holder class. getChannel, the only public accessor, passes the IO scheduler through
 * RxJavaPlugins.onIoScheduler, so an installed IO hook can replace it on each call.
 */
package app.holders;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import schedulers.SingleScheduler;
import schedulers.TrampolineScheduler;

public final class ChannelHolders {

    /**
     * Each instance lives in its own holder class, so the JVM creates it only when that supplier's
     * get() first reads it. Class initialization also makes that creation happen once, even
     * across threads.
     */
    static final Scheduler global = RxJavaPlugins.initSingleScheduler(new GlobalProviderSupplier());
    static final Scheduler defaultChannel = RxJavaPlugins.initComputationScheduler(new DefaultProviderSupplier());
    static final Scheduler channelProvider = RxJavaPlugins.initIoScheduler(new ChannelProviderSupplier());
    /**
     * The trampoline scheduler comes from its own singleton and goes through no init hook.
     */
    static final Scheduler factory = TrampolineScheduler.getInstance();
    static final Scheduler flowSource = RxJavaPlugins.initNewThreadScheduler(new FlowProviderSupplier());

    static final class GlobalProviderSupplier implements Supplier<Scheduler> {
        /**
         * Supplier.get declares Throwable, but this body only reads the holder's static field.
         */
        @Override
        public Scheduler get() throws Throwable {
            return CoroutineHolder.instance;
        }
    }

    static final class CoroutineHolder {
        /**
         * Created when CoroutineHolder is first initialized, which the JVM performs once.
         */
        static final Scheduler instance = new SingleScheduler();
    }

    static final class DefaultProviderSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() throws Throwable {
            return DefaultHolder.instance;
        }
    }

    static final class DefaultHolder {
        /**
         * Created once, when DefaultHolder is first initialized.
         */
        static final Scheduler instance = new ComputationScheduler();
    }

    static final class ChannelProviderSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() throws Throwable {
            return ChannelHolder.instance;
        }
    }

    static final class ChannelHolder {
        /**
         * Created once, when ChannelHolder is first initialized.
         */
        static final Scheduler instance = new IoScheduler();
    }

    static final class FlowProviderSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() throws Throwable {
            return FlowHolder.instance;
        }
    }

    static final class FlowHolder {
        /**
         * Created once, when FlowHolder is first initialized.
         */
        static final Scheduler instance = new NewThreadScheduler();
    }

    public static Scheduler getChannel() {
        // The hook is applied on every call, so a handler installed later still takes effect here.
        return RxJavaPlugins.onIoScheduler(channelProvider);
    }
}
