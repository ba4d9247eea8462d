// Stand-in for x.how.kit.date.DateCompare (the maker's kit x.how.kit): only the members this app calls.
package x.how.kit.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateCompare {

    /**
     * Whole minutes from earlier to later; both are "yyyy-MM-dd HH:mm" texts, any seconds after
     * that are ignored.
     */
    public static long diff(String later, String earlier) {
        SimpleDateFormat format = new SimpleDateFormat(DateStyle.YYYY_MM_DD_HH_MM.getPattern(), Locale.US);
        try {
            return (format.parse(later).getTime() - format.parse(earlier).getTime()) / 60000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
