// Stand-in for the maker's adapter kit (lib.adapter.recycler.base): only the members this app calls.
package lib.adapter.recycler.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * An adapter that shows each item of a list in one layout, bound by bindItem.
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder> {
    private final Context context;
    private final List<T> data;
    private final int layout;

    public SimpleRecyclerAdapter(Context context, List<T> data, @LayoutRes int layout) {
        this.context = context;
        this.data = data;
        this.layout = layout;
    }

    public abstract void bindItem(SimpleViewHolder holder, T item);

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        bindItem(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
