/*
 * Shows a word's example sentences as a banner with one page per sentence and autoplay off. Each
 * page shows the sentence and its definition, and both its cloze button and its whole layout open
 * SentenceClozeTestActivity for that sentence. The more button opens WordSentenceActivity with no
 * extras. Every screen launch uses scene transition options with an empty shared element list.
 */
package cn.braretec.bece.ui.dict.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.model.BookwordSentence;
import cn.braretec.bece.ui.sentence.SentenceClozeTestActivity;
import cn.braretec.bece.ui.sentence.SentenceList;
import cn.braretec.bece.ui.sentence.WordSentenceActivity;
import cn.braretec.bece.util.ArrayUtil;

import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SentenceViewHolder extends cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder<SentenceList> {
    Banner bannerSentences;
    Button moreButton;


    /**
     * The more button is wired once here rather than in setData, since it does not depend on the
     * bound sentences.
     */
    public SentenceViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_word_dict_sentence);
        bannerSentences = findView(R.id.banner_sentences);
        moreButton = findView(R.id.btn_more_sentences);
        moreButton.setOnClickListener(
                v -> {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)getContext(),
                            ArrayUtil.toArray(new ArrayList<Pair<View, String>>()));
                    Intent intent = new Intent(getContext(), WordSentenceActivity.class);
                    androidx.core.content.ContextCompat.startActivity(getContext(), intent, options.toBundle());
                }
        );
    }

    @Override
    public void setData(SentenceList data) {
        // A new SentenceItemHolder is passed on each bind; the banner uses it to create and fill
        // the pages.
        final List<BookwordSentence> sentenceList = data.getSentences();
        bannerSentences.setAutoPlay(false)
                .setPages(sentenceList, new SentenceItemHolder())
                .start();
    }

    /**
     * createView stores the inflated page's views in fields and onBind writes into those fields,
     * so onBind relies on createView having run first.
     */
    class SentenceItemHolder implements BannerViewHolder<BookwordSentence> {
        RelativeLayout itemLayout;
        TextView sentenceText;
        TextView sentenceDefText;
        Button clozeButton;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.view_word_dict_sentence_item, null);
            itemLayout = view.findViewById(R.id.rl_sentence);
            sentenceText = view.findViewById(R.id.tv_dict_sen);
            sentenceDefText = view.findViewById(R.id.tv_dict_sen_def);
            clozeButton = view.findViewById(R.id.bt_sentence_clozetest);
            return view;
        }

        /**
         * The word comes from AppState rather than the sentence, so AppState.currentBookword must be set
         * before a page is tapped. The extra key names are what the cloze screen reads.
         */
        private void startClozeTest(Context context, BookwordSentence sentence) {
            ArrayList<Pair<View, String>> pairs = new ArrayList<>();
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context,
                    ArrayUtil.toArray(pairs));
            Intent intent = new Intent(context, SentenceClozeTestActivity.class)
                    .putExtra("bookword", AppState.currentBookword)
                    .putExtra("sentence", sentence.getSentence())
                    .putExtra("sentenceDef", sentence.getSentenceDef())
                    .putExtra("sentenceUrl", sentence.getSentenceUrl());
            androidx.core.content.ContextCompat.startActivity(context, intent, options.toBundle());
        }
        @Override
        public void onBind(Context context, final int position, BookwordSentence data) {
            // onBind sets the texts and binds both click targets to the sentence given here, so
            // each tap starts the cloze test with the sentence that page shows.
            sentenceText.setText(data.getSentence());
            sentenceDefText.setText(data.getSentenceDef());
            clozeButton.setOnClickListener(
                    v -> startClozeTest(context, data)
            );
            itemLayout.setOnClickListener(
                    v -> startClozeTest(context, data)
            );

        }
    }
}
