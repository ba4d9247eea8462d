/*
 * Shows one word card for a spelling-judgement drill. The front types out either the real word or
 * a randomly altered spelling, and the back shows the word and its definition. Tapping the card
 * flips it with a 3D rotation. startTyping chooses the spelling, sets isScrambled and wires the
 * two answer buttons to onClick, which judges the choice against isScrambled, saves a score change
 * and records the exercise. isFront and canFlip are shared by the click handler, flip and the
 * animation listener, so a tap during a rotation is ignored and the faces swap partway through the
 * turn.
 */
package cn.braretec.bece.ui.practice.spell;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.braretec.bece.App;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.practice.BasePracticeFragment;
import cn.braretec.bece.view.AutoTypeTextView;
import cn.braretec.ui.level3.Rotate3dAnimation;
import toast.util.ToastUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * The constructor takes arguments, so the lint check that fragments have only a no-argument
 * constructor is suppressed; it also keeps them in the fragment's arguments, so a fragment
 * re-created with the no-argument constructor reads them back.
 */
@SuppressLint("ValidFragment")
public class CardFragment extends BasePracticeFragment implements View.OnClickListener {

    /**
     * Log tag for the score lines in onClick, taken from App's simple class name.
     */
    public final static String SCORE_TAG = App.class.getSimpleName();
  @BindView(R.id.cardView) CardView mCardView;
  @BindView(R.id.front_card) FrameLayout front_card;
  @BindView(R.id.back_card) LinearLayout back_card;
  @BindView(R.id.choose_status) TextView choose_status;
  @BindView(R.id.word_info) TextView word_info;
  @BindView(R.id.tv_typer) AutoTypeTextView tv_typer;

    private Bookword bookword;
    @BindView(R.id.ib_spell_right)
    ImageButton ib_spell_right;
    @BindView(R.id.ib_spell_wrong)
    ImageButton ib_spell_wrong;
    private int position;

    boolean isFront = true; //区分正面反面
    boolean canFlip = true; //动画结束前不响应翻转
    /**
     * True only when the typed spelling differs from the word; onClick uses it to decide which of
     * the two buttons is the correct answer.
     */
    boolean isScrambled = false;


    /**
     * Used when the system re-creates the fragment; onCreate then reads bookword and position back
     * from the arguments.
     */
    public CardFragment() {
    }

    /**
     * Keeps only the word at position, not the list; data.get throws if position is outside the
     * list.
     */
    CardFragment(ArrayList<Bookword> data,int position){
        bookword = data.get(position);
        this.position = position;
        keepInArguments(bookword, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs for both construction paths, so a fresh fragment and a re-created one end up with
        // the same word and position.
        bookword = argWord();
        position = argPosition();
    }

    // fromDegree toDegree 旋转度数，旋转中心点为View的中心
    private void startFlipAnimation(View view, float fromDegree, float toDegree){

        float centerX = view.getWidth() / 2.0f;
        float centerY = view.getHeight() / 2.0f;
        Rotate3dAnimation mAnimation = new Rotate3dAnimation(getActivity(), fromDegree, toDegree,
                centerX, centerY, 1.0f, true);

        // Runs 1.5 s, while flip swaps the faces at 1 s; with AccelerateInterpolator progress is
        // t², so at 1000/1500 ≈ 0.667 the card has turned about 0.444 × 180 ≈ 80°, close to
        // edge-on.
        mAnimation.setDuration(1500);//动画时长
        mAnimation.setFillAfter(true); //动画是否保留动画结束时的状态
        mAnimation.setInterpolator(new AccelerateInterpolator());//设置插入器，这里有加速插入器
        //设置动画的监听事件
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clicks are accepted again only here, so onCardClick ignores taps for the whole
                // rotation.
                canFlip = true;
            }
        });
        view.startAnimation(mAnimation);
    }

    private void flip(View view){
        //开启计时器 设置动画在一定的时间后切换正面反面状态显示
        new CountDownTimer(1000,100) {
            @Override
            public void onFinish() {
                front_card.setVisibility(isFront ? View.VISIBLE : View.GONE);
                back_card.setVisibility(isFront ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();

        // 这里做判断,传入对应的参数
        if(isFront){
            // Fill-after keeps the card at its end angle, so the next flip starts from 180 and
            // turns back to 0.
            startFlipAnimation(view, 0, 180);
        }
        else{
            startFlipAnimation(view, 180, 0);
        }

        isFront = !isFront;
    }


    /**
     * Read through CardPagerAdapter.getCardView; null until onCreateView has bound the views.
     */
    public CardView getCardView(){
        return mCardView;
    }

    @OnClick
    public void onCardClick(View view){ //处理点击卡牌事件
        if (!canFlip) { // 动画未完成时忽略点击
            return;
        }
        // Cleared before flipping so a second tap is dropped until onAnimationEnd sets it again.
        canFlip = false;
        flip(mCardView);
    }

    /**
     * Called from onCreateView and again by SpellWordActivity.selectWord on each page selection,
     * so each selection rolls a new spelling; the null check makes a call before the views exist
     * do nothing.
     */
    public void startTyping(){
        if (tv_typer !=null) {
            tv_typer.setText("");
            int length = bookword.getWord().length();
            if (length > 3) {
                // Words longer than 3 letters get 1500 / length, so 6 letters give 250 and 10
                // letters give 150; shorter words get a flat 200.
                tv_typer.setTypingSpeed(1500 / length);
            } else {
                tv_typer.setTypingSpeed(200);
            }
            // Half of the cards try an altered spelling.
            isScrambled = new Random().nextBoolean();
            if (isScrambled) {
                String word = bookword.getWord();
                char[] vowels = {'a', 'e', 'i', 'o', 'u'};
                char[] chars = word.toCharArray();
                // Integer division caps the number of changes: "apple" gives 5 / 3 = 1, so the
                // loop stops after its first change. For words under 3 letters the cap is 0, and
                // the check at the end stops the loop after the first character.
                int maxChanges = word.length() / 3;
                int changeTime = 0;

                for (int i = 0; i < chars.length; i++) {
                    // Each vowel is replaced with 40% chance (nextInt(10) > 5 is 6 to 9).
                    // nextInt(5) may pick the same vowel, which still counts as a change. Because
                    // the inner loop keeps comparing the updated char, one position can be counted
                    // more than once.
                    for (int vowelIndex = 0; vowelIndex < vowels.length; vowelIndex++) {
                        if (vowels[vowelIndex] == chars[i]) {
                            if (new Random().nextInt(10) > 5) {
                                int r = new Random().nextInt(5);
                                chars[i] = vowels[r];
                                changeTime++;
                            }
                        }
                    }
                    // d→t, f→v and s→z each happen with 50% chance; none of them is a vowel, so
                    // they never overlap with the vowel step.
                    if ('d' == chars[i]) {
                        if (new Random().nextBoolean()) {
                            chars[i] = 't';
                            changeTime++;
                        }
                    } else if ('f' == chars[i]) {
                        if (new Random().nextBoolean()) {
                            chars[i] = 'v';
                            changeTime++;
                        }
                    } else if ('s' == chars[i]) {
                        if (new Random().nextBoolean()) {
                            chars[i] = 'z';
                            changeTime++;
                        }
                    }
                    // Checked after every character, so the cap is reached at most one character
                    // late.
                    if (changeTime >= maxChanges) {
                        break;
                    }
                }
                String spelling = new String(chars);
                // If every pick left the letters unchanged, the card is judged as a correct
                // spelling after all.
                if (spelling.equals(word)) {
                    isScrambled = false;

                }
                tv_typer.setTextAutoTyping(spelling);

            } else {
                tv_typer.setTextAutoTyping(bookword.getWord());

            }
            // The fragment itself handles both buttons in onClick; they are set again on each
            // call.
            ib_spell_wrong.setOnClickListener(this);
            ib_spell_right.setOnClickListener(this);


        }
    }

    @Override
    public void onClick(View v) {
        // True only when the button chosen matches whether the spelling was altered.
        boolean result = false;

        switch (v.getId()) {
            case R.id.ib_spell_right://正确答案

                if (isScrambled) {//反向
                    ToastUtils.error(getActivity(), "选错了,划开答案看下本尊吧", 3000).show();
                } else {//正向
                    ToastUtils.success(getActivity(), "答对了,本尊就是它", 1500).show();
                    result = true;//答对了
                    // recorded stops the correct score being saved twice for one card, while each
                    // wrong click saves WRONG_SCORE again.
                    if (!recorded) {
                        BookwordRecordDao.saveRecordPlus(bookword, AppConfig.CORRECT_SCORE);
                        Log.d(SCORE_TAG, bookword.getWord() + " : 做对题目:增加熟练度");
                        recorded = !recorded;
                    }
                }
                break;

            case R.id.ib_spell_wrong://错误答案

                if (isScrambled) {//反向
                    ToastUtils.success(getActivity(), "答对了,划开答案看下本尊吧", 3000).show();
                    result = true;//答对了
                    if (!recorded) {
                        BookwordRecordDao.saveRecordPlus(bookword, AppConfig.CORRECT_SCORE);
                        Log.d(SCORE_TAG, bookword.getWord() + " : 做对题目:增加熟练度");
                        recorded = !recorded;
                    }
                } else {//正向
                    ToastUtils.error(getActivity(), "选错了,本尊就是它", 1500).show();

                }
                break;
        }
        // Any click that is not a correct answer, on either button, takes the penalty path.
        if (!result) {
            Log.d(SCORE_TAG, bookword.getWord() + " : 做错题目:减少2个熟练度");
            BookwordRecordDao.saveRecordPlus(bookword, AppConfig.WRONG_SCORE);
        }
        // Runs on every click, right or wrong.
        recordExercise(bookword, result, 2);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_practice_spell, container, false);
        // Must run before any bound field is used below.
        ButterKnife.bind(this, root);

        // CardView reserves padding for its maximum elevation, so the card can be raised to eight
        // times its current elevation without clipping.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8.0f);
        // Page number shown 1-based, so position 0 shows "1".
        choose_status.setText(position+1+"");
        word_info.setText(bookword.getWord()+"\n"+bookword.getWordDef());
        // Types the spelling as soon as the views exist.
        startTyping();
        return root;
    }
}
