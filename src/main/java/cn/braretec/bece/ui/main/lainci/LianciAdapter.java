/*
 * Recycler adapter for the practice tab that picks a row type from each item's runtime type: a
 * Book becomes a today-word cloud row, and the string "practice" becomes a row of practice
 * buttons. getViewType chooses the type and onCreateItemViewHolder builds the holder. The most
 * recently created today-word holder is kept so that setCurrentBook can rebind it.
 */
package cn.braretec.bece.ui.main.lainci;

import android.content.Context;
import android.view.ViewGroup;

import cn.braretec.bece.db.model.Book;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;

import java.security.InvalidParameterException;

public class LianciAdapter extends RecyclerArrayAdapter<Object> {

    TodayWordViewHolder todayWordHolder;

    public LianciAdapter(Context context) {
        super(context);
    }


    /**
     * Does nothing until the recycler has created a today-word holder.
     */
    public void setCurrentBook(Book book) {
        if (todayWordHolder != null) {
            todayWordHolder.setData(book);

        }
    }



    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // Kept so setCurrentBook can rebind this holder later; a newer holder replaces the
                // reference.
                todayWordHolder = new TodayWordViewHolder(parent);
                return todayWordHolder;
            case 3:
                return new PracticeViewHolder(parent);
            default:
                // Type 0, given to any item that is neither a Book nor "practice", ends here with
                // an exception.
                throw new InvalidParameterException();

        }
    }


    @Override
    public int getViewType(int position) {
        if (getItem(position) instanceof Book) {
            return 1;
        } else if (getItem(position) instanceof String) {
            if (getItem(position).toString().equals("practice")) {
                return 3;
            }
        }

        return 0;
    }
}
