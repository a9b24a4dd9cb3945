/*
 * Holds one int constant whose name spells its value in hexadecimal.
 */
package app.res;

public final class ColorResourceIds {

  public static final int ID_7F100002 = 2131755010;

}
