/*
 * Base activity that all screens build on. It shares the ORM and preference handles from App and
 * logs only when AppConfig.DEBUG is set. It also builds dialogs, toasts and toolbars, and loads
 * categories and books into AppState. initDefaultBook makes sure a downloaded default book exists
 * and is current. onCreate runs App.init and creates the shared secure preferences the first time.
 */
package cn.braretec.bece.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.braretec.bece.App;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookDao;
import cn.braretec.bece.db.helper.BookHelper;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.BookCate;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import toast.util.ToastUtils;

import java.util.ArrayList;

import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;
import x.how.kit.sharepreference.PreferenceStore;
import x.how.kit.sharepreference.SecurePreferences;

public class BeceActivity extends AppCompatActivity {
    /**
     * Copied from App.liteOrm once, when this class is first initialised, and never read again.
     */
    public static LiteOrm liteOrm = App.liteOrm;
    protected PreferenceStore prefs = App.preferences;
    public boolean networkAvailable = true;


    public static void logDebug(Object s) {
        if (AppConfig.DEBUG) {
            // s must not be null while DEBUG is on, because toString is called on it.
            lib.kit.core.Logger.log("Bece", "log: " + s.toString());
        }
    }


    protected int getCategoryId(Book book) {
        // The book must have a category; a book with none makes this throw NullPointerException.
        return book.getBookCate().getCid();
    }

    /**
     * A true indeterminate gives a spinner and false gives a horizontal bar. The dialog cannot be
     * cancelled by the user and is returned unshown, so the caller must show and dismiss it.
     */
    protected ProgressDialog createProgressDialog(String title, String content, boolean indeterminate) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        if (indeterminate) progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        else progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(indeterminate);
        progressDialog.setTitle(title);
        progressDialog.setMessage(content);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    protected void initDefaultBook(Context context) {
        Book book = BookDao.getBook(41000001);
        // A stored book is reused only once it is marked downloaded; otherwise book data is reset
        // and the default record is built again.
        if (book != null && book.getDownloaded()) {
            AppState.currentBook = book;
        } else {
            BookHelper.resetBook();

            Book defaultBook = new Book();
            defaultBook.setDownloaded(true);
            defaultBook.setLearning(true);
            defaultBook.setLiked(false);

            defaultBook.setBookName("称呼与职业");
            defaultBook.setBookid(41000001);
            defaultBook.setLevel(1);
            defaultBook.setInTime(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS));
            defaultBook.setBookIsOnline(true);
            defaultBook.setIntro("家庭与人物称呼、职业职务相关词汇");
            defaultBook.setWordAmount(101);
            // 课本分类
            BookCate bookCate = new BookCate();
            bookCate.setCid(41);
            bookCate.setCname("日常生活");
            defaultBook.setBookCate(bookCate);

            // The record is saved before it becomes current and before its words are loaded.
            BookDao.saveBook(defaultBook);

            AppState.currentBook = defaultBook;

            // 初始化课本词汇
            BookHelper.initDefaultBookWords(context, defaultBook);

        }
    }

    protected void showToast(String msg) {
        // Warning toast shown for 5000 ms.
        ToastUtils.warning(BeceActivity.this, msg, 5_000).show();
    }


    protected void setupToolbar(Toolbar toolbar, CharSequence title, String subtitle) {
        // A null toolbar leaves the screen without an action bar and nothing here is set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);

            // The title is set on both the action bar and the toolbar, and the subtitle only on
            // the toolbar.
            toolbar.setTitle(title);
            toolbar.setSubtitle(subtitle);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation icon acts like the system back button.
                    onBackPressed();
                }
            });
        }
    }

    // 跳转切换界面效果手动设置
    protected void setupEnterTransition() {
        getWindow().setEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.activity_fade));
    }


    // 弹出无网络连接提示
    public void showOfflineToast() {
        ToastUtils.error(this, "没有网络,请稍后再试,仅加载本地数据").show();
    }

    protected ArrayList<BookCate> loadCategories() {
        // All categories sorted by ascending cid are stored in AppState and returned as the same
        // list.
        ArrayList<BookCate> cates = liteOrm.query(
                new QueryBuilder<>(BookCate.class)
                        .appendOrderAscBy("cid"));
        return AppState.bookCates = cates;
    }

    protected ArrayList<Book> loadBooks() {
        // All books sorted by ascending bookid are stored in AppState and returned as the same
        // list.
        ArrayList<Book> bookList = liteOrm.query(
                new QueryBuilder<>(Book.class)
                        .appendOrderAscBy("bookid"));
        return AppState.books = bookList;
    }


    protected void refreshCateBooks() {
        logDebug("updateCateBooks :");
        long startTime = System.currentTimeMillis();
        // Categories load before books; the elapsed milliseconds are logged only in debug builds.
        loadCategories();
        loadBooks();
        logDebug("updateCateBooks ,花费时间（毫秒）:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Every subclass's onCreate reaches this through super.onCreate(savedInstanceState).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // App.init runs every time any activity is created, right after the platform setup.
        App.init();
        if (App.securePreferences == null) {
            // Built once with the application context and then shared through App by every later
            // activity.
            App.securePreferences = new SecurePreferences(getApplicationContext(), "myspref", "SECURE_PREFS_SECRET_PLACEHOLDER", true);
        }
    }
}
