/*
 * Runs the word-sorting screen: each of today's words becomes a card that the learner swipes left
 * (unknown), right (known) or sends to the centre (too easy). The intent's planFilter picks the
 * word list and planMode, and cardList is shared with the adapter and the swipe helper. Every
 * decision passes through onCardSwiped, which saves the per-word RecordBookword and a
 * RecordBookwordFilter history row and stores the result in the card's position. A dialog on the
 * too-easy button, resetRecord, lets the learner put too-easy words back in the stack. The search
 * spinner, onWordSearched, moves a chosen card to the end of the list. Once every card is sorted,
 * toNextActivity splits the cards into known and unknown words, writes them back to AppState and
 * starts the next screen.
 */
package cn.braretec.bece.ui.word.filter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.card.CardState;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.db.model.RecordBookwordFilter;
import cn.braretec.bece.helper.AlertHelper;
import cn.braretec.bece.helper.PulseHelper;
import cn.braretec.bece.helper.WordFliterHelper;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.ui.clozetest.WordClozeTestActivity;
import cn.braretec.bece.ui.word.review.WordReviewActivity;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.bece.view.layoutmanager.swipe.OverLayCardLayoutManager;
import cn.braretec.bece.view.layoutmanager.swipe.SwipeConfig;
import cn.braretec.bece.view.pulseindicator.layouts.PulsingView;
import cn.braretec.ui.level1.explosionfield.ExplosionField;
import cn.braretec.ui.level1.searchablespanner.SearchableSpinner;
import lib.adapter.recycler.base.SimpleRecyclerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import toast.util.ToastUtils;

import common.util.base.TextCheck;
import common.util.base.log.LogPrinter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;

public class WordFliterActivity extends BeceActivity implements SearchableSpinner.OnSearchedListener, WordFliterHelper.SwipeListener {
    /**
     * Today's words for the current plan; it is the same list object held in AppState until
     * toNextActivity replaces it.
     */
    ArrayList<Bookword> wordList = new ArrayList<>();
    /**
     * Cards shown by the adapter; each card's progress is kept equal to its intended stack order,
     * and a position of -1 marks a card not yet sorted.
     */
    ArrayList<CardState> cardList = new ArrayList<>();
    /**
     * Words sent to the centre, in the order they were marked; the restore dialog indexes into
     * this order.
     */
    ArrayList<Bookword> tooEasyWords = new ArrayList<>();
    ArrayList<Bookword> unknownWords = new ArrayList<>();
    ArrayList<Bookword> knownWords = new ArrayList<>();
    /**
     * Cached records for the current book, reloaded from the database after each save so lookups
     * by wid see the latest rows.
     */
    ArrayList<RecordBookword> recordWords = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pulseview_too_easy)
    PulsingView pulseview_too_easy;
    @BindView(R.id.fab_too_easy)
    FloatingActionButton fab_too_easy;
    @BindView(R.id.pulseview_next_act)
    PulsingView pulseview_next_act;
    @BindView(R.id.fab_next_act)
    FloatingActionButton fab_next_act;
    @BindView(R.id.fliter_rv)
    RecyclerView fliter_rv;
    @BindView(R.id.filter_swipe_card)
    RelativeLayout filter_swipe_card;
    String planFilter;
    SimpleRecyclerAdapter<CardState> cardAdapter;
    /**
     * 1 when planFilter selects today's new words, 2 when it selects today's review words; it
     * decides the word status resetRecord writes and whether a first learn date is recorded.
     */
    int planMode = 1;
    ExplosionField explosionField;
    SearchableSpinner searchableSpinner;
    SpinnerAdapter spinnerAdapter;
    /**
     * Word strings shown in the search spinner; the most recently searched word is moved to the
     * front.
     */
    ArrayList<String> wordTexts = new ArrayList<>();
    ArrayList<Pair<View, String>> sharedElements = new ArrayList<>();

    // Animates a small dot along a curve from the word card to the "too easy" button
    final void flyToTooEasy(TextView textView) {
        final ImageView swipView = new ImageView(this);
        swipView.setImageResource(R.drawable.circle_accent);
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(50, 50);
        // The dot is added to filter_swipe_card, so every coordinate below is converted from
        // window space to that layout by subtracting its window location.
        filter_swipe_card.addView(swipView, vlp);
        int[] loc_int = new int[2];
        filter_swipe_card.getLocationInWindow(loc_int);

        int[] startLoc = new int[2];
        textView.getLocationInWindow(startLoc);
        // The start sits a quarter of the word box's width and height up and left of the box's
        // top-left corner; the end sits a fifth of the button's width to the right of its left
        // edge.
        int startX = startLoc[0] - loc_int[0] - (textView.getWidth() / 4);
        int startY = startLoc[1] - loc_int[1] - (textView.getHeight() / 4);


        int[] endLoc = new int[2];
        fab_too_easy.getLocationInWindow(endLoc);
        int endX = endLoc[0] - loc_int[0] + (fab_too_easy.getWidth() / 5);
        int endY = endLoc[1] - loc_int[1];


        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point lies halfway across at the start height, so the dot first moves
        // sideways and then curves toward the button.
        path.quadTo((startX + endX) / 2.0F, startY, endX, endY);
        final PathMeasure pathMeasure = new PathMeasure(path, false);


        // The animated value is a distance along the path, from 0 to its full length, so a linear
        // interpolator moves the dot at constant speed over 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // getPosTan writes the x and y at that distance into the shared tempPosition
                // buffer, which is reused on every frame.
                pathMeasure.getPosTan(value, tempPosition, null);
                swipView.setTranslationX(tempPosition[0]);
                swipView.setTranslationY(tempPosition[1]);
            }
        });

        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The dot is removed when the flight ends, so each tap leaves no extra view
                // behind.
                filter_swipe_card.removeView(swipView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * Scratch buffer for the point on the dot's path; it belongs to the UI thread's animation
     * callbacks.
     */
    private float[] tempPosition = new float[2];

    private void setupSearchSpinner() {
        // The themed action-bar context makes the spinner match the toolbar's styling.
        searchableSpinner = new SearchableSpinner(getSupportActionBar().getThemedContext());
        for (Bookword bookword : wordList) {
            wordTexts.add(bookword.getWord());
        }
        // Reversing puts the last word of today's list first in the spinner.
        Collections.reverse(wordTexts);
        spinnerAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, wordTexts);
        searchableSpinner.setAdapter(spinnerAdapter);
        searchableSpinner.setTitle("选择单词");
        searchableSpinner.setPositiveButton("取消");
        searchableSpinner.setOnSearchedListener(this);
        // Index 0 places the spinner before the toolbar's other children.
        toolbar.addView(searchableSpinner, 0);
    }

    /**
     * Pulses the next-step button once no card in the list has position -1. An empty list also
     * counts as done.
     */
    private void showNextHintIfNeeded() {
        boolean show = true;
        for (CardState cardState : cardList) {
            if (cardState.getPosition() == -1) {
                show = false;
                break;
            }
        }
        if (show) {
            PulseHelper.showPulseText(this, pulseview_next_act, fab_next_act, "下一步");
        }
    }

    /**
     * Puts a too-easy word back into the stack as an unsorted card. It also rewrites the word's
     * saved record to a filter status of 0, clears its done date and sets the word status from
     * planMode.
     */
    private void resetRecord(Bookword bookword) {
        CardState cardState = new CardState();
        cardState.setWord(bookword);
        cardState.setPosition(-1);
        // The new card is appended at the end. The loop then renumbers every card's progress to
        // its index, so the counts shown on the cards stay gapless after earlier removals.
        cardState.setProgress(cardList.size());
        cardList.add(cardState);
        for (int i = 0; i< cardList.size();i++){
            cardList.get(i).setProgress(i);
        }
        for (RecordBookword record : recordWords){
            if(record.getWid() == bookword.getWid()){
                record.setFilterStatus(-1);
                if(planMode == 1){
                    // planMode 1 writes word status 0, and planMode 2 writes 1; any other mode
                    // keeps the stored value.
                    record.setWordStatus(0);
                }else if (planMode == 2) {
                    record.setWordStatus(1);
                }
                record.setFilterStatus(0);
                record.setDoneDate("");
                liteOrm.save(record);
            }
        }
        // The cache is reloaded for the word's book so the next lookup by wid reads the rows just
        // saved.
        recordWords = liteOrm.query(new QueryBuilder<>(RecordBookword.class)
                .whereEquals("bookid", bookword.getBookid())
        );



    }

    private void setupTooEasyButton() {
        fab_too_easy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no too-easy words, an alert is shown instead of an empty dialog.
                if(tooEasyWords.size() > 0){
                    String[] data = new String[tooEasyWords.size()];
                    int num = 0;
                    for (Bookword word :tooEasyWords){
                        data[num] = word.getWord();
                        num++;
                    }
                    new LovelyChoiceDialog(WordFliterActivity.this, R.style.CheckBoxTintTheme)
                            .setTopColorRes(R.color.colorPrimary)
                            .setTitle("太简单的词 - 选中以恢复正常状态")
                            .setIcon(R.mipmap.ic_launcher_rounded)
                            .setItemsMultiChoice(data, new LovelyChoiceDialog.OnItemsSelectedListener<String>() {
                                @Override
                                public void onItemsSelected(List<Integer> positions, List<String> items) {
                                    if (positions.size() > 0) {
                                        ArrayList<Bookword> need_removed = new ArrayList<Bookword>();
                                        // Each selected index refers to tooEasyWords as it was
                                        // when the dialog opened. Removal is therefore deferred to
                                        // removeAll after the loop, so the list does not shift
                                        // under later indices.
                                        for (int num : positions) {
                                            Bookword bookword = tooEasyWords.get(num);
                                            resetRecord(bookword);
                                            need_removed.add(bookword);
                                        }

                                        tooEasyWords.removeAll(need_removed);
                                        // The restored cards were appended to cardList by
                                        // resetRecord, so the adapter must be told the data
                                        // changed.
                                        cardAdapter.notifyDataSetChanged();
                                    }
                                }
                            })
                            .setConfirmButtonText("OK")
                            .show();
                }else{
                    AlertHelper.showAlert(WordFliterActivity.this, "注意", "没有\"太简单\"的词", 5, R.drawable.ic_warning_white_24dp);
                }
            }
        });
    }

    @Override
    public void onCardSwiped(CardState cardState, WordFliterHelper.CardDirection direction) {
        Bookword bookword = cardState.getWord();
        RecordBookword recordBookword = new RecordBookword();
        // The cached record with a matching wid is reused (the last one found if several match);
        // otherwise a new record is filled in. Either way the book id, word and wid are
        // overwritten from the Bookword.
        if (recordWords.size() > 0) {
            for (RecordBookword record : recordWords) {
                if (record.getWid() == bookword.getWid()) {
                    recordBookword = record;
                }
            }
        }
        recordBookword.setBookid(bookword.getBookid());
        recordBookword.setWord(bookword.getWord());
        recordBookword.setWid(bookword.getWid());
        // The first learn date is set only once, and only when learning new words.
        if (TextCheck.isEmpty(recordBookword.getLearnDateFirst()) && planMode == 1) {
            recordBookword.setLearnDateFirst(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS));
        }
        LogPrinter.print("-------------------------------------------------------------------------------------------");
        switch (direction) {
            case LEFT:
                LogPrinter.print("LEFT");
                recordBookword.setFilterStatus(0);
                break;
            case RIGHT:
                LogPrinter.print("RIGHT");
                recordBookword.setFilterStatus(1);
                break;
            case CENTER:
                LogPrinter.print("CENTER");
                // A too-easy word is finished at once: it gets a done date, filter status 2 and
                // word status 2. The too-easy button then pulses with the word's text.
                recordBookword.setDoneDate(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS));
                recordBookword.setFilterStatus(2);
                recordBookword.setWordStatus(2);
                PulseHelper.showPulseText(this, pulseview_too_easy, fab_too_easy, bookword.getWord());
                tooEasyWords.add(bookword);
                break;
        }
        liteOrm.save(recordBookword);
        // The card's position becomes the filter status: 0 for left, 1 for right, 2 for centre.
        // The adapter uses 0 and 1 to colour the card red or green, and toNextActivity uses them
        // to split unknown from known words.
        cardState.setPosition(recordBookword.getFilterStatus());

        // Every swipe also adds a separate history row, so repeated decisions on one word are all
        // kept.
        RecordBookwordFilter recordBookwordFilter = new RecordBookwordFilter();
        recordBookwordFilter.setBookid(bookword.getBookid());
        recordBookwordFilter.setWord(bookword.getWord());
        recordBookwordFilter.setWid(bookword.getWid());
        recordBookwordFilter.setHistoryDate(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS));
        recordBookwordFilter.setHistoryStatus(recordBookword.getFilterStatus());
        liteOrm.save(recordBookwordFilter);

        recordWords = liteOrm.query(new QueryBuilder<>(RecordBookword.class)
                .whereEquals("bookid", bookword.getBookid())
        );
        showNextHintIfNeeded();


    }

    // Moves the searched word's card to the top of the stack
    @Override
    public void onWordSearched(String word) {
        // Words already marked too easy are refused with a toast, since they are no longer in the
        // card list.
        if (tooEasyWords.size() > 0) {
            for (Bookword bookword :tooEasyWords){
                if (bookword.getWord().equals(word)) {
                    ToastUtils.info(this, word + "\n已被标识为太简单", 3500).show();
                    return;
                }
            }
        }
        // removeIndex is the list index of the first card whose word matches, and that card gets
        // the highest progress. For example, with four cards at progress 0..3, searching the one
        // at index 1 gives it progress 3, while indexes 2 and 3 drop to 1 and 2.
        int removeIndex = 0;
        for (CardState cardState : cardList) {
            if (cardState.getWord().getWord().equals(word)) {
                cardState.setProgress(cardList.size() - 1);
                break;
            }
            removeIndex++;
        }
        for (int i= 0;i<cardList.size();i++){
            if (i > removeIndex && !cardList.get(i).getWord().getWord().equals(word)) {
                cardList.get(i).setProgress(i - 1);
            }
        }
        // After renumbering, the card is moved to the end of the list so that list order matches
        // the new progress values.
        CardState cardState = cardList.remove(removeIndex);
        cardList.add(cardList.size(), cardState);

        cardAdapter.notifyDataSetChanged();
        fliter_rv.invalidate();
        wordTexts.remove(word);
        wordTexts.add(0,word);
        // A fresh ArrayAdapter is built over the reordered wordTexts, so the spinner shows the
        // searched word first.
        spinnerAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, wordTexts);
        searchableSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition is set up before the content view is inflated.
        setupEnterTransition();
        setContentView(R.layout.activity_fliter_word);
        explosionField = ExplosionField.attach(this);
        // Binding must come before any access to toolbar, fliter_rv, filter_swipe_card or the
        // buttons.
        ButterKnife.bind(this);
        planFilter = getIntent().getStringExtra("planFilter");
        // planFilter must be present in the intent. It chooses both the AppState list and
        // planMode; a value matching neither branch leaves the empty default wordList and planMode
        // 1.
        if (planFilter.equals("学习")) {
            wordList = AppState.todayNewBookwords;
            planMode = 1;
        } else if (planFilter.equals("复习")) {
            wordList = AppState.todayReviewBookwords;
            planMode = 2;
        }
        // The book id comes from the first word, so the chosen list must hold at least one word,
        // and all its words are taken to belong to that book.
        recordWords = liteOrm.query(new QueryBuilder<>(RecordBookword.class)
                .whereEquals("bookid", wordList.get(0).getBookid())
        );
        setupToolbar(toolbar, planFilter, "筛选单词");
        for (int i = 0; i < wordList.size(); i++) {
            Bookword bookword = wordList.get(i);
            CardState cardState = new CardState();
            cardState.setWord(bookword);
            // Progress starts equal to the list index, giving the gapless order the adapter and
            // search rely on.
            cardState.setProgress(i);
            cardList.add(cardState);
        }


        fliter_rv.setLayoutManager(new OverLayCardLayoutManager());
        cardAdapter = new CardAdapter(this, this, cardList, R.layout.view_swipe_card);
        // The swipe helper gets the same cardList and adapter as the activity, so changes made
        // here are seen by the helper.
        WordFliterHelper fliterHelper = new WordFliterHelper(fliter_rv, cardAdapter, cardList);
        fliterHelper.setListener(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(fliterHelper);
        fliter_rv.setAdapter(cardAdapter);
        itemTouchHelper.attachToRecyclerView(fliter_rv);
        SwipeConfig.init(this);

        setupTooEasyButton();
        setupSearchSpinner();

    }

    @OnClick(R.id.fab_next_act)
    void toNextActivity() {
        boolean startNext = false;
        String text = "";
        // The next step is open only if at least one word is not too easy; otherwise the alert
        // explains that every word was marked too easy.
        if (tooEasyWords.size() < wordList.size()) {
            unknownWords = new ArrayList<>();
            knownWords = new ArrayList<>();
            for (CardState cardState : cardList) {
                // Any unsorted card stops the split and sets the warning text, so the next screen
                // starts only after every remaining card was swiped left or right.
                if (cardState.getPosition() == -1) {
                    text = "还有单词需要进行归类";
                    break;
                }
                if (cardState.getPosition() == 0) {
                    unknownWords.add(cardState.getWord());
                } else if (cardState.getPosition() == 1) {
                    knownWords.add(cardState.getWord());
                }
            }
            if (text.isEmpty()) {
                startNext = true;
                ArrayList<Bookword> wordFiltedList = new ArrayList<>();
                // Known words come first, then unknown words. The combined list replaces the day's
                // AppState list for the next screen.
                wordFiltedList.addAll(knownWords);
                wordFiltedList.addAll(unknownWords);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(WordFliterActivity.this, ArrayUtil.toArray(sharedElements));
                if (planFilter.equals("学习")) {
                    AppState.todayNewBookwords = wordFiltedList;
                    Intent intent = new Intent(WordFliterActivity.this, WordClozeTestActivity.class);
                    ContextCompat.startActivity(WordFliterActivity.this, intent, options.toBundle());
                    this.finish();
                } else if (planFilter.equals("复习")) {
                    AppState.todayReviewBookwords = wordFiltedList;
                    // In review mode, an empty list shows an alert, and the screen closes when
                    // that alert hides. The early return keeps the generic alert below from also
                    // showing.
                    if (wordFiltedList.size() > 0) {
                        Intent intent = new Intent(WordFliterActivity.this, WordReviewActivity.class);
                        ContextCompat.startActivity(WordFliterActivity.this, intent, options.toBundle());
                        this.finish();
                    } else {
                        AlertHelper.showAlert(this, "注意", "没有需要复习的单词", 5, R.drawable.ic_warning_white_24dp)
                                .setOnHideListener(new com.tapadoo.alerter.OnHideAlertListener() {
                                    @Override
                                    public void onHide() {
                                        WordFliterActivity.this.finish();
                                    }
                                })
                        ;
                        return;
                    }
                }
            }
        } else {
            text = "所有词已被标识为太简单,无需进行下一步学习";
        }
        // Reached with the text set either by an unsorted card or by the all-too-easy case.
        if (!startNext) {
            AlertHelper.showAlert(this, "注意", text, 5, R.drawable.ic_warning_white_24dp);
        }
    }
}
