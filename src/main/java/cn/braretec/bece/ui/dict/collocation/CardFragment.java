/*
 * Shows one collocation as a flippable quiz card with four radio choices of definitions: one is
 * correct and three are drawn at random from the shared list, and a text view shows the
 * collocation with its definition. The constructor fixes the list and the card's index, and
 * onCreateView binds the views and calls setupChoices. The host must call setBookword before a
 * correct answer is scored, because the score is saved against that word. Taps on the card or the
 * rotate button go through onCardClick, which uses canFlip to block a new flip until the running
 * rotation ends.
 */
package cn.braretec.bece.ui.dict.collocation;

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
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.braretec.bece.App;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.BookwordCollocation;
import cn.braretec.ui.level3.Rotate3dAnimation;

import toast.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Suppresses the lint check on fragments that take constructor arguments, which this class does.
 */
@SuppressLint("ValidFragment")
public class CardFragment extends Fragment {
    /**
     * Log tag; it takes the simple name of App, not of this class.
     */
    public static final String TAG = App.class.getSimpleName();
    /**
     * The whole collocation list this card draws wrong choices from; the entry at position is the
     * correct answer.
     */
    List<BookwordCollocation> collocations;
    private BookwordCollocation correctCollocation;

    @BindView(R.id.cardView)
    CardView mCardView;
    @BindView(R.id.front_card)
    FrameLayout front_card;
    @BindView(R.id.back_card)
    LinearLayout back_card;
    /**
     * frontVisible is the face that should show once the current flip finishes, and canFlip stays
     * false while a rotation is running.
     */
    boolean frontVisible = true;
    boolean canFlip = true;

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
    @BindView(R.id.choose_status)
    TextView choose_status;
    @BindView(R.id.word_info)
    TextView word_info;
    Bookword bookword;
    /**
     * Set once the first correct choice is scored, so later correct taps only show the toast.
     */
    boolean answered = false;
    private int position;

    /**
     * position must be a valid index into collocations, or get throws.
     */
    CardFragment(List<BookwordCollocation> collocations, int position) {
        this.collocations = collocations;
        correctCollocation = collocations.get(position);
        this.position = position;
    }

    /**
     * Width and height are read when this is called, so the view must already be laid out;
     * setFillAfter keeps the end angle, and onAnimationEnd re-enables flipping.
     */
    private void animateFlip(View v, float start, float end) {
        final float centerX = v.getWidth() / 2.0f;
        final float centerY = v.getHeight() / 2.0f;

        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(getActivity(), start, end, centerX, centerY, 1f, true);
        rotation.setDuration(1500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        canFlip = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

        v.startAnimation(rotation);
    }

    /**
     * Starts the rotation and, 1000 ms later, swaps which face is visible. The timer's onFinish
     * reads frontVisible after it has been toggled at the end of this method. So a flip from the
     * front (true becomes false) hides front_card and shows back_card partway through the 1500 ms
     * turn.
     */
    private void flipCard(View view) {
        new CountDownTimer(1000, 100) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                front_card.setVisibility(frontVisible ? View.VISIBLE : View.GONE);
                back_card.setVisibility(frontVisible ? View.GONE : View.VISIBLE);
            }
        }.start();
        if (frontVisible) {
            animateFlip(view, 0, 180);
        } else {
            animateFlip(view, 180, 0);
        }
        frontVisible = !frontVisible;
    }

    public CardView getCardView() {
        return mCardView;
    }

    public void setBookword(Bookword bookword) {
        this.bookword = bookword;
    }

    /**
     * Picks three distinct indices other than position, adds the correct collocation, shuffles,
     * and writes the four definitions onto the buttons. It needs at least four collocations; with
     * fewer, the set can never reach three entries. Example: with 5 items and position 2, the set
     * fills from {0,1,3,4}, say {0,3,4}, which gives choices [c2,c0,c3,c4] before shuffling.
     */
    void setupChoices(ArrayList<RadioButton> radioButtons) {

        HashSet<Integer> numbers = new HashSet<>();
        numbers.clear();

        while (numbers.size() < 3) {
            int number = new Random().nextInt(collocations.size());

            if (position != number) {
                numbers.add(number);
            }
        }
        ArrayList<BookwordCollocation> choices = new ArrayList<>();
        choices.add(correctCollocation);
        for (Integer index : numbers) {
            choices.add(collocations.get(index));
        }

        Collections.shuffle(choices);
        // Assumes exactly four buttons matching the four choices; each button is unchecked before
        // its listener is replaced.
        for (int i=0;i<4;i++) {
            final BookwordCollocation choice = choices.get(i);
            radioButtons.get(i).setChecked(false);
            radioButtons.get(i).setText(choice.getWordCollocationDef());
            radioButtons.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Correctness is judged by id, so the shuffled button order does not
                        // matter.
                        if (choice.getId() == correctCollocation.getId()) {
                            ToastUtils.success(getActivity(), "答对", 1000).show();
                            // Only the first correct answer on this card raises the word's record
                            // by AppConfig.collocationPlus; answered goes from false to true here
                            // and is never reset.
                            if (!answered) {
                                Log.d(TAG,
                                        correctCollocation.getWordCollocation() + " :" +
                                                " 做对题目:增加熟练度");
                                BookwordRecordDao.saveRecordPlus(bookword, AppConfig.collocationPlus);
                                answered = !answered;
                            }
                        } else {
                            // A wrong choice only shows a warning; nothing is recorded.
                            ToastUtils.warning(getActivity(), "再试一次", 1000).show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_collocation_choose_question, container, false);

        ButterKnife.bind(this, root);

        // Lets the card's elevation grow up to eight times its resting value; for example, a
        // resting elevation of 4 allows a maximum of 32.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8);

        ArrayList<RadioButton> radioButtons = new ArrayList<>();
        radioButtons.add(radio_1);
        radioButtons.add(radio_2);
        radioButtons.add(radio_3);
        radioButtons.add(radio_4);
        setupChoices(radioButtons);
        // Shows the 1-based card number, so position 0 reads as 1.
        choose_status.setText(String.valueOf(position + 1));
        word_info.setText(correctCollocation.getWordCollocation() + "\n" +
                correctCollocation.getWordCollocationDef());
        return root;
    }

    /**
     * Ignores taps while a flip is still rotating; canFlip becomes true again only in
     * animateFlip's onAnimationEnd.
     */
    @OnClick({R.id.cardView, R.id.rotate_answer})
    public void onCardClick(View view) {
        if (!canFlip) {
            return;
        }
        canFlip = false;
        flipCard(mCardView);
    }
}
