// Stand-in for the maker's UI library (cn.braretec.ui, dropdown): only the members this app calls.
package cn.braretec.ui.level1.dropdown.listener;

public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);
}
