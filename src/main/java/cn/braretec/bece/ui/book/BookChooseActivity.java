/*
 * Lets the user pick a word book. It indexes the online books in AppState by category, fills a
 * category drop-down and a list of the chosen category's books, and shows the current book's
 * details and completion. A book that is already downloaded is marked as learning; then a
 * BookSelectedEvent is posted and the screen closes. A book that is not downloaded is offered for
 * download first. Pull-to-refresh reloads the book list from the server. A download can also be
 * started by the "book" intent extra or by a BookChangedEvent. Setup reads AppState.currentBook in
 * several places, so it must be set before this screen opens.
 */
package cn.braretec.bece.ui.book;

import android.os.Bundle;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.card.DropMenuState;
import cn.braretec.bece.db.helper.BookHelper;
import cn.braretec.bece.db.helper.BookwordHelper;
import cn.braretec.bece.db.dao.BookDao;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.BookCate;
import cn.braretec.bece.event.BookChangedEvent;
import cn.braretec.bece.event.BookSelectedEvent;
import cn.braretec.bece.helper.DialogHelper;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.ui.book.choose.BookChooseAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;
import x.how.kit.utils.NetworkUtil;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;
import cn.braretec.ui.level2.waveprogress.WaterWaveProgress;
import cn.braretec.ui.level1.dropdown.DropDownMenu;
import cn.braretec.ui.level1.dropdown.listener.OnFilterDoneListener;

public class BookChooseActivity extends BeceActivity implements SwipeRefreshLayout.OnRefreshListener, OnFilterDoneListener {
    /**
     * Parent category ids, filled from a resource array during view binding. initBookGroups loops
     * over them.
     */
    int[] bookCatesPreIdsArr;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView ;
    BookChooseAdapter adapter;
    @BindView(R.id.progressbar)
    ContentLoadingProgressBar loadingProgressBar;

    @BindView(R.id.book_cover)
    ImageView book_cover;
    @BindView(R.id.book_name)
    TextView book_name;
    @BindView(R.id.book_author)
    TextView book_author;
    @BindView(R.id.book_count)
    TextView book_count;

    /**
     * Category names from a resource array, passed with the parent ids to the drop-down adapter.
     */
    String[] bookCatesArr;
    Book selectedBook;

    /**
     * Book id to book, holding only online books whose category is listed in AppState.bookCates.
     * onResume checks its size.
     */
    HashMap<Integer,Book> bookById = new HashMap<>();
    /**
     * Each parent id maps to the categories under it, as grouped in initBookGroups.
     */
    HashMap<Integer,ArrayList<BookCate>> cateBooks = new HashMap<>();

    SwipeRefreshLayout swipeRefreshLayout;

    BookChooseDropMenuAdapter dropMenuAdapter;

    /**
     * The books currently shown in the list. The whole list is replaced on each category pick.
     */
    ArrayList<Book> onlineBooks =  new ArrayList<>();

    @BindView(R.id.dropDownMenu)
    DropDownMenu dropdown;

    /**
     * 词本完成度指示器
     */
    @BindView(R.id.waveProgress)
    WaterWaveProgress waveProgress;

    /**
     * 是否有缓存的词本
     */
    boolean hasCachedBooks = false;

    private void loadCover(Book book, ImageView imageView){
        // Nothing is loaded when the book has no cover path. Otherwise the URL is the API base
        // followed by that path, and the placeholder shows until Glide delivers the image.
        if(book.getBookCover()!=null){
            String coverImgUrl = ApiUrls.baseUrl + book.getBookCover();
            logDebug(coverImgUrl);
            com.bumptech.glide.RequestBuilder request = Glide.with(this).load(coverImgUrl);
            request.placeholder(R.drawable.bg_default_book);
            request.centerCrop();

            request.into(imageView);
        }
    }


    private ArrayList<Book> getBooksByCate(int cid){
        ArrayList<Book> cateBooks = new ArrayList<>();
        for(Book book:  AppState.books ){

            // Offline books are skipped even when their category matches.
            if(book.isBookIsOnline() && getCategoryId(book) == cid){
                cateBooks.add(book);
            }
        }
        return cateBooks;
    }


    private void selectBook(Book book){

        // Every listed book equal to the argument gets learning set, the current time stored and
        // its row updated. refreshCateBooks then runs after the loop.
        BookHelper.resetBook();

        for (Book listedBook : AppState.books) {
            if(book.equals(listedBook)){
                listedBook.setLearning(true);
                String now = DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS);
                listedBook.setInTime(now);
                liteOrm.update(listedBook);
            }
        }
        refreshCateBooks();
    }




    final void downloadBook(Book book){
        // The progress bar stays visible until finishWithBook hides it.
        loadingProgressBar.setVisibility(View.VISIBLE);
        int bid = book.getBookid();
        // The id replaces the {bookid} placeholder in the download URL template.
        String url = ApiUrls.bookDownloadUrl.replace("{bookid}",String.valueOf(book.getBookid()));

        logDebug(url);

        // This reads the network flag cached in the superclass, which reloadBooks refreshes.
        // chooseBook, by contrast, checks the network live.
        if(super.networkAvailable){
            com.zhouyou.http.request.BaseRequest request = com.zhouyou.http.EasyHttp.get(url);
            request.timeStamp(true);
            ((com.zhouyou.http.request.GetRequest) request).execute(
                    new BookDownloadCallback(BookChooseActivity.this,bid)
            );
        }else{
            showOfflineToast();
        }

    }
    public void chooseBook(final Book book){
        // There are three outcomes. A downloaded book is selected and the screen closes.
        // Otherwise, with a network, a confirm dialog offers the download. Otherwise a toast asks
        // the user to check the network.
        if(book!=null && book.getDownloaded()){
            selectBook(book);
            finishWithBook(book);
        }else if(NetworkUtil.isNetworkAvailable(this)){
            DialogHelper.showConfirmDialog(this, "下载词本", "是否下载:"  + book.getBookName(),
                    (d, w) -> downloadBook(book)
            );
        }else{
            showToast("请检查网络");
        }
    }



    @Subscribe(threadMode = ThreadMode.POSTING)
    public void changeBook(BookChangedEvent event) {
        logDebug("changeBook 得到通知:" + event.book);
        Book book = event.book;
        if (book != null) {
            chooseBook(book);
        }
    }


    final void finishWithBook(Book book) {
        loadingProgressBar.setVisibility(View.GONE);

        // BeiFragment.updateBook subscribes with POSTING, so it applies the book on this thread
        // before finish runs.
        EventBus.getDefault().post(new BookSelectedEvent(book));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down; only a later press leaves the screen.
        if (dropdown.isShowing()) {
            dropdown.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEnterTransition();
        setContentView(R.layout.activity_book_choose);
        // Binding must come before initBookGroups, because binding is what fills
        // bookCatesPreIdsArr.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        setupToolbar(this.toolbar,"","");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initBookGroups();

        showBookInfo();

        selectedBook = (Book) getIntent().getSerializableExtra("book");
        if(selectedBook !=null){
            if(!selectedBook.getDownloaded()) downloadBook(selectedBook);
        }

        initDropMenu();
        initRecyclerView();

        waveProgress.setShowProgress(true);
        waveProgress.setShowNumerical(true);
        waveProgress.startWave();

        // The cast to float keeps the fraction. Example: 30 words done of a 120-word book gives
        // 25.0, and the bar shows 25.
        float learnPg = (float)BookwordHelper.getWordsDone(AppState.currentBook).size() / AppState.currentBook.getWordAmount() * 100;
        logDebug(learnPg);
        float roundedLearnPg = Math.round(learnPg);
        logDebug(roundedLearnPg);
        waveProgress.setProgress((int)roundedLearnPg );
    }

    public void reloadBooks() {
        // The fresh value is stored in the superclass, so a later downloadBook sees it.
        super.networkAvailable = NetworkUtil.isNetworkAvailable(this);
            if(super.networkAvailable){
                String booksUrl = ApiUrls.wordListUrl;
                logDebug(booksUrl);
                com.zhouyou.http.request.BaseRequest request = com.zhouyou.http.EasyHttp.get(booksUrl);
                request.timeStamp(true);
                ((com.zhouyou.http.request.GetRequest) request).execute(
                        new BooksLoadCallback(this)
                );

            }else{
                showOfflineToast();
            }
    }

    final void initBookGroups(){
        // Both maps are cleared first, so a repeat call does not keep stale entries.
        bookById.clear();
        cateBooks.clear();

        loadBooks();

        // Only books whose category appears in AppState.bookCates are indexed.
        for (BookCate bookCate : AppState.bookCates) {
            int cateMajor = bookCate.getCid();
            for (Book book : AppState.books ) {
                if(book.isBookIsOnline() && getCategoryId(book)==cateMajor){
                    bookById.put(book.getBookid(),book);
                }
            }
        }

        // 按父id分分类书籍
        for(int pid: bookCatesPreIdsArr){
            ArrayList<BookCate> catebooks = new ArrayList<>();
            for (BookCate bookCate : AppState.bookCates) {
                if(bookCate.getCid()/10 == pid){
                    catebooks.add(bookCate);
                }
            }
            cateBooks.put(pid,catebooks);
        }
    }

    /**
     * 设置下拉菜单,分类选择,词本选择
     */
    private void initDropMenu(){
        loadCategories();
        // The one tab header is the current book's category name, so that book must have a
        // category.
        String[] headers = {AppState.currentBook.getBookCate().getCname()};
        dropMenuAdapter = new BookChooseDropMenuAdapter(this.bookCatesArr, this.bookCatesPreIdsArr, AppState.currentBook, this.cateBooks, this, headers, this);
        dropdown.setMenuAdapter(dropMenuAdapter);
    }





    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the book list from the server.
        reloadBooks();
    }

    /**
     * 选择某个分类标签后的回调
     */
    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {

        // The choice is read from the DropMenuState singleton, not from the arguments. Only the
        // book-choose menu position replaces the list; any other position just closes the menu.
        // The category is looked up by its name.
        String cname = DropMenuState.getInstance().positionTitle;
        //重新设置用户的选择
        if(DropMenuState.getInstance().position == BookChooseDropMenuAdapter.MenuType.BOOK_CHOOSE_DOUBLE_MENU.position){
            dropdown.setTabText(DropMenuState.getInstance().position, DropMenuState.getInstance().positionTitle);

            onlineBooks =  getBooksByCate(BookDao.getBookCate(cname).getCid());
            adapter.clear();
            adapter.addAll(onlineBooks);
            adapter.notifyDataSetChanged();
        }

        dropdown.close();
    }

    public void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookChooseAdapter(this);
        // Kept so that onResume's load dialog can show the refresh spinner.
        swipeRefreshLayout = recyclerView.getSwipeToRefresh();

        recyclerView.setAdapterWithProgress(adapter);

        // Item clicks do nothing here.
        adapter.setOnItemClickListener(position -> { });
        recyclerView.setRefreshListener(this);


        // The list starts with the online books of the current book's category.
        onlineBooks =  getBooksByCate(getCategoryId(AppState.currentBook));
        adapter.addAll(onlineBooks);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
        // DropMenuState is reset so that the next opening of this screen starts with no stored
        // menu choice.
        DropMenuState.getInstance().reset();
    }

    /**
     * 根据选中的词本显示其信息
     */
    public void showBookInfo(){
        // With no current book nothing is shown. The author row is left untouched when the author
        // is null, and the names "admin" and "demo_author" are replaced by a fixed label.
        if(AppState.currentBook!=null) {
            book_name.setText(AppState.currentBook.getBookName());
            book_count.setText(AppState.currentBook.getWordAmount() + "");

            if (AppState.currentBook.getAuthor() != null) {
                String book_author_name = "词本作者: " + AppState.currentBook.getAuthor();
                if (AppState.currentBook.getAuthor() == null || AppState.currentBook.getAuthor().equals("admin") || AppState.currentBook.getAuthor().equals("demo_author")) {
                    book_author_name = "词本作者: 示例学堂";
                }
                book_author.setText(book_author_name);
            }

            loadCover(AppState.currentBook,book_cover);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exactly one indexed book counts as having no cached book data. The user can load books
        // now or leave.
        // That book is then the built-in 41000001, which every start stores (initDefaultBook).
        if (bookById.size() == 1){
            hasCachedBooks = false;
            DialogHelper.showTwoButtonDialog(this, "本地无词本数据", "本地没有缓存词本数据,请联网后参试加载",
                    (dialog,which) -> {
                        if(NetworkUtil.isNetworkAvailable(this)){
                            swipeRefreshLayout.setRefreshing(true);
                            reloadBooks();

                        }else{
                            DialogHelper.showOkDialog(this, "修复出错", "请检查网络",
                            (d, w) -> reloadBooks());
                        }
                    },
                    "加载",
                    (dialog,which) -> {
                        finish();
                    },
                    "下次再说");
        }else{
            hasCachedBooks = true;
        }
    }
}
