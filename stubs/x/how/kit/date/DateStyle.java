// Stand-in for x.how.kit.date.DateStyle (the maker's kit x.how.kit): only the members this app uses.
package x.how.kit.date;

public enum DateStyle {
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss");

    private final String pattern;

    DateStyle(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
