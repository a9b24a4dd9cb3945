/*
 * Declares the one hook a component uses to fill a DocumentsActivity's injected fields.
 */
package au.com.mivozo.marketplace.banking.document.presentation.view;

public interface DocumentsActivityInjector {
  void injectDocumentsActivity(DocumentsActivity documentsActivity);
}
