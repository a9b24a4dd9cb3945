/*
 * Contract for a component that injects dependencies into a RequestPolicyDocumentActivity
 * instance.
 */
package au.com.mivozo.marketplace.base.presentation.product.view;

public interface RequestPolicyDocumentActivityInjector {
  void inject(RequestPolicyDocumentActivity instance);

}
