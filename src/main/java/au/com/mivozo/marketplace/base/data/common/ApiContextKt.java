/*
 * Holds PATH_CONTEXT, a shared string constant that other code can reference.
 */
package au.com.mivozo.marketplace.base.data.common;

public final class ApiContextKt {

	public static final String PATH_CONTEXT = "digital-example-app";
}
