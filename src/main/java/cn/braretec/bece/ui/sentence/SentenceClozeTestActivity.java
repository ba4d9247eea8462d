/*
 * Runs a fill-in-the-blank exercise on one example sentence and shows the sentence with its
 * translation on a card that flips. onCreate reads the word, sentence, translation and audio URL
 * from the intent. showSentence then splits the sentence on spaces, marks some words as blanks for
 * ClozeHelper and lays out one answer chip per blank. Tapping a chip fills a blank through
 * ClozeHelper.fillBlank and records whether the word matches that blank's answer. Tapping a filled
 * blank clears it and re-enables the View kept in its tag. Reset and the easy-mode checkbox both
 * rebuild the exercise with fresh random blanks.
 */
package cn.braretec.bece.ui.sentence;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.braretec.bece.AudioPlayer;
import cn.braretec.bece.R;
import cn.braretec.bece.cloze.ClozeFlowLayout;
import cn.braretec.bece.cloze.ClozeHelper;
import cn.braretec.bece.cloze.ClozeSpan;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.helper.AlertHelper;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.view.MirroredTextView;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;
import cn.braretec.ui.level2.smoothcheckbox.SmoothCheckBox;
import cn.braretec.ui.level3.Rotate3dAnimation;

import toast.util.ToastUtils;

import lib.kit.core.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Pattern;

public class SentenceClozeTestActivity extends BeceActivity implements ClozeSpan.ClozeSpanListener,View.OnClickListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_clozetest)
    TextView tv_clozetest;
    @BindView(R.id.mFlow)
    ClozeFlowLayout mFlow;
    @BindView(R.id.sen_player)
    MaterialPlayPauseButton sen_player;

    @BindView(R.id.ib_reset)
    ImageButton ib_reset;

    @BindView(R.id.sc_easymodel)
    SmoothCheckBox easyModeCheckBox;


    @BindView(R.id.cardView)
    CardView mCardView;
    @BindView(R.id.back_card)
    LinearLayout back_card;
    @BindView(R.id.front_card)
    RelativeLayout front_card;
    @BindView(R.id.mtv_sentence)
    MirroredTextView mtv_sentence;

    /**
     * Every word containing this is made a blank. It is replaced by the bookword's word when a
     * bookword extra is present.
     */
    String keyword;
    String sentence;
    String sentenceDef;
    String sentenceUrl;
    Bookword bookword;
    ClozeHelper clozeHelper;
    /**
     * True while the front face is the one meant to show; toggleCard flips it as soon as a
     * rotation starts.
     */
    boolean showingFront = true;



    /**
     * Blocks card taps from the start of a flip until its rotation ends, so flips cannot overlap.
     */
    boolean cardClickable = true;
    /**
     * Blank words in the order their chips are laid out, shuffled unless easy mode is on.
     */
    ArrayList<String> blanks = new ArrayList<>();
    /**
     * Blank words in sentence order; onClick compares a placed word with the entry at the span
     * index that fillBlank returns.
     */
    ArrayList<String> answers = new ArrayList<>();

    /**
     * When on, random blanks are capped by sentence length and the chips keep sentence order.
     */
    boolean easyMode = false;

    /**
     * Inflates one chip showing the word and stores the word as the view's tag, which onClick
     * reads back as the chosen answer.
     */
    private void addAnswerView(ViewGroup.MarginLayoutParams marginLayoutParams, String word) {
        View itemView = View.inflate(this, R.layout.item_task_answer, null);
        TextView mTvKey = itemView.findViewById(R.id.mTvKey);
        mTvKey.setText(word);
        mTvKey.setTag(word);
        mFlow.addView(itemView, marginLayoutParams);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence_cloze_test);
        ButterKnife.bind(this);
        bookword = (Bookword) getIntent().getSerializableExtra("bookword");
        keyword = (String) getIntent().getSerializableExtra("keyword");
        if (bookword != null){
            keyword = bookword.getWord();
        }
        sentence = (String) getIntent().getSerializableExtra("sentence");
        // The sentence and sentenceDef extras must be present, since both are trimmed right away.
        sentence = sentence.trim();
        sentenceDef = (String) getIntent().getSerializableExtra("sentenceDef");
        sentenceDef = sentenceDef.trim();
        sentenceUrl = (String) getIntent().getSerializableExtra("sentenceUrl");

        setupToolbar(toolbar, "单句填空",keyword);

        showSentence();



        sen_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayer.play(sentenceUrl, SentenceClozeTestActivity.this, sen_player);
            }
        });


        easyModeCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                logDebug("SmoothCheckBox:" + isChecked);
                // Rebuilding at once means a toggle also discards any answers filled in so far.
                easyMode = isChecked;
                showSentence();
            }
        });

    }

    /**
     * Rebuilds the whole exercise from sentence: text size, blanks, cloze text and chips. Each
     * call makes new random choices.
     */
    private void showSentence() {
        // Counts space-separated tokens, including empty ones from double spaces. With 25 tokens
        // the text is left-aligned and keeps its current size, 35 gives left-aligned 17sp, and 12
        // gives 19sp.
        if (sentence.split(" ").length >= 20) {
            tv_clozetest.setGravity(Gravity.LEFT);
            if (sentence.split(" ").length >= 30) {
                tv_clozetest.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            }
        }else {
            tv_clozetest.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
        }
        mtv_sentence.setText(sentence + "\n" + sentenceDef);
        StringBuffer sentenceBuffer = new StringBuffer();
        blanks = new ArrayList<>();
        answers = new ArrayList<>();
        // matches() needs the whole token to be a single punctuation, symbol, separator, mark or
        // number character, so only such lone characters are kept out of the loop's blanks; tokens
        // like '3,' or 'word.' can still become blanks.
        Pattern pattern = Pattern.compile("(\\p{P}|\\p{S}|\\p{Z}|\\p{M}|\\p{N})");

        // Easy-mode cap on random blanks: 25 tokens gives 25 / 10 + 1 = 3.
        int partion = sentence.split(" ").length / 10 + 1;

        for (String word : sentence.split(" ")) {
            if (word.isEmpty()){
                continue;
            }
            if (!pattern.matcher(word.trim()).matches() && blanks.size() < 9) {
                // By operator precedence, a word containing the keyword becomes a blank even in
                // easy mode. Any other word becomes one on a coin flip, and in easy mode only
                // while fewer than partion blanks exist. Matching is by substring, so 'plays'
                // counts for 'play'.
                if (word.contains(keyword) || new Random().nextBoolean() && (!easyMode || blanks.size() < partion)) {
                    // Square brackets mark a blank in the text passed to clozeHelper.bind.
                    sentenceBuffer.append("[");
                    sentenceBuffer.append(word);
                    sentenceBuffer.append("] ");
                    blanks.add(word);
                    answers.add(word);
                } else {
                    sentenceBuffer.append(word);
                    sentenceBuffer.append(" ");
                }
            } else {
                sentenceBuffer.append(word);
                sentenceBuffer.append(" ");
            }
        }
        Logger.log("Bece", sentenceBuffer);
        clozeHelper = new ClozeHelper();
        // Fallback when no blank was chosen: a random token that is not a lone punctuation, symbol
        // or digit (any token when all are) becomes the one blank, in its own place only.
        if (blanks.size() == 0) {
            //没有挖空时随机选一个单词作为空
            String[] words = sentenceBuffer.toString().trim().split(" ");
            ArrayList<Integer> fills = new ArrayList<>();
            for (int i = 0; i < words.length; i++) {
                if (!pattern.matcher(words[i]).matches()) fills.add(i);
            }
            int fill = fills.isEmpty() ? new Random().nextInt(words.length) : fills.get(new Random().nextInt(fills.size()));
            String blank = words[fill];
            blanks.add(blank);
            answers.add(blank);
            words[fill] = "[" + blank + "]";
            clozeHelper.bind(this, tv_clozetest, TextUtils.join(" ", words), false);
        } else {
            clozeHelper.bind(this, tv_clozetest, sentenceBuffer.toString().trim(), false);
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.rightMargin = common.util.DensityUtils.dp2px(this, 10.0F);
        if (mFlow != null){
            mFlow.removeAllViews();
        }
        // Only the chip order is shuffled; answers keeps sentence order for checking.
        if (!easyMode){
            Collections.shuffle(blanks);
        }
        for (int i = 0; i < blanks.size(); i++) {
            logDebug(blanks.get(i));
            addAnswerView(marginLayoutParams, blanks.get(i));
        }
    }


    /**
     * The generated binding attaches this to the reset button. Rebuilding re-randomizes the
     * blanks.
     */
    @OnClick
    public void onResetClicked(View view){
        if (view.getId() == R.id.ib_reset){
            showSentence();
        }
    }

    /**
     * Called for the card itself and for the rotate_answer view.
     */
    @OnClick
    public void onCardClick(View view){
        if (!cardClickable){
            return;
        }
        cardClickable = false;
        toggleCard(mCardView);
    }
    /**
     * Starts a flip and swaps the visible face 1000 ms into the 1500 ms rotation. onFinish reads
     * showingFront after the last line here has flipped it. So starting on the front, the rotation
     * runs 0 to 180, showingFront becomes false, and after one second the back shows.
     */
    private void toggleCard(View view) {
        CountDownTimer countDown = new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                front_card.setVisibility(showingFront ? View.VISIBLE : View.GONE);
                back_card.setVisibility(showingFront ? View.GONE : View.VISIBLE);
            }
        };
        countDown.start();
        if (showingFront) {
            startFlipAnimation(view, 0, 180);
        } else {
            startFlipAnimation(view, 180, 0);
        }
        showingFront = !showingFront;
    }

    /**
     * Rotates the view about its center. Fill-after holds the end angle, and the end callback lets
     * the next tap through.
     */
    private void startFlipAnimation(View mCardView, float fromDegrees, float toDegrees) {
        float centerX = mCardView.getWidth() / 2.0f;
        float centerY = mCardView.getHeight() / 2.0f;
        Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(this, fromDegrees, toDegrees,
                centerX, centerY, 1.0f, true);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardClickable = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mCardView.startAnimation(rotateAnimation);
    }

    @Override
    public void onSpanClick(TextView mTvContent, int index, ClozeSpan clozeSpan) {
        if (clozeSpan.tag == null){
            return;
        }
        if (clozeSpan.tag instanceof View){
            // Gives the View kept in the tag its black text and enabled state back, so it can be
            // chosen again.
            setAnswerEnabled((View) clozeSpan.tag, true);
        }
        clozeSpan.replaceText = "";
        clozeSpan.tag = null;
        tv_clozetest.invalidate();
    }

    private void setAnswerEnabled(View view, boolean enabled) {
        if (view instanceof TextView){
            ((TextView) view).setTextColor(getResources().getColor(enabled ? android.R.color.black : R.color.gray_e0e0e0));
        }
        view.setEnabled(enabled);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mTvKey){
            String clickWord = (String) view.getTag();
            if (TextUtils.isEmpty(clickWord)){
                return;
            }
            // -1 means no blank was filled. Any other value is the span index, which also indexes
            // answers.
            int index = clozeHelper.fillBlank(clickWord, view);
            logDebug(index);
            logDebug("点击的词：" + clickWord);
            if (index != -1){
                logDebug("答案是:" + answers.get(index));
            }
            if (index != -1){
                setAnswerEnabled(view,false);
                ClozeSpan clozeSpan = clozeHelper.getSpans().get(index);
                logDebug("replaceSpan:" + clozeSpan.replaceText);
                // Compares text, so if a word appears twice, either chip counts as right in either
                // of its blanks.
                if ( answers.get(index).equals(clickWord)){
                    clozeSpan.correct = true;
                }else {
                    clozeSpan.correct = false;
                }
            }

            // The result is checked only when the blank filled is the last span, whatever order
            // the others were filled in. The first span not marked correct stops the loop with an
            // error toast; otherwise a success alert shows.
            if (index == clozeHelper.getSpans().size() - 1){
                logDebug("提示做题结果");
                boolean correctTask = true;
                for (ClozeSpan span:clozeHelper.getSpans()) {
                    logDebug(span.correct);
                    if (!span.correct){
                        correctTask = false;
                        ToastUtils.error(this,"再检查一遍,红色代表填空错误",3000).show();
                        break;
                    }
                }
                if (correctTask){
                    AlertHelper.showAlert(this,"恭喜","单句填空正确",3,R.drawable.ic_thumb_up_white_24dp);
                }
            }

        }
    }
}
