/*
 * Shows one dictation card with its number, the word and definition, an input box and a submit
 * button. Tapping the card or the rotate_answer view flips it with a 3D rotation and swaps the
 * front and back faces partway through. canFlip blocks further flips until the rotation ends. On
 * submit, the input must match the word exactly. A right answer raises the score once per
 * fragment, and every wrong answer lowers it. Every non-empty submission is also stored as
 * exercise history.
 */
package cn.braretec.bece.ui.practice.dictation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.braretec.bece.App;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.R;
import cn.braretec.bece.ui.practice.BasePracticeFragment;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.ui.level3.Rotate3dAnimation;

import toast.util.ToastUtils;

import x.how.kit.utils.KeyboardUtil;

/**
 * The fragment receives its word and position through a constructor that also keeps them in its
 * arguments, so a fragment re-created with the no-argument constructor reads them back.
 */
@SuppressLint("ValidFragment")
public class CardFragment extends BasePracticeFragment implements View.OnClickListener {
    public static final String SCORE_TAG = App.class.getSimpleName();
    @BindView(R.id.cardView)
    CardView mCardView;
    @BindView(R.id.front_card)
    FrameLayout front_card;
    @BindView(R.id.back_card)
    LinearLayout back_card;
    @BindView(R.id.choose_status)
    TextView choose_status;
    @BindView(R.id.word_info)
    TextView word_info;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.et_dictation)
    EditText et_dictation;
    private Bookword word;
    private int position;

    /**
     * Toggled as each flip starts, so during a flip it names the face the card is turning to.
     */
    boolean isFront = true;
    /**
     * Cleared by onCardClick and set again only when the rotation ends, so clicks during the 1500
     * ms flip are dropped.
     */
    boolean canFlip = true;

    public CardFragment() {
    }

    CardFragment(Bookword word, int position) {
        this.word = word;
        this.position = position;
        keepInArguments(word, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        word = argWord();
        position = argPosition();
    }

    private void flipCard(View view, float fromDegree, float toDegree) {
        // The pivot is the view's centre, for example (150, 200) for a 300x400 card.
        float centerX = view.getWidth() / 2.0f;
        float centerY = view.getHeight() / 2.0f;

        float depthZ = 1f;
        Animation flipCardAnim = new Rotate3dAnimation(getActivity(), fromDegree, toDegree, centerX, centerY, depthZ, true);

        flipCardAnim.setDuration(1500);
        // Fill-after keeps the card at its end angle, so the next flip starts from the 180 or 0
        // that toggleCard passes.
        flipCardAnim.setFillAfter(true);
        flipCardAnim.setInterpolator(new AccelerateInterpolator());
        flipCardAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                canFlip = true;
            }
        });

        view.startAnimation(flipCardAnim);
    }

    private void toggleCard(View view) {
        // Faces swap 1000 ms into the 1500 ms rotation rather than at its end; under
        // AccelerateInterpolator's t-squared curve that is 0.44 of the interpolated progress.
        // onTick does nothing.
        new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // onFinish runs after isFront has been toggled below, so it shows the face the
                // flip is heading for.
                front_card.setVisibility(isFront ? View.VISIBLE : View.GONE);
                back_card.setVisibility(isFront ? View.GONE : View.VISIBLE);
            }
        }.start();
        if (isFront) {
            flipCard(view, 0, 180f);
        } else {
            flipCard(view, 180f, 0);
        }
        isFront = !isFront;
    }

    public CardView getCardView() {
        return mCardView;
    }

    public void onShown() {

    }

    @OnClick({R.id.cardView, R.id.rotate_answer})
    public void onCardClick(View view) {
        if (!canFlip) {
            return;
        }
        canFlip = false;
        toggleCard(mCardView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            String answer = et_dictation.getText().toString();
            if (TextUtils.isEmpty(answer)) {
                ToastUtils.error(getActivity(), "请输入答案", 1000).show();
            } else {
                KeyboardUtil.hideKeyboard(view);
                boolean isRight = true;
                // The comparison is exact and case-sensitive, so different case or extra spaces
                // count as wrong.
                if (answer.equals(word.getWord())) {
                    ToastUtils.success(getActivity(), "答对了,本尊就是它", 1500).show();
                    // recorded limits the score increase to the first right answer in this
                    // fragment; wrong answers lower the score every time.
                    if (!recorded){
                        BookwordRecordDao.saveRecordPlus(word, AppConfig.CORRECT_SCORE);
                        Log.d(SCORE_TAG, word.getWord() + " : 做对题目:增加熟练度");
                        recorded = !recorded;
                    }
                } else {
                    isRight = false;
                    ToastUtils.error(getActivity(), "答错了,划开答案看下本尊吧", 3000).show();
                }
                if (!isRight) {
                    Log.d(SCORE_TAG, word.getWord() + " : 做错题目:减少2个熟练度");
                    BookwordRecordDao.saveRecordPlus(word,AppConfig.WRONG_SCORE);
                }
                // Every non-empty submission adds a history entry of exercise type 5, whether it is
                // right or wrong.
                recordExercise(word,isRight,5);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_dictation, container, false);
        ButterKnife.bind(this, view);

        // Leaves room for up to 8x the card's elevation, the same factor CardPageTransformer uses
        // for its peak.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8);

        // Cards are numbered from 1, so position 0 shows "1".
        choose_status.setText(String.valueOf((position + 1)));
        word_info.setText(word.getWord() + "\n" + word.getWordDef());
        btn_submit.setOnClickListener(this);

        onShown();
        return view;
    }
}
