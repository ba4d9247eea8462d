// Stand-in for the maker's UI library (cn.braretec.ui, arecycler): only the members this app calls.
package cn.braretec.ui.level1.arecycler.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of RecyclerArrayAdapter: inflates its layout into the list and binds one item in setData.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /** Binds the item shown at this row; called by the adapter on every bind. */
    public void setData(M data) {
    }

    public <V extends View> V findView(@IdRes int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** The item's index in the adapter's data (there are no header rows). */
    public int getDataPosition() {
        return getAdapterPosition();
    }

    public void log(Object message) {
        Log.i(getClass().getSimpleName(), String.valueOf(message));
    }
}
