// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.ringprogress;

public interface OnSelectRing {
    void onSelectRing(Ring ring);
}
