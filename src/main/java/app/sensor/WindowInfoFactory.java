package app.sensor;

import android.view.WindowManager;

/**
 * Builds a DisplayStateWrapper on every get from the intent source, the WindowManagerFactory
 * window manager and a ys.m0_2 provider.
 */
public final class WindowInfoFactory implements dq.d_2 {
    public final cs.a_2<ys.m0_2> flowProvider;
    public final cs.a_2<IntentFlowProvider> sessionProvider;
    public final cs.a_2<WindowManager> windowManager;

    public WindowInfoFactory(cs.a_2 sessionProvider, WindowManagerFactory windowManagerFactory, cs.a_2 flowProvider) {
        this.sessionProvider = sessionProvider;
        this.windowManager = windowManagerFactory;
        this.flowProvider = flowProvider;
    }

    @Override
    public Object get() {
        return new DisplayStateWrapper(this.sessionProvider.get(), this.windowManager.get(), this.flowProvider.get());
    }
}
