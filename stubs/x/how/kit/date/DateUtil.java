// Stand-in for x.how.kit.date.DateUtil (the maker's kit x.how.kit): only the members this app calls.
package x.how.kit.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** The current local time in the given style. */
    public static String now(DateStyle style) {
        return new SimpleDateFormat(style.getPattern(), Locale.US).format(new Date());
    }

    /** Whole seconds from start to end. */
    public static long diff(Date end, Date start) {
        return (end.getTime() - start.getTime()) / 1000;
    }
}
