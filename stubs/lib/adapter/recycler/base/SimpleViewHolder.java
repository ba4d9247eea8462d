// Stand-in for the maker's adapter kit (lib.adapter.recycler.base): only the members this app calls.
package lib.adapter.recycler.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of a SimpleRecyclerAdapter; finds its views by id once and keeps them.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public void setText(@IdRes int id, String text) {
        this.<TextView>getView(id).setText(text);
    }

    public void setAlpha(@IdRes int id, float alpha) {
        getView(id).setAlpha(alpha);
    }
}
