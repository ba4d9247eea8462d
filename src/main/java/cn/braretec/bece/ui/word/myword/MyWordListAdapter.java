package cn.braretec.bece.ui.word.myword;

import android.content.Context;
import android.view.ViewGroup;

import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.main.my.myword.holder.LikedWordViewHolder;
import cn.braretec.bece.ui.main.my.myword.holder.WordViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;

/**
 * The rows of a MyWordFragment: liked words with their like box on the "收藏的词" tab, plain words
 * elsewhere.
 */
class MyWordListAdapter extends RecyclerArrayAdapter<Bookword> {
    private final MyWordFragment fragment;

    MyWordListAdapter(MyWordFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return fragment.type.equals("收藏的词") ? new LikedWordViewHolder(parent) : new WordViewHolder(parent);
    }
}
