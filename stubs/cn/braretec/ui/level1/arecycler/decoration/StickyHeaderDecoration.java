// Stand-in for the maker's UI library (cn.braretec.ui, arecycler): only the members this app calls.
package cn.braretec.ui.level1.arecycler.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each group of rows that share a header id; the header of
 * the topmost group sticks to the top of the list until the next group's header pushes it up.
 * The footer of a RecyclerArrayAdapter gets no header.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface HeaderAdapter<T extends RecyclerView.ViewHolder> {
        long getHeaderId(int position);

        T onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(T holder, int position);
    }

    private final HeaderAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(HeaderAdapter adapter) {
        this.adapter = adapter;
    }

    /** RecyclerArrayAdapter has no header rows, so there are none to give a sticky header. */
    public void setIncludeHeader(boolean includeHeader) {
    }

    private boolean isItem(RecyclerView parent, int position) {
        RecyclerView.Adapter a = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || a == null) {
            return false;
        }
        return position < (a instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter) a).getCount() : a.getItemCount());
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = isItem(parent, position) && startsGroup(position) ? getHeader(parent, position).getHeight() : 0;
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isItem(parent, position) || (i > 0 && !startsGroup(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                top = Math.max(0, top);
                if (i + 1 < count) {
                    View next = parent.getChildAt(i + 1);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (isItem(parent, nextPosition) && startsGroup(nextPosition)) {
                        top = Math.min(top, next.getTop() - getHeader(parent, nextPosition).getHeight() - header.getHeight());
                    }
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }
}
