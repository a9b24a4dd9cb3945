/*
 * Contract through which a component fills in a MivozoMessagingService's dependencies.
 */
package au.com.mivozo.marketplace.base.application;

public interface MivozoMessagingServiceInjector {
    void injectService(MivozoMessagingService service);
}
