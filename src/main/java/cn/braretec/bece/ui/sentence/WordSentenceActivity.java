/*
 * Lists bilingual example sentences for the current word page by page and opens the cloze exercise
 * for the one chosen. onCreate takes the word from AppState, builds the list and saves a sentence
 * record for the word. Every load goes from onRefresh or onLoadMore through loadSentencesDelayed
 * to requestSentences. requestSentences fetches one page over HTTP and appends it, or with no
 * network fills the list from sentences stored for the word. The page field is shared by these
 * steps: a refresh resets it to 1 and each successful fetch advances it.
 */
package cn.braretec.bece.ui.sentence;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.dao.BookwordSentenceDao;
import cn.braretec.bece.db.helper.DictwordHelper;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.BookwordSentence;
import cn.braretec.bece.helper.AlertHelper;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import cn.braretec.ui.level1.arecycler.decoration.DividerDecoration;
import cn.braretec.ui.level1.arecycler.swipe.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jude.rollviewpager.Util;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import x.how.kit.utils.NetworkUtil;

public class WordSentenceActivity extends BeceActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_sentence)
    XRecyclerView rv_sentence;
    RecyclerArrayAdapter<BookwordSentence> sentenceAdapter;

    /**
     * Number of the next page to request; starts at 1.
     */
    int page = 1;
    int pageSize = 10;

    Bookword bookword;
    /**
     * Updated only in requestSentences. After an offline result, later loads other than a refresh
     * stop in loadSentencesDelayed without requesting.
     */
    boolean networkAvailable = true;
    /**
     * Created with the activity on the main thread, so posted loads run there.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_dict_sentence);
        // AppState.currentBookword must be set before this screen opens, because its word is used
        // at once for the toolbar and for every request.
        bookword = AppState.currentBookword;
        ButterKnife.bind(this);
        setupToolbar(toolbar, bookword.getWord(), "更多双语例句");
        setupList();
        BookwordRecordDao.saveRecordPlus(bookword, AppConfig.RECORD_SENTENCE);
    }

    public void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_sentence.setLayoutManager(layoutManager);
        DividerDecoration decoration = new DividerDecoration(Color.GRAY, Util.dip2px(this, 1), 5, 5);
        decoration.setDrawLastItem(false);
        rv_sentence.addItemDecoration(decoration);

        sentenceAdapter = new RecyclerArrayAdapter<BookwordSentence>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new SentenceViewHolder(parent);
            }
        };
        rv_sentence.setAdapterWithProgress(sentenceAdapter);

        // Makes this activity's onLoadMore the callback for the load-more footer.
        sentenceAdapter.setMore(R.layout.view_more, this);
        sentenceAdapter.setNoMore(R.layout.view_nomore);
        sentenceAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                sentenceAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                sentenceAdapter.resumeMore();
            }
        });

        sentenceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BookwordSentence sentence = sentenceAdapter.getAllData().get(position);
                logDebug(sentence.toString());

                // The pairs list is empty, so the scene transition shares no views.
                ArrayList<Pair<View, String>> pairs = new ArrayList<Pair<View, String>>();
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(WordSentenceActivity.this, ArrayUtil.toArray(pairs));
                // The cloze screen uses the bookword's word as its keyword and trims sentence and
                // sentenceDef, so these extras need to be non-null.
                ContextCompat.startActivity(WordSentenceActivity.this, new Intent(WordSentenceActivity.this, SentenceClozeTestActivity.class)
                        .putExtra("bookword", AppState.currentBookword)
                        .putExtra("sentence", sentence.getSentence())
                        .putExtra("sentenceDef", sentence.getSentenceDef())
                        .putExtra("sentenceUrl", sentence.getSentenceUrl()), options.toBundle());

            }
        });
        rv_sentence.setRefreshListener(this);
        onRefresh();
    }


    /**
     * Runs the load 10 ms later on the handler. The runnable reads bookword and the page field,
     * not the word and page arguments, so it requests the page value current when it runs.
     */
    public void loadSentencesDelayed(final String word, final int page, final int size, final boolean refresh) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!networkAvailable && !refresh) {
                    sentenceAdapter.pauseMore();
                    return;
                }
                requestSentences(bookword.getWord(), WordSentenceActivity.this.page, size, refresh);
            }
        }, 10);
    }

    /**
     * @param refresh  是否是刷新
     */
    public void requestSentences(String word, int page, int pageSize, final boolean refresh) {
        // Stores the result that loadSentencesDelayed checks on the next load.
        networkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (!networkAvailable) {
            // Offline, the list is replaced in one go by every sentence stored for the word id;
            // page does not advance and no end marker is added.
            sentenceAdapter.clear();
            List<BookwordSentence> bookwordSentences = BookwordSentenceDao.getBookwordSentences(bookword.getWid());
            sentenceAdapter.addAll(bookwordSentences);
        } else {
            // Fills the {word}, {page} and {size} placeholders; word 'run', page 2 and size 10 put
            // run, 2 and 10 into the URL.
            String url = ApiUrls.sentence.replace("{word}", String.valueOf(word))
                    .replace("{page}", String.valueOf(page)).replace("{size}", String.valueOf(pageSize));
            logDebug(url);
            com.zhouyou.http.request.GetRequest request = com.zhouyou.http.EasyHttp.get(url);
            request.timeStamp(true);
            request.execute(new com.zhouyou.http.callback.SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    logDebug("Response: " + e);
                    toast.util.ToastUtils.error(WordSentenceActivity.this, "出错,请稍后再试").show();

                    // page stays unchanged after a failure, so a later load asks for the same page
                    // again.
                    sentenceAdapter.pauseMore();
                }

                @Override
                public void onSuccess(String response) {
                    logDebug(response);
                    // A refresh clears the old rows only after the first page has arrived.
                    if (refresh) sentenceAdapter.clear();
                    JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                    JsonArray array = object.getAsJsonArray("sens");
                    List<BookwordSentence> sentences = DictwordHelper.getBookDictSentences(WordSentenceActivity.this, bookword, array);
                    // An empty page with an empty list means there are no sentences at all, so the
                    // alert shows and page does not advance. An empty later page still reaches the
                    // end check.
                    if (sentences.size() == 0 && sentenceAdapter.getAllData().size() == 0) {
                        sentenceAdapter.clear();
                        AlertHelper.showAlert(WordSentenceActivity.this, "数据缺失", "没有更多例句数据", 5, R.drawable.ic_warning_white_24dp);
                        return;
                    }

                    sentenceAdapter.addAll(sentences);

                    boolean isEnd = object.get("last").getAsBoolean();
                    // On the last page add(null) adds no item: it tells the adapter there is no
                    // more, so the no-more footer shows.
                    if (isEnd) sentenceAdapter.add(null);
                    logDebug("是最后一页数据 ：" + isEnd);
                    // Advances after each successful fetch: a refresh sets 1, the first response
                    // makes it 2, and onLoadMore then requests page 2.
                    WordSentenceActivity.this.page++;
                }
            });
        }
    }


    @Override
    public void onRefresh() {
        // Resetting before the load makes the delayed runnable request page 1.
        page = 1;
        loadSentencesDelayed(bookword.getWord(), page, pageSize, true);
    }

    @Override
    public void onLoadMore() {
        loadSentencesDelayed(bookword.getWord(), page, pageSize, false);
    }

    /**
     * Row showing a sentence and its translation, with a button that opens the cloze exercise.
     */
    class SentenceViewHolder extends BaseViewHolder<BookwordSentence> {

        TextView sentenceView;
        TextView defView;
        Button clozeButton;

        public SentenceViewHolder(ViewGroup parent) {
            super(parent, R.layout.view_word_dict_sentence_item);
            sentenceView = findView(R.id.tv_dict_sen);
            defView = findView(R.id.tv_dict_sen_def);
            clozeButton = findView(R.id.bt_sentence_clozetest);

        }

        /**
         * A new listener is set on every bind because rows are recycled. Each listener captures
         * the sentence bound at that moment and sends the same extras as the row click in
         * setupList.
         */
        @Override
        public void setData(final BookwordSentence sentence) {
            sentenceView.setText(sentence.getSentence());
            defView.setText(sentence.getSentenceDef());
            clozeButton.setOnClickListener(v -> {
                logDebug(sentence.toString());
                ArrayList<Pair<View, String>> pairs = new ArrayList<Pair<View, String>>();
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(WordSentenceActivity.this, ArrayUtil.toArray(pairs));
                ContextCompat.startActivity(WordSentenceActivity.this, new Intent(WordSentenceActivity.this, SentenceClozeTestActivity.class)
                        .putExtra("bookword", AppState.currentBookword)
                        .putExtra("sentence", sentence.getSentence())
                        .putExtra("sentenceDef", sentence.getSentenceDef())
                        .putExtra("sentenceUrl", sentence.getSentenceUrl()), options.toBundle());

            });
        }
    }

}
