/*
 * Loads and lists dictionary details for the word held in AppState.currentBookword, grouped as
 * memos, collocations and example sentences in a recycler view. onCreate sets up the list and then
 * calls onRefresh, which pull-to-refresh also calls; both lead to loadDetail. Offline, loadDetail
 * rebuilds the memo and collocation groups from local storage. Online, it fetches the word detail
 * from the server and builds all three groups from the JSON. Request errors and a 404 code lead to
 * a third-party dictionary screen, either straight away or through a confirmation dialog.
 */
package cn.braretec.bece.ui.dict;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.R;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.dao.BookwordCollocationDao;
import cn.braretec.bece.db.dao.BookwordMemoDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.helper.DictwordHelper;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.BookwordCollocation;
import cn.braretec.bece.db.model.BookwordMemo;
import cn.braretec.bece.db.model.BookwordSentence;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.ui.dict.data.CollocationList;
import cn.braretec.bece.ui.dict.data.MemoList;
import cn.braretec.bece.ui.sentence.SentenceList;
import cn.braretec.bece.ui.trans.TransActivity;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.zhouyou.http.exception.ApiException;

import toast.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import x.how.kit.utils.NetworkUtil;

/**
 * Shows memos, collocations and example sentences for the current word. The pull-to-refresh
 * callback onRefresh() reloads them.
 */
public class WordDictActivity extends BeceActivity implements SwipeRefreshLayout.OnRefreshListener{

    WordDictAdapter adapter;
    Bookword bookword;

    /**
     * Rebuilt on each load. Each group is added only when it has at least one item, so the list
     * order is memos, collocations, sentences, with empty groups left out.
     */
    MemoList memoGroup;
    CollocationList collocationGroup;
    SentenceList sentenceGroup;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Taken from the recycler view in setupRecyclerView; onError uses it to stop the refresh
     * indicator.
     */
    SwipeRefreshLayout swipeRefresh;

    /**
     * The dialog's OK button opens TransActivity with a scene transition. The pair list stays
     * empty, so no shared views are named. The negative button just closes the dialog.
     */
    private void showRedirectDialog(String title, String message) {
        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL)
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorAccent)
                .setIcon(R.drawable.ic_3th_party_dict_accent_48dp)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Pair<View, String>> pairs = new ArrayList<>();
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(WordDictActivity.this, ArrayUtil.toArray(pairs));
                        ContextCompat.startActivity(
                                WordDictActivity.this,
                                new Intent(WordDictActivity.this, TransActivity.class),
                                options.toBundle()
                        );
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Replaces the adapter's content with fresh groups for bookword. The adapter must already
     * exist, which setupRecyclerView ensures.
     */
    public void loadDetail() {
        networkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (!networkAvailable) {
            showOfflineToast();
            // Offline, only memos and collocations come from local storage; no sentence group is
            // built on this path.
            adapter.clear();
            ArrayList<BookwordMemo> memos = BookwordMemoDao.getMemos(bookword.getWid());
            // A null or empty result leaves the memo group out rather than showing an empty
            // section; collocations below follow the same rule.
            if (null != memos && memos.size() > 0) {
                memoGroup = new MemoList();
                memoGroup.setMemos(memos);
                adapter.add(memoGroup);
            }
            ArrayList<BookwordCollocation> collocations = BookwordCollocationDao.getBookwordCollocations(bookword.getWid());
            if (null != collocations && collocations.size() > 0) {
                collocationGroup = new CollocationList();
                collocationGroup.setItems(collocations);
                adapter.add(collocationGroup);
            }
            adapter.notifyDataSetChanged();
        } else {
            // The word id replaces the {wid} placeholder, so a word with id 42 puts "42" where
            // {wid} stood.
            String url = ApiUrls.WORD_DETAIL_URL.replace("{wid}", String.valueOf(bookword.getWid()));
            logDebug(url);
            com.zhouyou.http.request.GetRequest request = com.zhouyou.http.EasyHttp.get(url);
            request.timeStamp(true);
            request.execute(new com.zhouyou.http.callback.SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            logDebug("Response: " + e);
                            ToastUtils.error(WordDictActivity.this, "出错,请稍后再试").show();
                            swipeRefresh.setRefreshing(false);
                            showRedirectDialog("跳转到第三方词典", "出错了,是否跳转第三方词典?");
                        }

                        @Override
                        public void onSuccess(String response) {
                            logDebug(response);
                            // Cleared before parsing, so old groups disappear even when the reply
                            // carries 404 or an unlisted code.
                            adapter.clear();
                            JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                            // The reply's own code field picks the branch, not the HTTP status.
                            int code = jsonObject.get("code").getAsInt();
                            switch (code) {
                                case 404:
                                    // With the auto-redirect setting on (it defaults to false), a
                                    // 404 opens TransActivity without asking.
                                    if (App.preferences.getBoolean("SETTINGS_KEY_LEARN_DICT_AUTO_REDIRECT", false)) {
                                        ArrayList<Pair<View, String>> pairs = new ArrayList<>();
                                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(WordDictActivity.this, ArrayUtil.toArray(pairs));
                                        ContextCompat.startActivity(
                                                WordDictActivity.this,
                                                new Intent(WordDictActivity.this, TransActivity.class),
                                                options.toBundle()
                                        );
                                    } else {
                                        showRedirectDialog("跳转到第三方词典", "晨星辞书没有相关拓展");
                                    }
                                    break;
                                case 200:
                                    // Memos and collocations are read from detail.dict, while
                                    // sentences are read from detail.sens.
                                    JsonObject detailObject = jsonObject.getAsJsonObject("detail");
                                    JsonObject dictObject = detailObject.getAsJsonObject("dict");
                                    List<BookwordMemo> memos = DictwordHelper.getBookDictMemos(WordDictActivity.this, bookword, dictObject.getAsJsonArray("memos"));
                                    if (memos.size() > 0) {
                                        logDebug(memos);
                                        memoGroup = new MemoList();
                                        memoGroup.setMemos(memos);
                                        adapter.add(memoGroup);
                                    }

                                    List<BookwordCollocation> collocations = DictwordHelper.getBookDictCollocations(WordDictActivity.this, bookword, dictObject.getAsJsonArray("collocations"));
                                    if (collocations.size() > 0) {
                                        logDebug(collocations);
                                        collocationGroup = new CollocationList();
                                        collocationGroup.setItems(collocations);
                                        adapter.add(collocationGroup);
                                    }

                                    JsonArray sentenceArray = detailObject.getAsJsonArray("sens");
                                    List<BookwordSentence> sentences = DictwordHelper.getBookDictSentences(WordDictActivity.this, bookword, sentenceArray);
                                    if (sentences.size() > 0) {
                                        logDebug(sentences);
                                        sentenceGroup = new SentenceList();
                                        sentenceGroup.setSentences(sentences);
                                        adapter.add(sentenceGroup);
                                    }
                                    break;
                                // Any other code leaves the list empty after the clear above.
                                default:
                                    break;
                            }
                            // Runs for every code, so the cleared list is redrawn even when
                            // nothing was added.
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Must run before loadDetail. It creates the adapter, registers this activity for
     * pull-to-refresh and turns the refresh indicator on for the first load.
     */
    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WordDictAdapter(this);
        recyclerView.setProgressView(R.layout.view_progress);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        swipeRefresh = recyclerView.getSwipeToRefresh();
        swipeRefresh.setRefreshing(true);
    }


    @Override
    public void onRefresh() {
        loadDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEnterTransition();
        setContentView(R.layout.activity_word_dict);
        ButterKnife.bind(this);

        // currentBookword must be set before this activity starts, since its word and id are used
        // right away.
        bookword = AppState.currentBookword;
        setupToolbar(toolbar, bookword.getWord(), "探索更多");
        setupRecyclerView();
        onRefresh();
        // A dictionary visit is recorded each time the activity is created, whether or not the
        // load started just above succeeds.
        BookwordRecordDao.saveRecordPlus(bookword, AppConfig.RECORD_DICT);
    }

}
