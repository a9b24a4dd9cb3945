/*
 * A final class with no fields, methods or declared constructors.
 */
package com.talvario.sdk.internal.types;

public final class EmptyMarkerA {

}
