package app.holders;

import hq.l_2;

import java.util.concurrent.Callable;

import schedulers.j_2;
import schedulers.k_2;

public final class ChannelHolders {

    /**
     * Each instance lives in its own holder class, so the JVM creates it only when that supplier's
     * call() first reads it. Class initialization also makes that creation happen once, even
     * across threads.
     */
    static final l_2 global = wq.a_2.g(new GlobalProviderSupplier());
    static final l_2 defaultChannel = wq.a_2.d(new DefaultProviderSupplier());
    static final l_2 channelProvider = wq.a_2.e(new ChannelProviderSupplier());
    static final l_2 factory = k_2.e();
    static final l_2 flowSource = wq.a_2.f(new FlowProviderSupplier());

    static final class GlobalProviderSupplier implements Callable<l_2> {
        @Override
        public l_2 call() throws Exception {
            return CoroutineHolder.instance;
        }
    }

    /**
     * The instance is built on first access only. The other holders below follow the same pattern.
     */
    static final class CoroutineHolder {
        static final l_2 instance = new j_2();
    }

    static final class DefaultProviderSupplier implements Callable<l_2> {
        @Override
        public l_2 call() throws Exception {
            return DefaultHolder.instance;
        }
    }

    static final class DefaultHolder {
        static final l_2 instance = new tq.b_2();
    }

    static final class ChannelProviderSupplier implements Callable<l_2> {
        @Override
        public l_2 call() throws Exception {
            return ChannelHolder.instance;
        }
    }

    static final class ChannelHolder {
        static final l_2 instance = new tq.c_2();
    }

    static final class FlowProviderSupplier implements Callable<l_2> {
        @Override
        public l_2 call() throws Exception {
            return FlowHolder.instance;
        }
    }

    static final class FlowHolder {
        static final l_2 instance = new tq.d_2();
    }

    public static l_2 getChannel() {
        return wq.a_2.k(channelProvider);
    }
}
