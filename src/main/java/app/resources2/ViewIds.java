/*
 * Holds one view id integer, assigned once in a static initializer.
 */
package app.resources2;

public final class ViewIds {
    public static final int viewId;
    static {
        viewId = 2131165559;
    }
}
