/*
 * Keeps the practice screen in step with the current book. The book is taken from the stored
 * preference in onCreate, or from a BookSelectedEvent. Then reloadWordLists fills, in order, the
 * book's words, the words done, today's new words and the review words, and joins the last two
 * into todayBookwords. The adapter's rows are added once, when the view is created. After that, a
 * book change, a page-size change, a refresh or a resume reaches the screen only through
 * notifyDataSetChanged.
 */
package cn.braretec.bece.ui.beici;

import androidx.core.util.Pair;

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
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.helper.BookwordHelper;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.event.BookSelectedEvent;
import cn.braretec.bece.helper.AlertHelper;
import cn.braretec.bece.helper.DialogHelper;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.bece.ui.DebugLogFragment;
import cn.braretec.bece.ui.book.BookChooseActivity;
import cn.braretec.bece.ui.main.lainci.LianciAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;

/**
 * Shows the current book's practice list. The word lists live in static AppState fields, so
 * everything that reads AppState sees the same data.
 */
public class BeiFragment extends DebugLogFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created lazily by getInstance and stored in this static field.
     */
    public static BeiFragment instance;
    /**
     * Set in initRecyclerView, so it stays null until onCreateView has run.
     */
    LianciAdapter adapter;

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
        // Lists are reloaded before the notify call so the adapter redraws from the new AppState
        // data.
        reloadWordLists();
        adapter.notifyDataSetChanged();
    }

    public void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LianciAdapter(getActivity());
        // Rows are added before the adapter is attached, so the first layout already has them.
        seedAdapter();

        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    private void setCurrentBook(Book book){
        // The id is persisted so that the next onCreate restores this same book.
        App.preferences.put("current_learn_book_id",book.getBookid());
        AppState.currentBook = book;
        log("setCurrentBook 当前词本:" + AppState.currentBook);
        reloadWordLists();
    }

    private void reloadWordLists(){
        // With no current book, nothing is loaded and every AppState list keeps its previous
        // value.
        if(AppState.currentBook!=null){
            log("准备今日词汇：");
            AppState.bookwords = BookwordGetDao.bookwords(AppState.currentBook);
            loadLearnedWords();
            // Example: a book of 200 words with 200 done shows the alert. A book with one word or
            // none never shows it.
            if (AppState.bookwords.size() > 1 && AppState.wordsDone.size() >= AppState.bookwords.size()){
                AlertHelper.showAlert(getActivity(),"恭喜","您已完成 "+ AppState.currentBook.getBookName()+" 的学习,请选择其他词本", 5, R.drawable.ic_thumb_up_white_24dp);
            }

            // Order matters: buildTodayBookwords combines the review and new words, so both must be
            // loaded first.
            loadTodayWords();
            loadWordsToReview();
            buildTodayBookwords();
        }
    }

    private void buildTodayBookwords(){
        // The combined list is the review words followed by today's new words. Duplicates are kept.
        AppState.todayBookwords.clear();
        AppState.todayBookwords.addAll(AppState.todayReviewBookwords);
        AppState.todayBookwords.addAll(AppState.todayNewBookwords);
    }


    private void loadLearnedWords(){
        Book book = AppState.currentBook;
        if (book != null) {
            AppState.wordsDone = BookwordHelper.getWordsDone(book);
        }
    }


    private void loadTodayWords(){

        if (AppState.bookwords == null || AppState.bookwords.size() <= 0) {
            // The confirm action opens the book chooser with this book. The chooser starts the
            // download itself when the book is not yet downloaded.
            DialogHelper.showConfirmDialog(getActivity(), "下载词本", "本地词本数据不完整,是否下载:\n"  + AppState.currentBook.getBookName(),
                    (d, w) -> startBookChoose(AppState.currentBook));
            // The book has no new words until it is downloaded.
            AppState.todayNewBookwords = new ArrayList<>();
            AppState.toLearnSize = 0;
        } else {
            AppState.todayNewBookwords = new ArrayList<>();
            AppState.todayNewBookwords = BookwordHelper.getWords2Learn();
            // toLearnSize always matches the size of the new-word list just loaded.
            AppState.toLearnSize = AppState.todayNewBookwords.size();
        }
    }

    private void loadWordsToReview(){
        Book book = AppState.currentBook;
        if(book!=null){
            // toReviewSize is updated together with the review list, so the two never disagree
            // after this call.
            AppState.todayReviewBookwords = BookwordHelper.getWords2Review(book);
            AppState.toReviewSize = AppState.todayReviewBookwords.size();
        }
    }

    /**
     * Adds exactly three items: the current book twice, then the marker string "practice". Nothing
     * re-adds them on reload, so a later book change reaches the rows only through
     * notifyDataSetChanged.
     */
    private void seedAdapter(){
        adapter.add(AppState.currentBook);
        adapter.add(AppState.currentBook);
        adapter.add("practice");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets updateBook receive the BookSelectedEvent that
        // BookChooseActivity.finishWithBook posts.
        EventBus.getDefault().register(this);
        // The fallback id applies when no book was stored. Every book in AppState.books with a
        // matching id is applied in turn, so with duplicates the last one wins. This runs before
        // onCreateView, so the word lists are loaded before any adapter exists.
        int currentBookId = (int) App.preferences.get("current_learn_book_id", 41000001);

        for(Book b : AppState.books) {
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
        // Unregistering happens only when this fragment is still a registered subscriber.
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
        // The page size comes from settings and defaults to 10. A new value is stored in AppState
        // before the reload, so the reload uses it.
        int size = App.preferences.getInt("SETTINGS_KEY_BOOK_PAGE_SIZE", 10);
        if(size != AppState.wordsPerPage){
            log("BeceVar.wordsPerPage更改了->"+size);
            AppState.wordsPerPage = size;
            reloadWordLists();
            if(AppState.currentBook != null && adapter != null){
                adapter.notifyDataSetChanged();
            }
        } else{
            // With the size unchanged, the lists are still reloaded on every resume and the
            // rows redrawn from them.
            reloadWordLists();
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * With POSTING, the handler runs on the thread that posts the event. An event without a book
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateBook(BookSelectedEvent event) {
        log("updateBook 得到通知:" + event.book);

        Book book = event.book;
        if (book != null) {
            App.preferences.put("current_learn_book_id", book.getBookid());
            setCurrentBook(event.book);
        }
    }


    private void startBookChoose(Book book){
        // An empty pair list gives a scene transition with no shared elements.
        ArrayList<Pair<View, String>> pairs = new ArrayList<>();
        ActivityOptionsCompat mActivityOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        ArrayUtil.toArray(pairs));

        Intent intent = new Intent(getActivity(),BookChooseActivity.class);
        if(book!=null){
            // BookChooseActivity.onCreate reads the "book" extra and starts the download at once
            // if the book is not yet downloaded.
            intent .putExtra("book", book);
        }
        ContextCompat.startActivity(getActivity(), intent, mActivityOptions.toBundle());
    }

}
