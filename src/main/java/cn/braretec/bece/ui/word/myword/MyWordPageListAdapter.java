package cn.braretec.bece.ui.word.myword;

import android.content.Context;
import android.view.ViewGroup;

import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.book.words.page.BookWordViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;

/**
 * The rows of the word-list tab: one word each, as on the book's word pages.
 */
class MyWordPageListAdapter extends RecyclerArrayAdapter<Bookword> {

    MyWordPageListAdapter(MyWordPageFragment fragment, Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BookWordViewHolder(parent);
    }
}
