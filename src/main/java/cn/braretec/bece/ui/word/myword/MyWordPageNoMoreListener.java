package cn.braretec.bece.ui.word.myword;

import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;

/**
 * Showing or tapping the no-more footer asks for more words again.
 */
class MyWordPageNoMoreListener implements RecyclerArrayAdapter.OnNoMoreListener {
    private final MyWordPageFragment fragment;

    MyWordPageNoMoreListener(MyWordPageFragment fragment) {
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
