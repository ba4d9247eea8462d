// Stand-in for the maker's UI library (cn.braretec.ui, arecycler): only the members this app calls.
package cn.braretec.ui.level1.arecycler.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An adapter over a list of items, with header rows above them and a load-more footer.
 * <p>
 * Once setMore is set, the footer row follows the paging state: after items are added it shows the
 * "more" layout and, when it comes into view, asks the listener for more; adding null or an empty
 * collection means there is no more and shows the "no more" layout; pauseMore shows the error
 * layout and resumeMore asks again. The no-more and error "show" callbacks fire once until items
 * are added again, so a listener that resumes from them does not loop.
 * <p>
 * add, addAll and clear notify the list; insert and remove only change the data, and the caller
 * notifies.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    /** A header row: its view is made once per holder and bound on every bind. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_ERROR = 3;
    /** Footer view types are negative, so they never meet an item's view type. */
    private static final int TYPE_FOOTER = -1000;
    /** Header view types lie below the footer's: TYPE_HEADER minus the header's index. */
    private static final int TYPE_HEADER = -2000;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    private OnLoadMoreListener moreListener;
    private OnNoMoreListener noMoreListener;
    private OnErrorListener errorListener;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    private int state = STATE_NONE;
    /** More was asked for and no answer has come yet. */
    private boolean loading;
    private boolean noMoreShown;
    private boolean errorShown;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    // ---- data ----

    public void add(T object) {
        if (object == null) {
            dataArrived(0);
            return;
        }
        objects.add(object);
        dataArrived(1);
    }

    public void addAll(Collection<? extends T> collection) {
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            objects.addAll(collection);
        }
        dataArrived(count);
    }

    public void insert(T object, int index) {
        objects.add(index, object);
    }

    public void remove(int position) {
        objects.remove(position);
    }

    public void clear() {
        objects.clear();
        state = STATE_NONE;
        loading = false;
        noMoreShown = false;
        errorShown = false;
        notifyDataSetChanged();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** The number of items, without the footer. */
    public int getCount() {
        return objects.size();
    }

    public List<T> getAllData() {
        return objects;
    }

    private void dataArrived(int count) {
        loading = false;
        if (count > 0) {
            noMoreShown = false;
            errorShown = false;
        }
        if (moreListener != null) {
            state = count > 0 ? STATE_MORE : STATE_NO_MORE;
        }
        notifyDataSetChanged();
    }

    // ---- load more ----

    public void setMore(@LayoutRes int layout, OnLoadMoreListener listener) {
        moreLayout = layout;
        moreListener = listener;
    }

    public void setNoMore(@LayoutRes int layout) {
        noMoreLayout = layout;
    }

    public void setNoMore(@LayoutRes int layout, OnNoMoreListener listener) {
        noMoreLayout = layout;
        noMoreListener = listener;
    }

    public void setError(@LayoutRes int layout, OnErrorListener listener) {
        errorLayout = layout;
        errorListener = listener;
    }

    /** Shows the error footer, as after a failed load. */
    public void pauseMore() {
        if (moreListener == null) {
            return;
        }
        loading = false;
        state = STATE_ERROR;
        notifyDataSetChanged();
    }

    /** Shows the more footer again and asks for more at once. */
    public void resumeMore() {
        if (moreListener == null) {
            return;
        }
        state = STATE_MORE;
        loading = true;
        notifyDataSetChanged();
        handler.post(moreListener::onLoadMore);
    }

    private int footerLayout(int state) {
        switch (state) {
            case STATE_MORE:
                return moreLayout;
            case STATE_NO_MORE:
                return noMoreLayout;
            case STATE_ERROR:
                return errorLayout;
            default:
                return 0;
        }
    }

    private boolean hasFooter() {
        return moreListener != null && footerLayout(state) != 0;
    }

    /** Runs the footer's callback for its state when it comes into view. */
    private void onFooterShown() {
        if (state == STATE_MORE && !loading) {
            loading = true;
            handler.post(moreListener::onLoadMore);
        } else if (state == STATE_NO_MORE && !noMoreShown && noMoreListener != null) {
            noMoreShown = true;
            handler.post(noMoreListener::onNoMoreShow);
        } else if (state == STATE_ERROR && !errorShown && errorListener != null) {
            errorShown = true;
            handler.post(errorListener::onErrorShow);
        }
    }

    private void onFooterClick() {
        if (state == STATE_NO_MORE && noMoreListener != null) {
            noMoreListener.onNoMoreClick();
        } else if (state == STATE_ERROR && errorListener != null) {
            errorListener.onErrorClick();
        }
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        position -= headers.size();
        if (position >= objects.size()) {
            return TYPE_FOOTER - state;
        }
        return getViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headers.get(TYPE_HEADER - viewType).onCreateView(parent)) {
            };
        }
        if (viewType <= TYPE_FOOTER) {
            RecyclerView.ViewHolder footer = new RecyclerView.ViewHolder(
                    LayoutInflater.from(context).inflate(footerLayout(TYPE_FOOTER - viewType), parent, false)) {
            };
            footer.itemView.setOnClickListener(v -> onFooterClick());
            return footer;
        }
        final BaseViewHolder holder = onCreateItemViewHolder(parent, viewType);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition() - headers.size()));
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> itemLongClickListener.onItemLongClick(holder.getAdapterPosition() - headers.size()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        position -= headers.size();
        if (position >= objects.size()) {
            onFooterShown();
            return;
        }
        onBindItemViewHolder((BaseViewHolder) holder, position);
    }
}
