/*
 * Static setters that store a presenter and a domain validator into a WebViewActivity's fields,
 * one field per method.
 */
package app.binding2;

public final class FieldSetters {
    public static void setPrimary(WebViewActivity instance, SignInPresenter value) {
        instance.baseWebViewPresenter = value;
    }

    public static void setSecondary(WebViewActivity instance, DomainValidator value) {
        instance.domainValidationComponent = value;
    }
}
