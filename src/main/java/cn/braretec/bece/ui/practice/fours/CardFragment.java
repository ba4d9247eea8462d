/*
 * A single four-option quiz card in the practice pager. The front shows the word and the back
 * shows the word with its definition. Tapping the card or the rotate button spins it 180 degrees
 * in 3D while a timer swaps which face is visible. onCreateView binds the views, then setupOptions
 * fills four radio buttons with this word's definition and three others from the current book, in
 * random order. Checking a button updates the word's proficiency record and logs the exercise;
 * isFrontSide and canFlip are shared by the click handler, the timer and the animation listener.
 */
package cn.braretec.bece.ui.practice.fours;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.braretec.bece.App;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.practice.BasePracticeFragment;
import cn.braretec.ui.level3.Rotate3dAnimation;
import toast.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

@SuppressLint("ValidFragment")
public class CardFragment extends BasePracticeFragment {

    /**
     * In this class it serves as the log tag for the score messages written when an option is
     * checked.
     */
    public static final String SCORE_TAG = App.class.getSimpleName();
    /**
     * Loaded when the card is made, from AppState.currentBook; the three wrong options are drawn
     * from this list.
     */
    ArrayList<Bookword> bookwords = BookwordGetDao.bookwords(AppState.currentBook);

    @BindView(R.id.word_info)
    TextView word_info;
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.cardView)
    CardView mCardView;
    @BindView(R.id.front_card)
    FrameLayout front_card;
    @BindView(R.id.back_card)
    LinearLayout back_card;
    @BindView(R.id.choose_status)
    TextView choose_status;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radio_1)
    RadioButton radio_1;
    @BindView(R.id.radio_2)
    RadioButton radio_2;
    @BindView(R.id.radio_3)
    RadioButton radio_3;
    @BindView(R.id.radio_4)
    RadioButton radio_4;
    /**
     * Which face the next flip leaves from; flipCard toggles it as soon as the animation starts,
     * before the faces are actually swapped.
     */
    boolean isFrontSide = true;
    /**
     * Cleared when a flip starts and set again only when its animation ends, so taps during the
     * 1.5-second spin are ignored.
     */
    boolean canFlip = true;
    private int position;
    private Bookword currentWord;

    /**
     * Lets the system re-create the fragment; onCreate then restores the word and position from
     * the arguments.
     */
    public CardFragment() {

    }

    /**
     * position is the index into words; it is shown as the card number. The card's word is
     * skipped when picking wrong options. Both are kept in the arguments, which onCreate reads
     * back, so a card re-created with the no-argument constructor shows the same word.
     */
    CardFragment(ArrayList<Bookword> words, int position) {
        super();
        currentWord = words.get(position);
        this.position = position;
        keepInArguments(currentWord, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the constructor values with the stored ones, which are the only source of
        // word and position for a re-created card.
        currentWord = argWord();
        position = argPosition();
    }

    /**
     * Spins v about its own centre from fromDegrees to toDegrees over 1.5 seconds, speeding up as
     * it goes; setFillAfter keeps the end angle after the animation stops, so the card does not
     * snap back.
     */
    private void animateFlip(final View v, float fromDegrees, float toDegrees) {
        float centerX = v.getWidth() / 2.0f;
        float centerY = v.getHeight() / 2.0f;

        Animation rotation = new Rotate3dAnimation(getActivity(), fromDegrees, toDegrees, centerX, centerY, 1.0f, true);
        rotation.setDuration(1500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The only place flips are re-enabled.
                canFlip = true;
            }
        });

        v.startAnimation(rotation);
    }

    private void flipCard(View v) {

        // Swaps the visible face after 1 second, part way into the 1.5-second spin. onFinish runs
        // after isFrontSide has been toggled below, so it shows the face being turned to: starting
        // on the front, isFrontSide becomes false, and a second later front_card is hidden and
        // back_card shown.
        new CountDownTimer(1000, 100) {

            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {
                front_card.setVisibility(isFrontSide ? View.VISIBLE : View.GONE);
                back_card.setVisibility(isFrontSide ? View.GONE : View.VISIBLE);
            }
        }.start();

        // Going to the back turns 0 to 180 degrees; coming back turns 180 to 0, undoing the end
        // angle that setFillAfter kept.
        if (isFrontSide) {
            animateFlip(v, 0.0f, 180.0f);
        } else {
            animateFlip(v, 180.0f, 0.0f);
        }
        isFrontSide = !isFrontSide;
    }

    public CardView getCardView() {
        return mCardView;
    }

    /**
     * Puts this card's definition and three others into the four buttons in random order.
     * bookwords needs at least three words other than this card's, or the loop never ends; an empty
     * list makes nextInt throw.
     */
    void setupOptions(ArrayList<RadioButton> radioButtons) {
        HashSet<Integer> numbers = new HashSet<>();
        numbers.clear();
        // pick three distinct random indices, skipping this card's word
        while (numbers.size() < 3) {
            // A new Random for each draw; repeated indices and entries equal to this card's word
            // are rejected, so drawing continues until the set holds three indices.
            int newNumber = new Random().nextInt(bookwords.size());
            if (!currentWord.equals(bookwords.get(newNumber))) {
                numbers.add(newNumber);
            }
        }
        // The correct word goes in first and the shuffle then moves it: from [current, a, b, c],
        // any of the four buttons may end up holding the right definition.
        ArrayList<Bookword> answers = new ArrayList<>();
        answers.add(currentWord);
        for (int number : numbers) {
            answers.add(bookwords.get(number));
        }
        Collections.shuffle(answers);
        for (int i = 0; i < 4; i++) {
            Bookword option = answers.get(i);
            // Unchecks before the new listener is set; any earlier listener ignores the unchecked
            // event.
            radioButtons.get(i).setChecked(false);
            radioButtons.get(i).setText(option.getWordDef());
            radioButtons.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking a button also fires this, with isChecked false; only the newly
                    // checked button is scored.
                    if (isChecked) {
                        boolean correct = true;
                        // Correctness is decided by comparing ids.
                        if (option.getId() == currentWord.getId()) {
                            ToastUtils.success(getActivity(), "答对", 1000).show();
                            // the proficiency bonus is only granted once per card
                            if (!recorded) {
                                BookwordRecordDao.saveRecordPlus(currentWord, AppConfig.CORRECT_SCORE);
                                Log.d(SCORE_TAG, currentWord.getWord() + " : " + "做对题目:增加熟练度");
                                recorded = !recorded;
                            }
                        } else {
                            ToastUtils.warning(getActivity(), "再试一次", 1000).show();
                            correct = false;
                        }
                        // Each wrong pick lowers proficiency again, with no once-only guard, and
                        // every check, right or wrong, is passed on to recordExercise.
                        if (!correct) {
                            Log.d(SCORE_TAG, currentWord.getWord() + " : " + "做错题目:减少2个熟练度");
                            BookwordRecordDao.saveRecordPlus(currentWord, AppConfig.WRONG_SCORE);
                        }
                        recordExercise(currentWord, correct, 3);
                    }
                }
            });
        }
    }

    /**
     * The card itself and the rotate button both flip the card.
     */
    @OnClick({R.id.cardView, R.id.rotate_answer})
    public void onCardClick(View view) {
        if (!canFlip) {
            return;
        }
        canFlip = false;
        flipCard(mCardView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_practice_four_words, container, false);

        ButterKnife.bind(this, rootView);

        // Lets the card's elevation be raised to eight times its resting value; CardView reserves
        // shadow space for this maximum.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8.0f);
        ArrayList<RadioButton> checkboxes = new ArrayList<>();
        checkboxes.add(radio_1);
        checkboxes.add(radio_2);
        checkboxes.add(radio_3);
        checkboxes.add(radio_4);
        // Runs on every view creation, so a card whose view is rebuilt gets a fresh draw and a new
        // order of options.
        setupOptions(checkboxes);
        // position is zero-based, so the first card shows "1".
        choose_status.setText(String.valueOf(position + 1));
        tv_word.setText(currentWord.getWord());
        word_info.setText(currentWord.getWord() + "\n" + currentWord.getWordDef());
        return rootView;
    }
}
