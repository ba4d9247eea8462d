/*
 * Shows a word's memos in a swiping stack of cards that is rebuilt on every setData and placed in
 * container. Each card shows the author's avatar, name, memo type, note text and a position
 * counter. Each card also has a like checkbox whose changes are written straight to the entity and
 * saved with App.liteOrm.
 */
package cn.braretec.bece.ui.dict.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lib.adapter.recycler.base.SimpleRecyclerAdapter;
import lib.adapter.recycler.base.SimpleViewHolder;

import cn.braretec.bece.App;
import cn.braretec.bece.R;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.model.BookwordMemo;
import cn.braretec.bece.ui.dict.data.MemoList;
import cn.braretec.bece.view.CircleImageView;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;

public class MemoViewHolder extends BaseViewHolder<MemoList>{
    RelativeLayout container;
    SimpleRecyclerAdapter memoAdapter;

    public MemoViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_word_dict_note);
        container = findView(R.id.container);
    }

    @Override
    public void setData(MemoList data) {
        // Clears the stack from the previous bind so repeated binds do not pile up several
        // recyclers.
        container.removeAllViews();
        memoAdapter = new SimpleRecyclerAdapter<BookwordMemo>(
                getContext(), data.getMemos(), R.layout.view_word_dict_note_item) {
            //绑定数据
            @Override
            public void bindItem(SimpleViewHolder holder, final BookwordMemo entity) {
                CircleImageView iconView = holder.getView(R.id.iv_auther);
                TextView authorView = holder.getView(R.id.tv_auther);
                TextView memoView = holder.getView(R.id.tv_note);

                CheckBox memoLike = holder.getView(R.id.action_memo_like);
                TextView memoTypeView = holder.getView(R.id.tv_memo_type);
                TextView memoIndictor = holder.getView(R.id.tv_memo_indictor);
                memoTypeView.setText(entity.getMemoType());
                authorView.setText(entity.getAuthorname());
                memoView.setText(entity.getWordNote());
                // 1-based counter; for example, the third of five memos shows "3/5".
                memoIndictor.setText((holder.getAdapterPosition() + 1)+"/"+data.getMemos().size());

                // The old listener is removed before setChecked. This keeps the shown state from
                // running the previous listener, which would save a like change onto the entity
                // that listener belonged to.
                memoLike.setOnCheckedChangeListener(null);
                memoLike.setChecked(entity.isLike());
                memoLike.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                entity.setLike(isChecked);
                                App.liteOrm.save(entity);
                            }
                        }
                );

                // The entity holds only the part of the avatar address after ApiUrls.baseUrl.
                String imageUrl = ApiUrls.baseUrl + entity.getAuthorAvatar();
                Glide.with(MemoViewHolder.this.getContext())
                        .load(imageUrl)
                        .into(iconView);
            }
        };
        cn.braretec.ui.level1.swipingrecycler.SwipingRecyclerBuilder swipingRecycler = new cn.braretec.ui.level1.swipingrecycler.SwipingRecyclerBuilder(getContext());
        swipingRecycler.setAdapter(memoAdapter);
        swipingRecycler.setSpacing(5);
        swipingRecycler.setItemMargins(3,1,3,1);
        swipingRecycler.setStackCount(2);
        // The builder produces the view that is added to container with match-parent size.
        ViewGroup recyclerView = swipingRecycler.build();
        recyclerView.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        container.addView(recyclerView);
    }
}
