package cn.braretec.bece.ui.word.myword;

import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;

/**
 * Showing or tapping the no-more footer asks for more words again.
 */
class MyWordNoMoreListener implements RecyclerArrayAdapter.OnNoMoreListener {
    private final MyWordFragment fragment;

    MyWordNoMoreListener(MyWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoMoreShow() {
        fragment.adapter.resumeMore();
    }

    @Override
    public void onNoMoreClick() {
        fragment.adapter.resumeMore();
    }
}
