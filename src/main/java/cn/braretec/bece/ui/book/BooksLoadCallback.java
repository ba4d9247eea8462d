/*
 * Handles the reply to the book-list request. The parsed array goes to BookHelper.getCateBooks,
 * and then the activity rebuilds its groups and list. On failure, hasCachedBooks picks the path: a
 * dialog that finishes the picker, or a toast that stops the pull-to-refresh spinner.
 */
package cn.braretec.bece.ui.book;

import cn.braretec.bece.AppState;
import cn.braretec.bece.db.helper.BookHelper;
import cn.braretec.bece.helper.DialogHelper;

import com.google.gson.JsonParser;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import toast.util.ToastUtils;

/**
 * The server's book list: stores its categories and books and regroups them. Opened without
 * cached books, the picker closes after either outcome, as the dialog says.
 */
class BooksLoadCallback extends SimpleCallBack<String> {
    private final BookChooseActivity activity;

    BooksLoadCallback(BookChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiException e) {
        if (!activity.hasCachedBooks) {
            DialogHelper.showOkDialog(activity, "修复出错", "修复出错,请稍后再试", (d, w) -> activity.finish());
        } else {
            ToastUtils.error(activity, "出错,请稍后再试").show();
            activity.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(String bookLists) {
        // The reply must be a JSON array at its top level, or parsing throws before any books are
        // stored or groups rebuilt.
        BookHelper.getCateBooks(activity, new JsonParser().parse(bookLists).getAsJsonArray(), false, AppState.currentBook);
        activity.initBookGroups();
        if (!activity.hasCachedBooks) {
            DialogHelper.showOkDialog(activity, "修复成功", "修复成功,请再次进入此页面选择词本", (d, w) -> activity.finish());
        }
        // The list is refreshed even when the closing dialog is shown.
        activity.adapter.notifyDataSetChanged();
    }
}
