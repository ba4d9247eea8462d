// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.span.spansimpletext;

public interface OnTextClickListener {
    /** @param data what was attached to the clicked part; this library attaches nothing (null) */
    void onClicked(CharSequence text, Range range, Object data);
}
