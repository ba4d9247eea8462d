package cn.braretec.bece.ui.book;

import android.view.View;

import cn.braretec.bece.AppConfig;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.BeceActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import lib.kit.core.crypto.CipherUtil;

import toast.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The download of a book's word list: stores the words, their audio URLs decrypted with
 * AppConfig.key, marks the book downloaded and chooses it.
 */
class BookDownloadCallback extends SimpleCallBack<String> {
    private final BookChooseActivity activity;
    private final int bookid;

    BookDownloadCallback(BookChooseActivity activity, int bookid) {
        this.activity = activity;
        this.bookid = bookid;
    }

    @Override
    public void onError(ApiException e) {
        activity.loadingProgressBar.setVisibility(View.GONE);
        ToastUtils.error(activity, "出错,请稍后再试").show();
    }

    @Override
    public void onSuccess(String json) {
        ArrayList<Bookword> words = new Gson().fromJson(json, new TypeToken<ArrayList<Bookword>>() {}.getType());
        for (Bookword word : words) {
            word.setWordPhoneticUrl(CipherUtil.decrypt(word.getWordPhoneticUrl(), AppConfig.key));
            word.setWordSentenceUrl(CipherUtil.decrypt(word.getWordSentenceUrl(), AppConfig.key));
            word.setBookid(bookid);
        }
        Collections.sort(words, (o1, o2) -> o1.getWid() - o2.getWid());
        BeceActivity.liteOrm.save(words);
        Book book = activity.bookById.get(bookid);
        book.setDownloaded(true);
        // A downloaded book is applied at once: marked learning, stored and sent to subscribers.
        activity.chooseBook(book);
    }
}
