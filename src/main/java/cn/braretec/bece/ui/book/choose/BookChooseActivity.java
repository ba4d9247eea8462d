/*
 * Screen for choosing a word book. It shows the current book's details and learning progress,
 * lists the online books of one category, and switches category through a drop-down menu. Book
 * lists from AppState are regrouped into booksById and cateBooksByPreId. changeBook receives a
 * BookChangedEvent and passes its book to onBookSelected: a downloaded book is marked as learning
 * and opened at once, otherwise its words are fetched, decrypted, sorted and saved first. Opening
 * stores the book in prefs and AppState and finishes the activity.
 */
package cn.braretec.bece.ui.book.choose;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.dao.BookDao;
import cn.braretec.bece.db.helper.BookHelper;
import cn.braretec.bece.db.helper.BookwordHelper;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.BookCate;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.event.BookChangedEvent;
import cn.braretec.bece.helper.AlertHelper;
import cn.braretec.bece.helper.DialogHelper;
import cn.braretec.bece.card.DropMenuState;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;
import cn.braretec.ui.level1.dropdown.DropDownMenu;
import cn.braretec.ui.level1.dropdown.listener.OnFilterDoneListener;
import cn.braretec.ui.level2.waveprogress.WaterWaveProgress;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zhouyou.http.exception.ApiException;

import lib.kit.core.crypto.CipherUtil;
import lib.kit.core.task.AsyncLoader;
import lib.kit.core.task.LoadCallback;
import lib.kit.core.task.LoadTask;

import net.http.core.HttpClient;
import net.http.core.callback.ResponseCallback;

import toast.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;
import x.how.kit.utils.NetworkUtil;

public class BookChooseActivity extends BeceActivity implements SwipeRefreshLayout.OnRefreshListener, OnFilterDoneListener, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    BookChooseAdapter bookAdapter;

    @BindView(R.id.main_textview_title)
    TextView mTitle;

    @BindView(R.id.book_cover)
    ImageView book_cover;
    @BindView(R.id.book_name)
    TextView book_name;
    @BindView(R.id.book_author)
    TextView book_author;
    @BindView(R.id.book_count)
    TextView book_count;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropdown;
    BookChooseDropMenuAdapter dropMenuAdapter;
    @BindView(R.id.waveProgress)
    WaterWaveProgress waveProgress;

    @BindArray(R.array.book_cates)
    String[] bookCatesArr;
    /**
     * Prefix ids that groupBooksByCate groups categories under.
     */
    @BindArray(R.array.book_cates_pre_id)
    int[] bookCatesPreIdsArr;

    /**
     * Online books whose category is in AppState.bookCates, keyed by book id. downloadBook looks
     * the fetched book up here, and onResume counts the entries.
     */
    HashMap<Integer, Book> booksById = new HashMap<>();
    /**
     * Maps each prefix id to the categories whose cid divided by ten equals it. The values are
     * categories, which are handed to the drop-down adapter.
     */
    HashMap<Integer, ArrayList<BookCate>> cateBooksByPreId = new HashMap<>();
    /**
     * Books currently shown in the list, all of one category; loadBookList reads that category
     * from the first entry.
     */
    ArrayList<Book> onlineBooks = new ArrayList<>();
    /**
     * Set in onResume. False means the screen opened without local book data, so both of
     * loadBookList's callbacks end in a dialog that closes the screen.
     */
    boolean booksLoaded = false;

    /**
     * Whether the title has been faded in, so each fade runs once per change and not on every
     * offset callback.
     */
    private boolean titleVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEnterTransition();
        setContentView(R.layout.activity_book_choose);
        ButterKnife.bind(this);
        // Unregistered in onDestroy, so changeBook receives events only while the screen exists.
        EventBus.getDefault().register(this);
        app_bar.addOnOffsetChangedListener(this);

        setupToolbar(toolbar, "", "");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before setupDropMenu, which hands cateBooksByPreId to the adapter.
        groupBooksByCate();
        bindBookInfo();
        // A current book whose words were never fetched is downloaded right away. When offline,
        // downloadBook only shows a toast.
        if (AppState.currentBook != null && !AppState.currentBook.getDownloaded()) {
            downloadBook(AppState.currentBook);
        }
        setupDropMenu();
        setupRecyclerView();

        waveProgress.setShowProgress(true);
        waveProgress.setShowNumerical(true);

        waveProgress.startWave();
        // Converting the count to float keeps the division from truncating. For example, 30 words
        // done of 120 gives 25.0, which is rounded to 25 for the wave.
        float presentage = Float.valueOf(BookwordHelper.getWordsDone(AppState.currentBook).size()) / AppState.currentBook.getWordAmount() * 100f;
        logDebug(presentage);
        float progress = Math.round(presentage);
        logDebug(progress);
        waveProgress.setProgress((int) progress);

        mTitle.setText(AppState.currentBook.getBookName());
        // Zero duration with fillAfter hides the title at once, matching titleVisible starting as
        // false.
        fadeView(mTitle, 0, View.INVISIBLE);
    }

    private void groupBooksByCate() {
        // Both maps are rebuilt from scratch, so entries from an earlier list do not survive a
        // refresh.
        booksById.clear();
        cateBooksByPreId.clear();

        loadBooks();

        for (BookCate cate : AppState.bookCates) {
            int cid = cate.getCid();
            for (Book book : AppState.books) {
                if (book.isBookIsOnline() && getCategoryId(book) == cid) {
                    booksById.put(book.getBookid(), book);
                }
            }
        }

        for (int preId : bookCatesPreIdsArr) {
            ArrayList<BookCate> cates = new ArrayList<>();
            for (BookCate cate : AppState.bookCates) {
                // Integer division drops the last digit, so a category with cid 123 falls under
                // prefix 12.
                if (cate.getCid() / 10 == preId) {
                    cates.add(cate);
                }
            }
            // A prefix with no matching category still gets an empty list.
            cateBooksByPreId.put(preId, cates);
        }
    }

    // use books instead of booksById
    private ArrayList<Book> getBooksByCate(int cateId) {
        // Scans AppState.books directly, keeping their order there and needing no prior grouping.
        ArrayList<Book> books = new ArrayList<>();
        for (Book book : AppState.books) {
            if (book.isBookIsOnline() && getCategoryId(book) == cateId) {
                books.add(book);
            }
        }
        return books;
    }

    private void downloadBook(final Book book) {
        final int bookId = book.getBookid();
        // The {bookid} placeholder in the URL template is replaced by the numeric id.
        String url = ApiUrls.bookDownloadUrl.replace("{bookid}", String.valueOf(book.getBookid()));
        logDebug(url);
        // Reads the stored flag rather than checking again; loadBookList refreshes it.
        if (!networkAvailable) {
            showOfflineToast();
            return;
        }
        final ProgressDialog progressDialog = createProgressDialog("稍等片刻", "正在下载中...", true);
        progressDialog.show();
        com.zhouyou.http.request.BaseRequest download = HttpClient.get(url);
        download.timeStamp(true);
        ((com.zhouyou.http.request.GetRequest) download).execute(new ResponseCallback<String>() {
            @Override
            public void onError(ApiException e) {
                logDebug("Response: " + e);
                ToastUtils.error(BookChooseActivity.this, "出错,请稍后再试").show();
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(final String bookWordsStr) {
                progressDialog.dismiss();
                // booksById holds only online books of a known category. The alert and dialog
                // below read this entry's name and word amount.
                final Book downloadedBook = booksById.get(bookId);
                AlertHelper.showAlert(BookChooseActivity.this, "稍等片刻", "下载完成,处理中:\n" + downloadedBook.getBookName(), 15, R.drawable.ic_warning_white_24dp);
                final ProgressDialog dialog = createProgressDialog("稍等片刻", "导入中...", false);
                dialog.show();
                // The import dialog counts one step per word, so its maximum is the word amount
                // and each parsed word advances it by one.
                dialog.setMax(downloadedBook.getWordAmount());

                final JsonArray jsonWords = new JsonParser().parse(bookWordsStr).getAsJsonArray();
                AsyncLoader.load(BookChooseActivity.this, new LoadTask<Book>() {
                    @Override
                    public Book call() throws Exception {
                        logDebug("处理词本数据：");

                        long start = System.currentTimeMillis();
                        // The list is replaced, not appended to, so it ends up holding only this
                        // book's words.
                        AppState.bookwords = new ArrayList<>();
                        Gson gson = new Gson();
                        for (JsonElement wordObj : jsonWords) {
                            Bookword bookword = gson.fromJson(wordObj, Bookword.class);
                            // The phonetic and sentence URLs arrive encrypted and are stored
                            // decrypted with AppConfig.key.
                            bookword.setWordPhoneticUrl(CipherUtil.decrypt(bookword.getWordPhoneticUrl(), AppConfig.key));
                            bookword.setWordSentenceUrl(CipherUtil.decrypt(bookword.getWordSentenceUrl(), AppConfig.key));
                            // The book id set here overrides any value parsed from the response.
                            bookword.setBookid(bookId);
                            AppState.bookwords.add(bookword);
                            dialog.setProgress(AppState.bookwords.size());
                        }
                        // Sorted by ascending wid before saving; for example, wids 7, 3, 5 become
                        // 3, 5, 7.
                        Collections.sort(AppState.bookwords, (Bookword o1, Bookword o2) -> o1.getWid() - o2.getWid());

                        // Saving comes before the flag is set and written, so if saving throws,
                        // the book is not marked as downloaded.
                        liteOrm.save(AppState.bookwords);
                        // downloadedBook comes from booksById, which holds the same objects as AppState.books.
                        // The downloaded flag set here is therefore written by the update inside
                        // markAsLearning.
                        downloadedBook.setDownloaded(true);
                        markAsLearning(downloadedBook);

                        long end = System.currentTimeMillis();
                        logDebug("完成处理数据,花费时间（毫秒）:" + (end - start));
                        return downloadedBook;
                    }
                }, new LoadCallback<Book>() {
                    @Override
                    public void onError(Context context, Exception exception) {
                        dialog.dismiss();
                        // The screen stays open, because openBookAndFinish is not reached.
                        AlertHelper.showAlert(BookChooseActivity.this, "抱歉", "发生未知错误,无法切换词本", 15, R.drawable.ic_warning_white_24dp);
                    }

                    @Override
                    public void onSuccess(Context context, Book book) {
                        logDebug("所有步骤完成 - 跳转页面:");
                        dialog.dismiss();
                        openBookAndFinish(book);
                    }
                });
            }
        });
    }

    private void openBookAndFinish(Book book) {
        logDebug("得到消息 - 跳转");
        long start = System.currentTimeMillis();
        // Persists the id under current_learn_book_id, makes the book AppState.currentBook and
        // sets bookChangedTag before closing. The timing log measures only these steps.
        prefs.putInt("current_learn_book_id", book.getBookid());
        AppState.currentBook = book;
        AppState.bookChangedTag = true;
        long end = System.currentTimeMillis();
        logDebug("得到消息 - 跳转,花费时间（毫秒）:" + (end - start));
        finish();
    }

    private void markAsLearning(Book book) {
        BookHelper.resetBook();
        for (Book listedBook : AppState.books) {
            // Every entry equal to the book by Book.equals is flagged as learning, stamped with
            // the current time in the YYYY_MM_DD_HH_MM_SS style and written back through liteOrm.
            if (book.equals(listedBook)) {
                listedBook.setLearning(true);
                listedBook.setInTime(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS));
                liteOrm.update(listedBook);
            }
        }
        refreshCateBooks();
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // The parameters go unused; the selection is read from the DropMenuState singleton.
        String cateName = DropMenuState.getInstance().positionTitle;
        // Only the double menu changes the list. The tab shows the chosen category name, which
        // BookDao resolves to a cid whose online books replace the adapter contents.
        if (DropMenuState.getInstance().position == BookChooseDropMenuAdapter.MenuType.BOOK_CHOOSE_DOUBLE_MENU.position) {
            dropdown.setTabText(DropMenuState.getInstance().position, DropMenuState.getInstance().positionTitle);
            onlineBooks = getBooksByCate(BookDao.getBookCate(cateName).getCid());
            bookAdapter.clear();
            bookAdapter.addAll(onlineBooks);
            bookAdapter.notifyDataSetChanged();
        }
        dropdown.close();
    }

    //得到EventBus通知处理
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void changeBook(BookChangedEvent event) {
        logDebug("changeBook 得到通知:" + event.book);
        Book book = event.book;
        // POSTING mode runs this on the thread that posted the event. An event without a book is
        // ignored.
        if (book != null) {
            onBookSelected(book);
        }
    }

    public void onBookSelected(Book book) {
        // A downloaded book needs no network, so it is marked as learning and opened at once.
        if (book != null && book.getDownloaded()) {
            markAsLearning(book);
            openBookAndFinish(book);
            return;
        }
        // Otherwise the user confirms before downloadBook fetches the book. With no network, only
        // a toast is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            DialogHelper.showConfirmDialog(this, "下载词本", "是否下载:" + book.getBookName(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    downloadBook(book);
                }
            });

        } else {
            showToast("请检查网络");
        }
    }

    @Override
    public void onRefresh() {
        loadBookList();   //重载网络请求数据
    }

    public void loadBookList() {
        // Refreshes the stored network flag that downloadBook reads later.
        networkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (!networkAvailable) {
            showOfflineToast();
            return;
        }
        String booklistUrl = ApiUrls.wordListUrl;
        logDebug(booklistUrl);
        com.zhouyou.http.request.BaseRequest request = HttpClient.get(booklistUrl);
        request.timeStamp(true);
        ((com.zhouyou.http.request.GetRequest) request).execute(new ResponseCallback<String>() {
            @Override
            public void onError(ApiException e) {
                logDebug("Response: " + e);
                // In the no-data mode set by onResume, a failure ends in a dialog that closes the
                // screen. Otherwise it shows a toast and stops the spinner.
                if (!booksLoaded) {
                    DialogHelper.showOkDialog(BookChooseActivity.this, "修复出错", "修复出错,请稍后再试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BookChooseActivity.this.finish();
                        }
                    });
                } else {
                    ToastUtils.error(BookChooseActivity.this, "出错,请稍后再试").show();
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String bookLists) {
                JsonArray jsonCates = new JsonParser().parse(bookLists).getAsJsonArray();
                // The categories are passed on with the current book, and the regrouping that
                // follows rebuilds both maps from AppState.
                BookHelper.getCateBooks(BookChooseActivity.this, jsonCates, false, AppState.currentBook);
                groupBooksByCate();
                // The list shown takes the refreshed books of its category.
                if (!onlineBooks.isEmpty()) {
                    onlineBooks = getBooksByCate(getCategoryId(onlineBooks.get(0)));
                    bookAdapter.clear();
                    bookAdapter.addAll(onlineBooks);
                }
                // After a repair from the no-data mode, the user is told to reopen the screen, and
                // it closes on OK.
                if (!booksLoaded) {
                    DialogHelper.showOkDialog(BookChooseActivity.this, "修复成功", "修复成功,请再次进入此页面选择词本", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BookChooseActivity.this.finish();
                        }
                    });
                }
                bookAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bookAdapter = new BookChooseAdapter(this);

        // Every network callback that stops the spinner relies on this assignment having run.
        refreshLayout = recyclerView.getSwipeToRefresh();
        recyclerView.setAdapterWithProgress(bookAdapter);

        // Item clicks do nothing; in this class, onBookSelected is reached only from changeBook.
        bookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        recyclerView.setRefreshListener(this);

        // The list starts with the online books of the current book's category.
        onlineBooks = getBooksByCate(getCategoryId(AppState.currentBook));
        bookAdapter.addAll(onlineBooks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The drop-menu state is a singleton, so it is reset to keep the next visit from
        // inheriting this selection.
        DropMenuState.getInstance().reset();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down; only a second press leaves the screen.
        if (dropdown.isShowing()) {
            dropdown.close();
        } else {
            super.onBackPressed();
        }
    }

    public void bindBookInfo() {
        if (AppState.currentBook != null) {
            book_name.setText(AppState.currentBook.getBookName());
            book_count.setText("" + AppState.currentBook.getWordAmount());
            if (AppState.currentBook.getAuthor() != null) {
                // An author of admin or example_user is shown as the placeholder name. A null
                // author leaves the field as laid out.
                book_author.setText("词本作者: " + (AppState.currentBook.getAuthor() != null && !AppState.currentBook.getAuthor().equals("admin") && !AppState.currentBook.getAuthor().equals("example_user") ? AppState.currentBook.getAuthor() : "示例作者"));
            }
            loadBookCover(AppState.currentBook, book_cover);
        }
    }

    private void setupDropMenu() {
        loadCategories();
        // The single header is the current category's name, which needs AppState.currentBook and
        // its category to be non-null.
        String[] headers = new String[]{AppState.currentBook.getBookCate().getCname()};
        dropMenuAdapter = new BookChooseDropMenuAdapter(bookCatesArr, bookCatesPreIdsArr, AppState.currentBook, cateBooksByPreId, this, headers, this);
        dropdown.setMenuAdapter(dropMenuAdapter);
    }

    private void loadBookCover(Book book, ImageView iv) {
        // A book without a cover path leaves the view as it is. Otherwise the path is appended to
        // baseUrl and loaded center-cropped, with the default image until the cover arrives.
        if (book.getBookCover() != null) {
            String coverUrl = ApiUrls.baseUrl + book.getBookCover();
            logDebug(coverUrl);
            RequestBuilder load = Glide.with(this).load(coverUrl);
            load.placeholder(R.drawable.bg_default_book);
            load.centerCrop();
            load.into(iv);
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {      //verticalOffset:向上偏移量
        int scrollRange = appBarLayout.getTotalScrollRange();
        // Fraction of the bar collapsed. For example, an offset of -270 with a range of 300 gives
        // 0.9, which shows the title.
        float percentage = (float) Math.abs(verticalOffset) / scrollRange;
        logDebug("percentage is :" + percentage);
        updateTitleAlpha(percentage);
    }


    private void updateTitleAlpha(float percentage) {
        // At 90 percent collapse or more the title fades in over 200 ms, and below that it fades
        // out, each time only when titleVisible shows a change.
        if (percentage >= 0.9f) {
            if (!titleVisible) {
                fadeView(mTitle, 200, View.VISIBLE);
                titleVisible = true;
            }
        } else {
            if (titleVisible) {
                fadeView(mTitle, 200, View.INVISIBLE);
                titleVisible = false;
            }
        }
    }

    /**
     * Any value other than VISIBLE fades out. fillAfter keeps the end alpha, and the view's
     * visibility property itself is never changed.
     */
    public static void fadeView(View view, long time, int visible) {
        AlphaAnimation myAlpha;
        if (visible == View.VISIBLE) {
            myAlpha = new AlphaAnimation(0.0f, 1.0f);
        } else {
            myAlpha = new AlphaAnimation(1.0f, 0.0f);
        }
        myAlpha.setDuration(time);
        myAlpha.setFillAfter(true);
        view.startAnimation(myAlpha);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When booksById holds exactly one entry, the screen is treated as having no local book
        // data and offers to load, retry offline or close.
        // That entry is then the built-in book 41000001, which each start stores (initDefaultBook).
        if (booksById.size() == 1) {
            // This makes loadBookList's result, success or failure, end in a dialog that closes
            // the screen.
            booksLoaded = false;
            DialogHelper.showTwoButtonDialog(BookChooseActivity.this, "本地无词本数据", "本地没有缓存词本数据,请联网后参试加载", (dialog, which) -> {
                if (NetworkUtil.isNetworkAvailable(BookChooseActivity.this)) {
                    refreshLayout.setRefreshing(true);       //设置刷新状态
                    onRefresh();
                } else {
                    DialogHelper.showOkDialog(BookChooseActivity.this, "修复出错", "请检查网络", new RetryOnClickListener(BookChooseActivity.this));
                }
            }, "加载", (dialogInterface, i) -> finish(), "下次再说");
        } else {
            // Any other count, including zero, counts as loaded, so refresh results only update
            // the list.
            booksLoaded = true;
        }
    }

}
