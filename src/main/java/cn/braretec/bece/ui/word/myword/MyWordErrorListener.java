package cn.braretec.bece.ui.word.myword;

import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;

/**
 * Showing or tapping the error footer asks for more words again.
 */
class MyWordErrorListener implements RecyclerArrayAdapter.OnErrorListener {
    private final MyWordFragment fragment;

    MyWordErrorListener(MyWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorShow() {
        fragment.adapter.resumeMore();
    }

    @Override
    public void onErrorClick() {
        fragment.adapter.resumeMore();
    }
}
