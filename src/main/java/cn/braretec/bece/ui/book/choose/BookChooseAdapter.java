/*
 * Supplies rows to a recycler list of books to choose from. Items that are Book get view type 1
 * and a BookChooseViewHolder. Any other item gets type 0, for which no holder is built and row
 * creation throws InvalidParameterException.
 */
package cn.braretec.bece.ui.book.choose;

import android.content.Context;
import android.view.ViewGroup;

import cn.braretec.bece.db.model.Book;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class BookChooseAdapter extends RecyclerArrayAdapter<Object> {

    public BookChooseAdapter(Context context) {
        super(context);
    }


    @Override
    public int getViewType(int position) {
        if (getItem(position) instanceof Book) {
            return 1;
        }
        return 0;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new BookChooseViewHolder(parent);
            default:
                throw new InvalidParameterException();
        }
    }


}
