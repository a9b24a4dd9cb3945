/*
 * Null-safe equality: the same reference, including both null, is equal; otherwise the result is
 * obj.equals(obj2).
 */
package location;

public final class ObjectUtils extends ObjectUtilsBase {
  public static boolean equal(Object obj, Object obj2) {
    if (obj != obj2) {
      return obj != null && obj.equals(obj2);
    }
    return true;
  }
}
