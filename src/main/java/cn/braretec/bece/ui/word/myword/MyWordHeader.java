/*
 * Supplies the header row for a word list adapter: it inflates a layout whose root must be a
 * TextView, and each bind fills it with the fragment's type and its current word count.
 */
package cn.braretec.bece.ui.word.myword;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;

/**
 * The row above a MyWordFragment's words: the tab's name and how many words it holds.
 */
class MyWordHeader implements RecyclerArrayAdapter.ItemView {
    private final MyWordFragment fragment;

    MyWordHeader(MyWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_word_list_header_item, parent, false);
    }

    /**
     * Reads fragment.words at every bind, so the count is as of that bind: type "收藏的词" with 12
     * words shows "收藏的词: 12".
     */
    @Override
    public void onBindView(View headerView) {
        ((TextView) headerView).setText(fragment.type + ": " + fragment.words.size());
    }
}
