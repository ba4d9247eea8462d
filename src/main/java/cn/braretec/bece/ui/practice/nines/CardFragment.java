/*
 * Shows one practice card: a 3-column grid of nine word tiles. One tile is the target word and the
 * rest are drawn at random from the current book, and the card grades the tile the user taps. The
 * constructor stores the target word and page position in the fragment arguments, and onCreate
 * reads them back. onCreateView then binds the views and calls initWords to fill the grid. The
 * hosting activity calls animateCards when the page is selected, and a tap compares the tapped
 * word with the target, shows a tick or cross, and writes score and exercise records.
 */
package cn.braretec.bece.ui.practice.nines;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import anim.builder.ScratchAnimator;
import anim.builder.ScratchAnimations;

import cn.braretec.bece.App;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.helper.AlertHelper;
import cn.braretec.bece.ui.practice.BasePracticeFragment;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import toast.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

/**
 * 第一步创建Fragment,添加一个CardView
 */
@SuppressLint("ValidFragment")
public class CardFragment extends BasePracticeFragment {


    /**
     * Log tag for score changes; it is App's simple class name, not this class's.
     */
    public static final String SCORE_TAG = App.class.getSimpleName();
    @BindView(R.id.cardView)
    CardView mCardView;

    @BindView(R.id.choose_status)
    TextView choose_status;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    /**
     * The words shown on the card; it feeds the adapter, and its size sets how many tiles
     * animateCards walks through.
     */
    HashSet<Bookword> selectedWords = new HashSet<>();
    RecyclerArrayAdapter<Bookword> wordAdapter;
    CardItemAnimator itemAnimator;
    /**
     * Filled when the card is made, from whatever AppState.currentBook is at that moment.
     */
    ArrayList<Bookword> words = BookwordGetDao.bookwords(AppState.currentBook);

    /**
     * Set by the two-argument constructor but overwritten in onCreate from the arguments, so the
     * argument values are the ones used.
     */
    private Bookword targetWord;
    private int position;

    public CardFragment() {
    }

    /**
     * Keeps the word and position in the arguments too, which onCreate reads back, so a card
     * re-created with the no-argument constructor shows the same word.
     */
    CardFragment(Bookword targetWord, int position) {
        this.targetWord = targetWord;
        this.position = position;
        keepInArguments(targetWord, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back what keepInArguments stored, so a card re-created through the no-argument
        // constructor still gets its target word and page number.
        targetWord = argWord();
        position = argPosition();
    }

    public CardView getCardView() {
        return mCardView;
    }

    //data
    void initWords() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapterWithProgress(wordAdapter = new RecyclerArrayAdapter<Bookword>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new WordViewHolder(parent);
            }
        });
        itemAnimator = new CardItemAnimator(getActivity());
        recyclerView.setItemAnimator(itemAnimator);

        // The target goes in first so it is always on the card. The loop then draws random indexes
        // until the set holds nine words, so words must have at least nine distinct entries for
        // the loop to end.
        selectedWords.add(targetWord);
        while (selectedWords.size() < 9) {
            int i = new Random().nextInt(words.size());
            Bookword bookword = words.get(i);
            // A draw equal to a word already in the set, judged by Bookword's equals and hashCode,
            // is rejected and only logged, and the loop draws again.
            if (!selectedWords.add(words.get(i))) {
                logDebug("添加失败 -》 重复：" + bookword);
            }
        }
        // The adapter gets the words in HashSet iteration order, which is not fixed, so the
        // target's tile position varies from card to card.
        wordAdapter.addAll(selectedWords);
        wordAdapter.notifyDataSetChanged();
    }

    /**
     * 9个item逐个入场
     */
    public void animateCards() {
        // Until onCreateView has run, wordAdapter is null and nothing is animated.
        if (wordAdapter != null) {

            RecyclerView.LayoutManager layoutManager = recyclerView.getRecyclerView().getLayoutManager();
            for (int i = 0; i < selectedWords.size(); i++) {
                View child = layoutManager.getChildAt(i);
                WordViewHolder vh = (WordViewHolder) recyclerView.getRecyclerView().getChildViewHolder(child);
                // Each tile starts 50 ms after the one before it: tile 0 starts at once and tile 8
                // after 400 ms.
                vh.animateEntrance(i * 50);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_nine_words, container, false);
        ButterKnife.bind(this, view);

        // Lets the card rise to eight times its current elevation.
        mCardView.setMaxCardElevation(mCardView.getCardElevation()
                * 8.0F);
        // Shows the page index as a 1-based number, so position 0 reads 1.
        choose_status.setText(String.valueOf(position + 1));
        initWords();
        return view;
    }


    class WordViewHolder extends BaseViewHolder<Bookword> {

        TextView wordView = findView(R.id.tv_word);
        TextView definitionView = findView(R.id.tv_word_def);
        CardView cardView = findView(R.id.nine_words_card);
        ImageView resultIcon = findView(R.id.iv_right_wrong);

        public WordViewHolder(ViewGroup parent) {
            super(parent, R.layout.view_nine_words_item);

        }

        /**
         * Chains two steps: the tile fades in over 250 ms after the given delay, then the word
         * scales in over 350 ms.
         */
        public void animateEntrance(long delay) {
            //First, animate the CardView...
            ScratchAnimator anim = ScratchAnimations.animate(cardView);
            anim.fadeIn();
            anim.duration(250);
            anim.startDelay(delay);

            //...then animate the word view
            anim = anim.thenAnimate(wordView);
            anim.scaleIn();
            anim.duration(350);
            anim.build().start();
        }


        @Override
        public void setData(final Bookword bookword) {
            wordView.setText(bookword.getWord());
            definitionView.setText(bookword.getWordDef());
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Compares word text, not objects, so any tile whose word equals the target's
                    // counts as correct.
                    boolean match = bookword.getWord().equals(targetWord.getWord());
                    logDebug("是否答对: => " + match);
                    resultIcon.setVisibility(View.VISIBLE);
                    ScratchAnimator anim = ScratchAnimations.animate(resultIcon);
                    anim.fadeIn();
                    anim.duration(250);
                    anim.build().start();

                    resultIcon.setImageResource(match ? R.drawable.ic_check_accent_24dp : R.drawable.ic_close_accent_24dp);
                    wordView.setVisibility(View.VISIBLE);

                    if (match) {
                        AlertHelper.showAlert(getActivity(), "选择正确", targetWord.getWord() + "\n" + targetWord.getWordDef(), 3, R.drawable.ic_list_done_white_24dp);
                        // recorded limits the correct-answer score to one award per card; further
                        // right taps still show the alert but add no score.
                        if (!recorded) {
                            BookwordRecordDao.saveRecordPlus(targetWord, AppConfig.CORRECT_SCORE);
                            Log.d(SCORE_TAG, targetWord.getWord() + " : " + "做对题目:增加熟练度");
                            recorded = !recorded;
                        }

                    } else {
                        ToastUtils.error(getActivity(), "选择错误,请重新选择").show();
                    }

                    //（熟练度）做错题目
                    if (!match) {
                        Log.d(SCORE_TAG, targetWord.getWord() + " : " + "做错题目:减少2个熟练度");
                        BookwordRecordDao.saveRecordPlus(targetWord, AppConfig.WRONG_SCORE);
                    }
                    //记录习题结果
                    recordExercise(targetWord, match, 4);

                }
            });
        }
    }
}
