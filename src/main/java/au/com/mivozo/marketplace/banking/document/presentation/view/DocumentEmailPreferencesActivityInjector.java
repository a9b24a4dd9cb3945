/*
 * Declares the one hook a component uses to fill a DocumentEmailPreferencesActivity's injected
 * fields.
 */
package au.com.mivozo.marketplace.banking.document.presentation.view;

public interface DocumentEmailPreferencesActivityInjector {
  void injectDocumentEmailPreferencesActivity(DocumentEmailPreferencesActivity documentEmailPreferencesActivity);
}
