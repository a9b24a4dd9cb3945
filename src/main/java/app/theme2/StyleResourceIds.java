/*
 * One fixed integer resource id for a button style resource.
 */
package app.theme2;

public final class StyleResourceIds {
    public static final int StyleButton = 2132017152;
}
