/*
 * Finds the last element an arithmetic progression actually reaches going from start toward end by
 * step, in int and long forms. A positive or negative step pulls end back by the leftover
 * non-negative remainder, and a zero step is rejected.
 */
package util.exception;

public final class ProgressionUtilKt {
  private static final int differenceModulo(int a, int b, int c) {
    return modulo(modulo(a, c) - modulo(b, c), c);
  }

  private static final long differenceModulo(long a, long b, long c) {
    return modulo(modulo(a, c) - modulo(b, c), c);
  }

  /**
   * Keeps the result in 0..b-1 for positive b. For example, -7 % 3 is -1, which becomes 2.
   */
  private static final int modulo(int a, int b) {
    int mod = a % b;
    return mod >= 0 ? mod : mod + b;
  }

  private static final long modulo(long a, long b) {
    long mod = a % b;
    return mod >= 0 ? mod : mod + b;
  }

  public static final int progressionLastElement(int start, int end, int step) {
    if(step > 0) {
      // With start 1, end 9 and step 3, the difference modulo is (0-1) mod 3 = 2, giving 9-2 = 7
      // (1, 4, 7). With end 10 the remainder is 0, so 10 is reached.
      return start >= end ? end : end - differenceModulo(end, start, step);
    } else if(step < 0) {
      // With start 10, end 1 and step -4, the difference modulo is (2-1) mod 4 = 1, giving 1+1 = 2
      // (10, 6, 2).
      return start <= end ? end : end + differenceModulo(start, end, -step);
    } else {
      throw new IllegalArgumentException("Step is zero.");
    }
  }

  public static final long progressionLastElement(long start, long end, long step) {
    if(step > 0L) {
      return start >= end ? end : end - differenceModulo(end, start, step);
    } else if(step < 0L) {
      return start <= end ? end : end + differenceModulo(start, end, -step);
    } else {
      throw new IllegalArgumentException("Step is zero.");
    }
  }
}
