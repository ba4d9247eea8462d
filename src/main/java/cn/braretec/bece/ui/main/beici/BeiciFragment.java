/*
 * Builds the home study list and fills the shared AppState with today's review words and new words
 * for the current book. onCreateView binds the views, and then setupRecyclerView creates an
 * adapter holding a random-word row and the current book row. onResume calls checkSettingsChanged,
 * which reads the preferences and calls prepareTodayWords. That method loads the book's words, the
 * words already done, the new words and the review words, in that order. It then merges them into
 * todayBookwords and posts a WordListEvent on EventBus.
 */
package cn.braretec.bece.ui.main.beici;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.helper.BookwordHelper;
import cn.braretec.bece.event.WordListEvent;
import cn.braretec.bece.helper.AlertHelper;
import cn.braretec.bece.helper.DialogHelper;
import cn.braretec.bece.ui.DebugLogFragment;
import cn.braretec.bece.ui.book.choose.BookChooseActivity;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Home learning screen. It registers itself with setRefreshListener, and onRefresh() rebuilds today's word
 * lists before redrawing.
 */
public class BeiciFragment extends DebugLogFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled on the first getInstance call and returned unchanged on every later call.
     */
    public static BeiciFragment instance;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    BeiciRecyclerAdapter adapter;

    /**
     * Uses a scene transition with an empty shared-element list, so no view is carried across into
     * BookChooseActivity.
     */
    private void openBookChooser() {
        ArrayList<Pair<View, String>> sharedElements = new ArrayList<>();

        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                ArrayUtil.toArray(sharedElements));
        Intent intent = new Intent(getActivity(), BookChooseActivity.class);
        ContextCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
    }

    // 准备今日要学习和复习的单词
    private void prepareTodayWords() {
        // With no current book nothing is reloaded, and every AppState list keeps its previous
        // contents.
        if (AppState.currentBook != null) {
            log("-----------------准备今日词汇-------------------" + AppState.currentBook);
            long start = System.currentTimeMillis();

            // The size of this list becomes wordTotal, which computeWordsToLearn later checks to
            // decide whether the book is usable.
            AppState.bookwords = BookwordGetDao.bookwords(AppState.currentBook);

            log("bookwords -> " + AppState.bookwords.size());

            AppState.wordTotal = AppState.bookwords.size();
            // wordsDone must be loaded before the completion check below, which compares its size
            // with wordTotal.
            loadWordsDone();

            log("计算已完成的单词 ,花费时间（毫秒）:" + (System.currentTimeMillis() - start));

            // For example, a 100-word book with 100 words done shows the congratulation alert.
            // Books with 0 or 1 word skip the check. The alert does not stop the steps that
            // follow.
            if (AppState.wordTotal > 1) {
                if (AppState.wordsDone.size() >= AppState.wordTotal) {
                    AlertHelper.showAlert(getActivity(), "恭喜", "您已完成 " + AppState.currentBook.getBookName() + " 的学习,请选择其他词本", 5, R.drawable.ic_thumb_up_white_24dp);
                }
            }

            // The new-word list and the review list must both be set before they are merged below.
            computeWordsToLearn();

            loadWordsToReview();

            log("准备今日词汇,花费时间（毫秒）:" + (System.currentTimeMillis() - start));

            // 通知全局吐司背词通知
            AppState.todayBookwords.clear();

            // Review words come first, then new words. If the download dialog was shown instead,
            // todayNewBookwords is empty.
            AppState.todayBookwords.addAll(AppState.todayReviewBookwords);
            AppState.todayBookwords.addAll(AppState.todayNewBookwords);
            log("=== 更新todaybookwords数据 ===");
            log("发送全局吐司背词通知");
            // Subscribers get the merged list; for example, 3 review words and 10 new words make a
            // 13-word list.
            EventBus.getDefault().post(new WordListEvent(AppState.todayBookwords));
        }
    }

    private void loadWordsDone() {
        if (AppState.currentBook != null) {
            // Replaces wordsDone with a fresh result from BookwordHelper for the current book.
            AppState.wordsDone = BookwordHelper.getWordsDone(AppState.currentBook);
        }
    }

    // 计算要学习的单词
    private void computeWordsToLearn() {
        log("------------------------------计算待学的单词----------------------------------");
        long start = System.currentTimeMillis();

        AppState.bookwords = BookwordGetDao.bookwords(AppState.currentBook);
        // A wordTotal of 0, taken from the load in prepareTodayWords, also counts as an incomplete
        // book.
        if (AppState.bookwords == null || AppState.wordTotal <= 0) {
            // 未完全下载
            DialogHelper.showConfirmDialog(getActivity(), "下载词本",
                    "本地词本数据不完整,是否下载:\n" + AppState.currentBook.getBookName(),
                    (d, w) -> {
                        // The confirm button leads to the book chooser. The dialog does not wait,
                        // so the empty list below is set right away.
                        openBookChooser();
                    });
            // The book has no new words until it is downloaded.
            AppState.todayNewBookwords = new ArrayList<>();
            AppState.toLearnSize = 0;
        } else {
            AppState.todayNewBookwords = new ArrayList<>();
            // The empty list is replaced straight away. toLearnSize mirrors this list's size and
            // feeds the learn badge on the book plan card.
            AppState.todayNewBookwords = BookwordHelper.getWords2Learn();

            AppState.toLearnSize = AppState.todayNewBookwords.size();


        }

        log("计算待学的单词,花费时间（毫秒）:" + (System.currentTimeMillis() - start));
    }

    private void loadWordsToReview() {
        if (AppState.currentBook != null) {
            AppState.todayReviewBookwords = BookwordHelper.getWords2Review(AppState.currentBook);
            // toReviewSize feeds the review badge that BookPlanViewHolder shows.
            AppState.toReviewSize = AppState.todayReviewBookwords.size();
        }
    }

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static BeiciFragment getInstance() {
        if (instance == null)
            instance = new BeiciFragment();
        return instance;
    }

    /**
     * Item order sets the rows. The random-word string maps to view type 3 in
     * BeiciRecyclerAdapter, and the Book maps to type 2, the book plan card.
     */
    private void setupAdapter() {
        adapter = new BeiciRecyclerAdapter(getActivity(), getChildFragmentManager());
        adapter.add("随机背词");
        adapter.add(AppState.currentBook);
    }


    @Override
    public void onRefresh() {
        prepareTodayWords();
        // Rebinding lets BookPlanViewHolder.setData read the recomputed toLearnSize and
        // toReviewSize.
        adapter.notifyDataSetChanged();
    }

    public void setupRecyclerView() {
        setupAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapterWithProgress(adapter);
        // A pull-to-refresh gesture calls onRefresh on this fragment.
        recyclerView.setRefreshListener(this);
    }

    /**
     * Runs on every resume. Defaults are 10 words per page and 5 random words when the preferences
     * are unset. Both branches recompute today's words. A changed random size or a pending book
     * change triggers a further full recompute through onRefresh().
     */
    void checkSettingsChanged() {
        int wordsPerPage = App.preferences.getInt("SETTINGS_KEY_BOOK_PAGE_SIZE", 10);
        // For example, a stored page size of 20 against a current value of 10 updates
        // AppState.wordsPerPage and recomputes.
        if (wordsPerPage != AppState.wordsPerPage) {
            log("BeceVar.wordsPerPage更改了->" + wordsPerPage);
            AppState.wordsPerPage = wordsPerPage;
            prepareTodayWords();
            if (AppState.currentBook != null && adapter != null)
                adapter.notifyDataSetChanged();
        } else {
            prepareTodayWords();
            // Passes the current book straight to the plan card rather than rebinding the whole
            // list.
            adapter.setCurrentBook(AppState.currentBook);
        }

        int randomWordSize = App.preferences.getInt("SETTINGS_KEY_BOOK_RANDOWN_WORD_SIZE", 5);
        if (randomWordSize != AppState.randomWordSize) {
            AppState.randomWordSize = randomWordSize;
            onRefresh();
        }

        if (AppState.bookChangedTag) {
            onRefresh();
            // Flipping the tag back clears it, so one book change causes exactly one extra
            // refresh.
            AppState.bookChangedTag = !AppState.bookChangedTag;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        // Binding has to happen before setupRecyclerView, because that method uses recyclerView.
        ButterKnife.bind(this, view);
        setupRecyclerView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to this screen recomputes today's words and picks up any setting changes.
        checkSettingsChanged();
    }
}
