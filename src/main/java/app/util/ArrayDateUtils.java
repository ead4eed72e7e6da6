/*
 * Combines string arrays and converts between date strings and epoch milliseconds.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ArrayDateUtils {

    public static String[] unionArrays(String[] a1, String[] a2) {
        // A HashSet drops duplicates and order: {"a","b"} with {"b","c"} gives a, b and c in
        // unspecified order.
        Set<String> union = new HashSet<String>();
        union.addAll(Arrays.asList(a1));
        union.addAll(Arrays.asList(a2));
        return union.toArray(new String[union.size()]);
    }



    public static String[] concatArrays(String[] a1, String[] a2) {
        // Unlike unionArrays, keeps order and duplicates: {"a","b"} plus {"b"} gives
        // {"a","b","b"}.
        String[] result = new String[a1.length + a2.length];
        System.arraycopy(a1, 0, result, 0, a1.length);
        System.arraycopy(a2, 0, result, a1.length, a2.length);
        return result;
    }



    public static long parseTime(String datetime, String format) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        // -1 is returned when the text doesn't match the pattern, which is also a valid epoch time
        // one millisecond before 1970.
        long time = -1;
        try {
            time = f.parse(datetime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String formatTime(long time, String format) {
        Date date = new Date(time);
        // Uses the default time zone with Chinese locale conventions for month and weekday names,
        // while parseTime uses the default locale.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
}
