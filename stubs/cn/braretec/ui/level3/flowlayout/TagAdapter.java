// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.flowlayout;

import android.view.View;

/**
 * The tags of a TagFlowLayout: one view per item of an array.
 */
public abstract class TagAdapter<T> {
    private final T[] data;

    public TagAdapter(T[] data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return data == null ? 0 : data.length;
    }

    T getItem(int position) {
        return data[position];
    }
}
