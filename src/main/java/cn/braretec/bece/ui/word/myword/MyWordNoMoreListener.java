package cn.braretec.bece.ui.word.myword;

import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;

/**
 * Showing or tapping the no-more footer asks for more words again.
 */
class MyWordNoMoreListener implements RecyclerArrayAdapter.OnNoMoreListener {
    private final RecyclerArrayAdapter<?> adapter;

    MyWordNoMoreListener(RecyclerArrayAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNoMoreShow() {
        adapter.resumeMore();
    }

    @Override
    public void onNoMoreClick() {
        adapter.resumeMore();
    }
}
