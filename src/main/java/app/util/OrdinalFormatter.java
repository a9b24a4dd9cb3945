/*
 * Appends an English ordinal suffix to an int, checking the last two digits before the last one.
 */
package app.util;

public final class OrdinalFormatter {
    public static final String formatOrdinal(int number) {
        String suffix;
        // 11th, 12th and 13th (also 111th, 212th, ...) take "th"
        int lastTwoDigits = number % 100;
        if (11 <= lastTwoDigits && lastTwoDigits < 14) {
            suffix = "th";
        } else {
            // Outside the teens the last digit decides: 23 % 10 = 3 gives 23rd, 101 gives 101st,
            // and 0 or 4 to 9 fall to th.
            switch (number % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
                default:
                    suffix = "th";
                    break;
            }
        }
        return number + suffix;
    }
}
