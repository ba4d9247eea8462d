/*
 * Drives the footer card under the practice pager, which has two faces, footer_0 and footer_1,
 * that are swapped by a half-turn rotation when tapped. bindWord prepares the card for a new word.
 * It stores the word, restores its like checkbox, resets to the footer_1 face, fills in the word,
 * definition, scratch answer and indicator, plays the word's audio if a network is up, and fades
 * the answer in. Likes are written to the database as they change, and a checked like also starts
 * a short burst of heart animations.
 */
package cn.braretec.bece.ui.practice;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.braretec.bece.App;
import cn.braretec.bece.AudioPlayer;
import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;
import cn.braretec.ui.level2.scratchview.views.ScratchTextView;
import cn.braretec.ui.level3.RepeatingRotateAnimation;

import java.util.Timer;

import tyrantgit.widget.HeartLayout;

import x.how.kit.utils.NetworkUtil;

public class FooterAnswerCardView extends CardView {
    @BindView(R.id.footer)
    CardView footer;
    @BindView(R.id.footer_0)
    RelativeLayout footer_0;
    @BindView(R.id.tv_word_info)
    TextView tv_word_info;
    @BindView(R.id.word_like)
    CheckBox word_like;
    @BindView(R.id.heart_layout)
    HeartLayout heart_layout;
    @BindView(R.id.footer_1)
    RelativeLayout footer_1;
    @BindView(R.id.footer_indicator)
    TextView indicator;
    @BindView(R.id.stv_answer)
    ScratchTextView stv_answer;
    @BindView(R.id.word_phonetic_player)
    MaterialPlayPauseButton word_phonetic_player;

    /**
     * Word that the like listener reads and writes; bindWord sets it before bindLikeState uses it.
     */
    Bookword currentWord;

    /**
     * false shows footer_1 and hides footer_0; true does the reverse.
     */
    boolean isAnswerShown = false;

    public FooterAnswerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this card itself and binds the fields from that view tree.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_footer_answer, this));
    }

    private void updateFooterState(){
        footer_0.setVisibility(isAnswerShown?VISIBLE:View.GONE);
        footer_1.setVisibility(isAnswerShown?GONE:VISIBLE);
    }

    protected void startHeartAnimation(HeartLayout heart_layout) {
        // 心跳动画
        Timer timer = new Timer();
        // First beat at 500 ms, then one every 200 ms on the Timer's own thread, until the Handler
        // cancels it at 1500 ms, giving roughly five beats (500, 700, 900, 1100, 1300).
        timer.scheduleAtFixedRate(new HeartBeatTask(heart_layout), 500L, 200L);

        // 延迟1500ms后取消
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                timer.cancel();
            }
        }, 1500L);
    }

    protected void playPhonetic(Bookword word, MaterialPlayPauseButton playButton) {
        AudioPlayer.play(word.getWordPhoneticUrl(), getContext(), playButton);
    }

    public void bindWord(Bookword word, String answer, String footer_indicator) {
        setCurrentWord(word);
        bindLikeState();

        // Every new word starts on the footer_1 face, whatever the previous word was showing.
        isAnswerShown = false;
        updateFooterState();

        tv_word_info.setText(word.getWord() + "\n" + word.getWordDef());
        stv_answer.reset();
        stv_answer.setText(answer);
        indicator.setText(footer_indicator);
        // Audio plays by itself only when a network is available; the button below still lets the
        // user start it at any time.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            playPhonetic(word, word_phonetic_player);
        }
        // The listener is replaced on each bind, so the button always plays the word most recently
        // bound.
        word_phonetic_player.setOnClickListener((view -> playPhonetic(word, word_phonetic_player)));

        com.github.florent37.viewanimator.AnimationBuilder animator = com.github.florent37.viewanimator.ViewAnimator.animate(stv_answer);
        animator.fadeIn();
        animator.duration(1000L);
        animator.accelerate().start();
    }

    /**
     * The checked state is restored from the current word before the change listener is replaced.
     * After that, every change is saved to App.liteOrm at once.
     */
    public void bindLikeState() {
        // This click listener only triggers hearts when the box ends up checked; saving is left to
        // the change listener below.
        word_like.setOnClickListener((view -> {
            if (word_like.isChecked()) {
                startHeartAnimation(heart_layout);
            }
        }));

        word_like.setChecked(getCurrentWord().isLike());
        word_like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getCurrentWord().setLike(isChecked);
                App.liteOrm.save(getCurrentWord());
            }
        });

    }

    public Bookword getCurrentWord() {
        return currentWord;
    }

    @OnClick(R.id.footer)
    void onFooterClick(CardView view) {
        // The rotation pivots on the footer's centre; a 300x120 footer pivots at (150, 60).
        final int centerX = footer.getWidth() / 2;
        final int centerY = footer.getHeight() / 2;
        RepeatingRotateAnimation flipAnimation = new RepeatingRotateAnimation(0, -180, centerX, centerY);
        flipAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        flipAnimation.setDuration(2000);
        flipAnimation.setFillAfter(false);
        // Runs once, and without fill-after the rotation is dropped when it ends; the visible
        // change comes from the face swap in onRotated.
        flipAnimation.setRepeatCount(0);


        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                ((RepeatingRotateAnimation) animation).onRepeat();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        // The face swap is driven by the animation's rotate callback, not by onAnimationEnd.
        flipAnimation.setRotateListener(new RepeatingRotateAnimation.RotateListener() {
            @Override
            public void onRotated() {
                // Toggle which footer face is shown
                isAnswerShown = !isAnswerShown;
                updateFooterState();
            }
        });
        footer.startAnimation(flipAnimation);
    }

    public void setCurrentWord(Bookword currentWord) {
        this.currentWord = currentWord;
    }
}
