// Stand-in for the maker's UI library (cn.braretec.ui, dropdown): only the members this app calls.
package cn.braretec.ui.level1.dropdown.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.braretec.ui.level1.dropdown.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown as text rows, each row styled by initCheckedTextView.
 */
public abstract class SimpleTextAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> list;

    public SimpleTextAdapter(List<T> list, Context context) {
        this.list = list == null ? new ArrayList<T>() : list;
        this.context = context;
    }

    public abstract String provideText(T item);

    protected void initCheckedTextView(FilterCheckedTextView ftv) {
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView row = (FilterCheckedTextView) convertView;
        if (row == null) {
            row = new FilterCheckedTextView(context);
            initCheckedTextView(row);
        }
        row.setText(provideText(getItem(position)));
        return row;
    }
}
