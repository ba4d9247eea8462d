// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.span.spansimpletext;

/**
 * A part of a text, from (inclusive) to (exclusive).
 */
public class Range {
    public final int from;
    public final int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
