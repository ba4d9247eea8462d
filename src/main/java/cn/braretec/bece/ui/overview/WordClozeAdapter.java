/*
 * Lists the words of a cloze exercise and supports swipe to delete, drag to reorder, undo and
 * inserting a word. It keeps two lists in step: bookwords, which is the same list object the
 * activity passed in, and the adapter's own item data, changed through insert, remove and
 * getAllData. Each change is applied to both lists at the same index, and the count view shows
 * bookwords.size(). The reorder handle of each bound row asks the drag listener to start a drag.
 */
package cn.braretec.bece.ui.overview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.helper.swipe.SwipeListener;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;

import com.google.android.material.snackbar.Snackbar;

import common.util.base.log.LogPrinter;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordClozeAdapter extends RecyclerArrayAdapter<Object> implements SwipeListener {
    /**
     * View type for Bookword items. getViewType returns it, and it is the only type
     * onCreateItemViewHolder accepts.
     */
    static final int WORDCLOZE_STEP = 1;

    OnStartDragListener dragListener;
    TextView countText;
    /**
     * Replaced by the constructor argument, so removals here also change the caller's list.
     */
    List<Bookword> bookwords = new ArrayList<>();
    Context context;

    public WordClozeAdapter(Context context, OnStartDragListener dragListener, TextView countText, List<Bookword> bookwords) {
        super(context);
        this.context = context;
        this.dragListener = dragListener;
        this.countText = countText;
        this.bookwords = bookwords;
    }

    /**
     * Inserts at the same index in both lists so that positions stay aligned.
     */
    public void addItem(int position, Bookword bookword) {
        bookwords.add(position, bookword);

        insert(bookword, position);
        notifyItemInserted(position);
    }

    @Override
    public void onSwiped(final int position) {
        // The word is taken before the removal below, because it reads the entry at position.
        final Bookword removedWord = bookwords.get(position);

        LogPrinter.print("onItemDismiss:position:" + position + ",removedWord:" + removedWord.getWord() + "\t getItemCount():" + getItemCount());
        bookwords.remove(position);
        // Rebinds every remaining row after the removal, because the positions of all rows below
        // it have moved.
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, getItemCount());
        remove(position);
        // The count is shown at once; the delayed runnable sets it again later.
        countText.setText(String.valueOf(bookwords.size()));


        Snackbar snackbar=Snackbar.make(countText, context.getResources().getString(R.string.item_deleted), Snackbar.LENGTH_LONG).setActionTextColor(ContextCompat.getColor(context, R.color.white)).setAction(context.getResources().getString(R.string.item_undo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // undo puts the removed word back
                bookwords.add(position, removedWord);
                // The undo restores at the position captured at swipe time. If rows moved in the
                // meantime, the word lands at that old index.
                insert(removedWord, position);
                notifyItemInserted(position);
                countText.setText(String.valueOf(bookwords.size()));
            }
        });

        View showView=snackbar.getView();
        showView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));

        // Only the message text is recoloured white; the action colour comes from
        // setActionTextColor above.
        TextView textView = showView.findViewById(R.id.snackbar_text);
        TextView actionView = snackbar.getView().findViewById(R.id.snackbar_action);
        textView.setTextColor(Color.WHITE);

        snackbar.show();

        Runnable myRunnable = new Runnable() {
            public void run() {
                countText.setText(String.valueOf(bookwords.size()));
                snackbar.dismiss();
            }
        };
        Handler handler = new Handler();
        // After 2.5 s the count is refreshed and the snackbar is dismissed, which cuts its
        // LENGTH_LONG display short.
        handler.postDelayed(myRunnable, 2500);


    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {

        LogPrinter.print("fromPosition:" + fromPosition + "\t,toPosition" + toPosition);


        // Adjacent swaps walk the item step by step to its target. For example, moving from 1 to 3
        // swaps (1,2) and then (2,3), so the old items 2 and 3 shift up to 1 and 2. Both lists get
        // the same swaps.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(bookwords, i, i + 1);
                Collections.swap(getAllData(), i, i + 1);

            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(bookwords, i, i - 1);
                Collections.swap(getAllData(), i, i - 1);

            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, int position) {

        if (BookwordViewHolder.class.isInstance(viewHolder)) {
            BookwordViewHolder holder = (BookwordViewHolder) viewHolder;
            // pressing the reorder handle starts a drag
            holder.reorderContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        dragListener.onStartDrag(holder);
                    }
                    return false;
                }
            });
        }
        super.onBindItemViewHolder(viewHolder, position);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case WORDCLOZE_STEP://词语练习
                return new BookwordViewHolder(parent);
        }
        // Any view type other than WORDCLOZE_STEP is rejected here.
        throw new InvalidParameterException();
    }

    @Override
    public int getViewType(int position) {
        Object item = getItem(position);
        if (item instanceof Bookword) {
            return WORDCLOZE_STEP;
        }
        // Non-Bookword items get type 0, which onCreateItemViewHolder rejects with an exception.
        return 0;
    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
