package cn.braretec.bece.ui.beici;

import a.b.e.f.l;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.App;
import cn.braretec.bece.BeceVar;
import cn.braretec.bece.R;
import cn.braretec.bece.data.LocalWordDao;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.event.BookSelectedEvent;
import cn.braretec.bece.helper.AlertHelper;
import cn.braretec.bece.helper.DialogHelper;
import cn.braretec.bece.transition.SharedElementHelper;
import cn.braretec.bece.ui.BaseFragment;
import cn.braretec.bece.ui.book.BookChooseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x.how.ui.arecycler.XRecyclerView;
import x.how.ui.arecycler.swipe.SwipeRefreshLayout;

/**
 * Shows the current book's practice list. The word lists live in static BeceVar fields, so
 * everything that reads BeceVar sees the same data.
 */
public class BeiFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static BeiFragment instance;
    BeiAdapter adapter;

    /**
     * Returns one shared instance, created on the first call.
     */
    public static BeiFragment getInstance() {
        if(instance==null){
            instance = new BeiFragment();
        }
        return instance;
    }

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView ;

    @Override
    public void onRefresh() {
        // Lists are reloaded before the notify call so the adapter redraws from the new BeceVar
        // data.
        reloadWordLists();
        adapter.notifyDataSetChanged();
    }

    public void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BeiAdapter(getActivity());
        // This adds items to the adapter, so it must run after the adapter is created and before
        // it is attached.
        trackPracticeEvent();

        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    private void setCurrentBook(Book book){
        // Saves the id so onCreate can restore this book on the next start.
        App.prefsHelper.put("current_learn_book_id",book.getBookid());
        BeceVar.currentBook = book;
        log("setCurrentBook 当前词本:" + BeceVar.currentBook);
        reloadWordLists();
    }

    private void reloadWordLists(){
        if(BeceVar.currentBook!=null){
            log("准备今日词汇：");
            BeceVar.bookwords = BookwordGetDao.bookwords(BeceVar.currentBook);
            loadLearnedWords();
            // The alert needs more than one word in the book, so an empty or single-word book
            // never triggers it.
            if (BeceVar.bookwords.size() > 1 && BeceVar.learnedWords.size() >= BeceVar.bookwords.size()){
                AlertHelper.show(getActivity(),"恭喜","您已完成 "+ BeceVar.currentBook.getBookName()+" 的学习,请选择其他词本", 5, R.drawable.ic_thumb_up_white_24dp);
            }

            // Order matters: buildReviewList combines cachedWords and todayWords, so both must be
            // loaded first.
            loadTodayWords();
            loadBookWordsCache();
            buildReviewList();
        }
    }

    private void buildReviewList(){
        // The review list is the cached words followed by today's words. Duplicates are kept.
        BeceVar.reviewWords.clear();
        BeceVar.reviewWords.addAll(BeceVar.cachedWords);
        BeceVar.reviewWords.addAll(BeceVar.todayWords);
    }


    private void loadLearnedWords(){
        Book book = BeceVar.currentBook;
        if (book != null) {
            BeceVar.learnedWords = LocalWordDao.getLearnedWords(book);
        }
    }


    private void loadTodayWords(){

        // A missing or empty word list means the book's data is not stored locally, so a download
        // is offered instead of loading today's words.
        if (BeceVar.bookwords == null || BeceVar.bookwords.size() <= 0) {
            DialogHelper.showConfirm(getActivity(), "下载词本", "本地词本数据不完整,是否下载:\n"  + BeceVar.currentBook.getBookName(),
                    new DownloadPromptCallback(this));
        } else {
            BeceVar.todayWords = new ArrayList<>();
            BeceVar.todayWords = LocalWordDao.getTodayWords();
            BeceVar.todayWordCount = BeceVar.todayWords.size();
        }
    }

    private void loadBookWordsCache(){
        Book book = BeceVar.currentBook;
        if(book!=null){
            BeceVar.cachedWords = LocalWordDao.getCachedWords(book);
            BeceVar.cachedWordCount = BeceVar.cachedWords.size();
        }
    }

    /**
     * Seeds the adapter with three items: the current book twice, then the "practice" marker.
     */
    private void trackPracticeEvent(){
        adapter.add(BeceVar.currentBook);
        adapter.add(BeceVar.currentBook);
        adapter.add("practice");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so book selections still arrive
        // while the view is recreated.
        EventBus.getDefault().register(this);
        // Book id used when no book has been stored yet.
        int currentBookId = (int) App.prefsHelper.get("current_learn_book_id", 41000001);

        // There is no break, so if several books share the id, each match reloads the lists and
        // the last one wins.
        for(Book b : BeceVar.books) {
            if(currentBookId == b.getBookid()){
                setCurrentBook(b);
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_beici, container, false);
        ButterKnife.bind(this, view);

        initRecyclerView();
        return view;
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so unregistering happens only while this fragment is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        checkPageSizeChanged();

    }

    void checkPageSizeChanged(){
        // The page size defaults to 10. A change reloads the lists with the new size before
        // redrawing.
        int size = App.sharedPreferences.getInt("SETTINGS_KEY_BOOK_PAGE_SIZE", 10);
        if(size != BeceVar.wordsPerPage){
            log("BeceVar.wordsPerPage更改了->"+size);
            BeceVar.wordsPerPage = size;
            reloadWordLists();
            // The adapter exists only after onCreateView has run.
            if(BeceVar.currentBook != null && adapter != null){
                adapter.notifyDataSetChanged();
            }
        } else{
            // With the size unchanged, the lists are still reloaded on every resume and the
            // current book is appended to the adapter again.
            reloadWordLists();
            adapter.add(BeceVar.currentBook);
        }
    }



    /**
     * POSTING delivers on the poster's thread, so this runs synchronously inside
     * BookChooseActivity.finishWithBook, before that activity finishes.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateBook(BookSelectedEvent event) {
        log("updateBook 得到通知:" + event.book);

        Book book = event.book;
        if (book != null) {
            App.prefsHelper.put("current_learn_book_id", book.getBookid());
            setCurrentBook(event.book);
        }
    }


    private void startBookChoose(Book book){
        // The pair list is empty, so the scene transition has no shared elements.
        ArrayList<l> pairs = new ArrayList<>();
        ActivityOptionsCompat mActivityOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        SharedElementHelper.toPairArray(pairs));

        Intent intent = new Intent(getActivity(),BookChooseActivity.class);
        if(book!=null){
            intent .putExtra("book", book);
        }
        ContextCompat.startActivity(getActivity(), intent, mActivityOptions.toBundle());
    }

}
