// Stand-in for the maker's UI library (cn.braretec.ui, dropdown): only the members this app calls.
package cn.braretec.ui.level1.dropdown.typeview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.braretec.ui.level1.dropdown.adapter.SimpleTextAdapter;

import java.util.List;

/**
 * Two lists side by side: choosing on the left fills the right list from the left listener, and
 * choosing on the right tells the right listener both choices. An empty right list leaves the
 * right side as it was.
 */
public class DoubleListView<L, R> extends LinearLayout {

    public interface OnLeftItemClickListener<L, R> {
        List<R> provideRightList(L item, int position);
    }

    public interface OnRightItemClickListener<L, R> {
        void onRightItemClick(L left, R right);
    }

    private final ListView leftList;
    private final ListView rightList;
    private SimpleTextAdapter<L> leftAdapter;
    private SimpleTextAdapter<R> rightAdapter;
    private OnLeftItemClickListener<L, R> leftListener;
    private OnRightItemClickListener<L, R> rightListener;
    private L selectedLeft;

    public DoubleListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        leftList = new ListView(context);
        rightList = new ListView(context);
        leftList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        rightList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        addView(leftList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(rightList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        leftList.setOnItemClickListener((parent, view, position, id) -> {
            selectedLeft = leftAdapter.getItem(position);
            if (leftListener != null) {
                List<R> right = leftListener.provideRightList(selectedLeft, position);
                if (right != null && !right.isEmpty()) {
                    setRightList(right, -1);
                }
            }
        });
        rightList.setOnItemClickListener((parent, view, position, id) -> {
            if (rightListener != null) {
                rightListener.onRightItemClick(selectedLeft, rightAdapter.getItem(position));
            }
        });
    }

    public DoubleListView<L, R> leftAdapter(SimpleTextAdapter<L> adapter) {
        leftAdapter = adapter;
        leftList.setAdapter(adapter);
        return this;
    }

    public DoubleListView<L, R> rightAdapter(SimpleTextAdapter<R> adapter) {
        rightAdapter = adapter;
        rightList.setAdapter(adapter);
        return this;
    }

    public DoubleListView<L, R> onLeftItemClickListener(OnLeftItemClickListener<L, R> listener) {
        leftListener = listener;
        return this;
    }

    public DoubleListView<L, R> onRightItemClickListener(OnRightItemClickListener<L, R> listener) {
        rightListener = listener;
        return this;
    }

    /** Shows the left items with the one at checked chosen (-1: none). */
    public void setLeftList(List<L> list, int checked) {
        leftAdapter.setList(list);
        if (checked >= 0 && checked < list.size()) {
            selectedLeft = list.get(checked);
            leftList.setItemChecked(checked, true);
        }
    }

    /** Shows the right items with the one at checked chosen (-1 or past the end: none). */
    public void setRightList(List<R> list, int checked) {
        rightAdapter.setList(list);
        rightList.clearChoices();
        if (checked >= 0 && checked < list.size()) {
            rightList.setItemChecked(checked, true);
        }
    }

    public ListView getLeftListView() {
        return leftList;
    }
}
