/*
 * Shows the three dictionary group types in one list. Each item's class maps to a view type, and
 * each view type maps to its view holder: MemoList to 1, CollocationList to 2 and SentenceList to
 * 3.
 */
package cn.braretec.bece.ui.dict;

import android.content.Context;
import android.view.ViewGroup;

import cn.braretec.bece.ui.dict.data.CollocationList;
import cn.braretec.bece.ui.dict.data.MemoList;
import cn.braretec.bece.ui.dict.viewholder.CollocationViewHolder;
import cn.braretec.bece.ui.dict.viewholder.MemoViewHolder;
import cn.braretec.bece.ui.dict.viewholder.SentenceViewHolder;
import cn.braretec.bece.ui.sentence.SentenceList;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class WordDictAdapter extends RecyclerArrayAdapter<Object> {

    public WordDictAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // The instanceof checks run in order, so a subclass of a group type gets that group's view
        // type.
        if (getItem(position) instanceof MemoList) {
            return 1;
        } else if (getItem(position) instanceof CollocationList) {
            return 2;
        } else if (getItem(position) instanceof SentenceList) {
            return 3;
        } else return 0;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new MemoViewHolder(parent);
            case 2:
                return new CollocationViewHolder(parent);
            case 3:
                return new SentenceViewHolder(parent);
            default:
                // Type 0, which getViewType returns for any other item class, has no holder, so
                // adding such an item makes holder creation throw InvalidParameterException.
                throw new InvalidParameterException();
        }
    }
}
