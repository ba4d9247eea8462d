/*
 * Shows today's plan words as a swipeable card stack and records how the user sorts each word:
 * left, right, or center for "too easy". Every swipe saves the word's RecordBookword with the new
 * filter status, adds a RecordBookwordFilter history row, and reloads the records cache for the
 * book. The same cards list is shared by the adapter, the swipe helper and the search spinner
 * logic, so reordering it changes what the stack shows. The spinner moves a searched word to the
 * top of the stack. Once every card is sorted, the next button replaces the shared AppState word
 * list with the right-swiped words followed by the left-swiped ones, then opens the cloze test in
 * learn mode or the review screen in review mode.
 */
package cn.braretec.bece.ui.word;

import androidx.core.util.Pair;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.db.model.RecordBookwordFilter;
import cn.braretec.bece.card.CardState;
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

import com.litesuits.orm.db.assit.QueryBuilder;

import common.util.base.TextCheck;
import common.util.base.log.LogPrinter;

import java.util.ArrayList;
import java.util.Collections;

import toast.util.ToastUtils;

import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;
import cn.braretec.ui.level1.explosionfield.ExplosionField;
import cn.braretec.ui.level1.searchablespanner.SearchableSpinner;

public class WordFliterActivity extends BeceActivity implements SearchableSpinner.OnSearchedListener, WordFliterHelper
        .SwipeListener {

    Toolbar toolbar;
    PulsingView pulseview_too_easy;
    FloatingActionButton fab_too_easy;
    PulsingView pulseview_next_act;
    FloatingActionButton fab_next_act;
    RecyclerView mRv;
    RelativeLayout filter_swipe_card;
    lib.adapter.recycler.base.SimpleRecyclerAdapter<CardState> cardAdapter;
    /**
     * Refers to the shared AppState list chosen in onCreate; it is read but not modified here.
     */
    ArrayList<Bookword> planWords=new ArrayList<>();
    /**
     * One card per word. Progress is the card's index in the stack, and position is its sorted
     * state: -1 unsorted, or the filter status 0, 1 or 2.
     */
    ArrayList<CardState> cards=new ArrayList<>();
    ArrayList<Bookword> tooEasyWords =new ArrayList<>();
    ArrayList<Bookword> leftWords = new ArrayList<>();
    ArrayList<Bookword> rightWords = new ArrayList<>();
    /**
     * Cache of the book's saved records, reloaded after each save so that later lookups by wid see
     * the stored rows.
     */
    ArrayList<RecordBookword> records =new ArrayList<>();
    String planFilter;
    /**
     * 1 means learn ("学习") and 2 means review ("复习"); it sets which word status a record gets and
     * whether a first-learn date is stamped.
     */
    int planMode = 1;
    SearchableSpinner wordSpinner;
    SpinnerAdapter spinnerAdapter;
    ArrayList<String> wordList = new ArrayList<>();
    ArrayList<Pair<View, String>> sharedElements =new ArrayList<>();
    ExplosionField explosionField;

    PathMeasure pathMeasure;
    float[] pointBuffer = new float[2];

    // 从单词位置沿二次曲线飞向“太简单”按钮
    void animateFlyToFab(TextView tv) {
        final ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.circle_accent);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,50);
        filter_swipe_card.addView(view,params);
        int[] loc = new int[2];
        filter_swipe_card.getLocationInWindow(loc);
        int[] wordLoc = new int[2];
        tv.getLocationInWindow(wordLoc);
        int[] fabLoc = new int[2];
        fab_too_easy.getLocationInWindow(fabLoc);
        // The start point is shifted up and left by a quarter of the word view's size, and the end
        // point sits a fifth of the button's width into the button, at its top edge.
        float x1 = wordLoc[0] - loc[0]-tv.getWidth()/4;
        float y1 = wordLoc[1] - loc[1]-tv.getHeight()/4;
        float x2 = fabLoc[0] - loc[0]+fab_too_easy.getWidth()/5;
        float y2 = fabLoc[1] - loc[1];

        Path path = new Path();
        path.moveTo(x1,y1);
        // The control point has the midpoint x and the start y, so the dot leaves horizontally and
        // then bends toward the button.
        path.quadTo((x1+x2)/2,y1,x2,y2);
        pathMeasure = new PathMeasure(path,false);
        // Animating over the path length, with a linear interpolator, moves the dot at constant
        // speed; getPosTan turns each distance into a point, which is applied as translation from
        // the dot's layout origin.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,pathMeasure.getLength());
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> { pathMeasure.getPosTan((Float) animation.getAnimatedValue(), pointBuffer, null); view.setTranslationX(pointBuffer[0]); view.setTranslationY(pointBuffer[1]); });
        valueAnimator.start();
        // The temporary dot is removed when the 500 ms flight ends, so repeated flights do not
        // leave views behind.
        valueAnimator.addListener(new AnimatorListenerAdapter() { @Override public void onAnimationEnd(Animator animation) { filter_swipe_card.removeView(view); } });
    }

    /**
     * Appends an unsorted card to the end of the stack, then renumbers every card's progress to
     * match its index.
     */
    void addCardForWord(Bookword bookword){
        CardState wordCard = new CardState();
        wordCard.setWord(bookword);
        wordCard.setPosition(-1);
        wordCard.setProgress(cards.size());
        cards.add(wordCard);
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setProgress(i);
        }
        for (RecordBookword rb :
                records) {
            // Each saved record for this word is reset: its filter status becomes 0, its done date
            // is cleared, and its word status is set back to 0 in learn mode or 1 in review mode.
            if (rb.getWid()==bookword.getWid()){
                rb.setFilterStatus(-1);
                if (planMode==1){
                    rb.setWordStatus(0);
                }else if (planMode == 2) {
                    rb.setWordStatus(1);
                }
                rb.setFilterStatus(0);
                rb.setDoneDate("");
                liteOrm.save(rb);
            }
        }
        records = liteOrm.query(new QueryBuilder(RecordBookword.class).whereEquals("bookid",bookword
                .getBookid()));
    }

    private void initWordSpinner() {
        wordSpinner = new SearchableSpinner(getSupportActionBar().getThemedContext());
        for (Bookword bw :
                planWords) {
            wordList.add(bw.getWord());
        }
        // The spinner lists words from the end of the stack backwards; onWordSearched keeps this
        // by moving a searched word to the front of this list as its card moves to the end.
        Collections.reverse(wordList);
        spinnerAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout
                .simple_list_item_1, wordList);
        wordSpinner.setAdapter(spinnerAdapter);
        wordSpinner.setTitle("选择单词");
        wordSpinner.setPositiveButton("取消");
        wordSpinner.setOnSearchedListener(this);
        // Add it to the toolbar at position 0
        toolbar.addView(wordSpinner, 0);
    }

    @Override
    public void onWordSearched(String s) {
        // A word already marked too easy is only announced in a toast; its card is left where it
        // is.
        if (tooEasyWords.size()>0){
            for (Bookword bw :
                    tooEasyWords) {
                if (bw.getWord().equals(s)){
                    ToastUtils.info(this,s+"\n已被标识为太简单",3500).show();
                    return;
                }
            }
        }
        // num becomes the index of the first card whose word equals s. That card takes the last
        // progress slot, and each later card moves down one. For example, with cards A B C D and a
        // search for B: B gets 3, C gets 1 and D gets 2, and the list becomes A C D B with
        // progress 0 to 3.
        int num=0;
        for (CardState wordCard :
                cards) {
            if (wordCard.getWord().getWord().equals(s)){
                wordCard.setProgress(cards.size()-1);
                break;
            }
            num++;
        }
        for (int i = 0; i < cards.size(); i++) {
            if (i > num){
                if (!cards.get(i).getWord().getWord().equals(s)){
                    cards.get(i).setProgress(i-1);
                }
            }
        }
        // Moving the card itself to the end of the list matches the progress values set above,
        // before the adapter redraws.
        CardState wc = cards.remove(num);
        cards.add(cards.size(),wc);
        cardAdapter.notifyDataSetChanged();
        mRv.invalidate();
        wordList.remove(s);
        wordList.add(0,s);
        // A new adapter is set on the spinner so that it lists the reordered words.
        spinnerAdapter = new ArrayAdapter<>(getApplicationContext(),android.R.layout
                .simple_list_item_1,wordList);
        wordSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void onCardSwiped(final CardState card, WordFliterHelper.CardDirection direction) {
        Bookword bw = card.getWord();
        RecordBookword rb = new RecordBookword();
        // Uses the cached record for this word if one exists, and the last match if there are
        // several; otherwise a new record is filled in and saved.
        if (records.size()>0){
            for (RecordBookword r :
                    records) {
                if (r.getWid()==bw.getWid()){
                    rb=r;
                }
            }
        }
        rb.setBookid(bw.getBookid());
        rb.setWord(bw.getWord());
        rb.setWid(bw.getWid());
        // The first-learn time is stamped only once, and only in learn mode.
        if (TextCheck.isEmpty(rb.getLearnDateFirst()) && planMode == 1) {
            rb.setLearnDateFirst(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS));
        }
        LogPrinter.print("-------------------------------------------------------------------------------------------");
        switch (direction) {
            case LEFT:
                LogPrinter.print("LEFT");
                rb.setFilterStatus(0);
                break;
            case RIGHT:
                LogPrinter.print("RIGHT");
                rb.setFilterStatus(1);
                break;
            // A center swipe marks the word as done and too easy: it gets a done date, filter
            // status 2 and word status 2, the word text pulses on the too-easy button, and the
            // word is added to tooEasyWords.
            case CENTER:
                LogPrinter.print("CENTER");
                rb.setDoneDate(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS));
                rb.setFilterStatus(2);
                rb.setWordStatus(2);
                PulseHelper.showPulseText(this,pulseview_too_easy,fab_too_easy,bw.getWord());
                tooEasyWords.add(bw);
                break;
            default:
                break;
        }
        liteOrm.save(rb);
        // Copying the filter status onto the card is what marks it sorted for showNextStepHint and
        // toNextActivity.
        card.setPosition(rb.getFilterStatus());
        // Each swipe adds a new history row, even when the same word is swiped again.
        RecordBookwordFilter rbf = new RecordBookwordFilter();
        rbf.setBookid(bw.getBookid());
        rbf.setWord(bw.getWord());
        rbf.setWid(bw.getWid());
        rbf.setHistoryDate(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS));
        rbf.setHistoryStatus(rb.getFilterStatus());
        liteOrm.save(rbf);
        records = liteOrm.query(new QueryBuilder(RecordBookword.class).whereEquals("bookid",bw
                        .getBookid()));
        showNextStepHint();
    }

    /**
     * Pulses the next-step button only when no card still has position -1.
     */
    private void showNextStepHint(){
        boolean hint = true;
        for (CardState card :
                cards) {
            if (card.getPosition()==-1){
                hint = false;
                break;
            }
        }
        if (hint){
            PulseHelper.showPulseText(this,pulseview_next_act,fab_next_act,"下一步");
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEnterTransition();
        setContentView(R.layout.activity_fliter_word);
        explosionField = ExplosionField.attach(this);
        // This must follow setContentView and precede setupToolbar, which uses the bound toolbar.
        ButterKnife.bind(this);
        planFilter = getIntent().getStringExtra("planFilter");
        // The extra must be present and be "学习" or "复习"; otherwise planWords stays empty and
        // get(0) below throws. The assigned list is the shared AppState list itself, not a copy.
        if (planFilter.equals("学习")){
            planWords = AppState.todayNewBookwords;
            planMode = 1;
        }else if (planFilter.equals("复习")){
            planWords = AppState.todayBookwords;
            planMode = 2;
        }
        // Records are loaded for the first plan word's book; this lookup, and each later reload,
        // is by that book id.
        records = liteOrm.query(new QueryBuilder(RecordBookword.class).whereEquals("bookid",planWords.get(0).getBookid()));
        setupToolbar(toolbar,planFilter,"筛选单词");
        // Cards start in plan order, with progress equal to their index.
        for (int i=0;i<planWords.size();i++) {
            Bookword bw = planWords.get(i);
            CardState wordCard = new CardState();
            wordCard.setWord(bw);
            wordCard.setProgress(i);
            cards.add(wordCard);
        }

        OverLayCardLayoutManager mCardLayoutManager = new OverLayCardLayoutManager();
        mRv.setLayoutManager(mCardLayoutManager);

        cardAdapter = new WordCardAdapter(this, this, cards, R.layout.view_swipe_card);
        // The swipe helper is given the same cards list as the adapter, so a swipe and the search
        // reorder act on one shared list.
        WordFliterHelper swipeHelper = new WordFliterHelper(mRv,cardAdapter,
                cards);
        swipeHelper.setListener(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeHelper);

        mRv.setAdapter(cardAdapter);
        touchHelper.attachToRecyclerView(mRv);
        SwipeConfig.init(this);

        bindTooEasyButton();

        initWordSpinner();

    }

    private void bindTooEasyButton(){
        fab_too_easy.setOnClickListener(new TooEasyClickListener(this));
    }


    /**
     * This goes ahead only while some plan words are not yet marked too easy; otherwise it shows
     * an alert and stops.
     */
    void toNextActivity() {
        if (tooEasyWords.size()<planWords.size()){
            leftWords = new ArrayList<>();
            rightWords = new ArrayList<>();
            // Any unsorted card stops the step with an alert. Cards swiped to the center, position
            // 2, go into neither list, so they leave the plan.
            for (CardState card:
            cards){
                if(card.getPosition()==-1){
                    AlertHelper.showAlert(this,"注意","还有单词需要进行归类", 5,R.drawable.ic_warning_white_24dp);
                    return;
                }else if (card.getPosition()==0){
                    leftWords.add(card.getWord());
                }else if (card.getPosition()==1){
                    rightWords.add(card.getWord());
                }
            }
            ArrayList<Bookword> finalBookwords = new ArrayList<>();
            // Right-swiped words come first, then left-swiped ones.
            finalBookwords.addAll(rightWords);
            finalBookwords.addAll(leftWords);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, ArrayUtil.toArray
                    (sharedElements));
            Intent intent;
            if (planFilter.equals("学习")){
                // Learn mode replaces the shared new-word list and always continues to the cloze
                // test.
                AppState.todayNewBookwords = finalBookwords;
                intent = new Intent(this, WordClozeTestActivity.class);
            }else if (planFilter.equals("复习")){
                AppState.todayBookwords = finalBookwords;
                // In review mode, if nothing was swiped left or right, an alert is shown and the
                // activity finishes when the alert hides, without opening the review screen.
                if (AppState.todayBookwords.size()>0){
                    intent = new Intent(this, WordReviewActivity.class);
                }else {
                    AlertHelper.showAlert(this,"注意","没有需要复习的单词",5,R.drawable
                            .ic_warning_white_24dp).setOnHideListener(this::finish);
                    return;
                }
            }else {
                return;
            }
            ContextCompat.startActivity(this,intent,options.toBundle());
            // Finishing removes this screen from the back stack after the next one starts.
            this.finish();
        }else {
            AlertHelper.showAlert(this,"注意","所有词已被标识为太简单,无需进行下一步学习", 5,R.drawable.ic_warning_white_24dp);
        }

    }
}
