// Stand-in for common.util.base.TextCheck (the maker's kit common.util): only the members this app calls.
package common.util.base;

public class TextCheck {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
