/*
 * Holds two int constants, each named by its value in hexadecimal.
 */
package app.res;

public final class StyleResourceIds {

  public static final int ID_7F120000 = 2131886080;

  public static final int ID_7F120002 = 2131886082;

}
