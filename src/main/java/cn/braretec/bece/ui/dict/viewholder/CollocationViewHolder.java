/*
 * Shows a word's collocations as tags in a flow layout, and each tag opens a small card with the
 * collocation and its definition. With more than three collocations, a practice button appears. It
 * publishes the list through AppState.collocations and opens WordDictCollocationActivity, whose
 * quiz cards read that shared list.
 */
package cn.braretec.bece.ui.dict.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import cn.braretec.bece.R;
import cn.braretec.bece.AppState;
import cn.braretec.bece.db.model.BookwordCollocation;
import cn.braretec.bece.ui.dict.collocation.WordDictCollocationActivity;
import cn.braretec.bece.ui.dict.data.CollocationList;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.bece.view.popup.WordPopups;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level3.flowlayout.FlowLayout;
import cn.braretec.ui.level3.flowlayout.TagAdapter;
import cn.braretec.ui.level3.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CollocationViewHolder extends BaseViewHolder<CollocationList> {
    Button practiceButton;
    TextView titleView;
    TagFlowLayout tagFlowLayout;
    public CollocationViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_word_dict_coll);
        tagFlowLayout = findView(R.id.flowlayout);
        titleView = findView(R.id.tv_title);
        titleView.setText("词组");
        practiceButton = findView(R.id.practice_coll);
    }

    @Override
    public void setData(CollocationList data) {
        List<BookwordCollocation> items = data.getItems();
        // The quiz needs the correct answer plus three distinct other entries, so at least four
        // items; with three or fewer, the button is hidden.
        if (items.size() > 3) {
            practiceButton.setVisibility(View.VISIBLE);
            practiceButton.setOnClickListener(
                    v -> {
                        // Assigned at click time, not bind time, so the quiz uses the list of the
                        // row last tapped.
                        AppState.collocations = items;
                        // Scene transition options built with no shared element pairs.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)getContext(),
                                ArrayUtil.toArray(new ArrayList<Pair<View, String>>()));
                        Intent intent = new Intent(getContext(), WordDictCollocationActivity.class);
                        androidx.core.content.ContextCompat.startActivity(getContext(), intent, options.toBundle());
                    }
            );
        } else {
            practiceButton.setVisibility(View.GONE);
        }
        int l = items.size();
        // Tag labels are the collocation texts in list order, so a tag's position indexes the same
        // entry in items.
        String[] strings = new String[l];
        for (int i=0;i<l;i++) {
            strings[i] = items.get(i).getWordCollocation();
        }
        tagFlowLayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // items is captured from this bind, so each tag's popup uses the collocation bound
                // with it.
                BookwordCollocation item = items.get(position);
                TextView textView = (TextView) LayoutInflater.from(CollocationViewHolder.this.getContext()).inflate(R.layout.view_tag_tv,
                        tagFlowLayout, false);
                textView.setText(s);
                textView.setOnClickListener(thisView ->
                        WordPopups.showSimpleCard(CollocationViewHolder.this.getContext(), parent, item.getWordCollocation(),
                                item.getWordCollocationDef()));
                return textView;
            }
        });
    }
}
