/*
 * Runs a single-word cloze exercise that alternates between a timed study phase and an answering
 * phase. startCountdown binds the word to the cloze view, adds a number view, starts a
 * CountdownTimer and posts a timeout on the shared handler. When the timeout fires or skip is
 * pressed, onWaitFinished pops the word and number view away, calls initCloze on the cloze view
 * and swaps skip for the status button. The status button's tag picks its action: "-1" checks the
 * answers and "0" starts a new study round. Opening the activity saves a cloze-test record, and
 * the first correct answer saves one more.
 */
package cn.braretec.bece.ui.clozetest;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.braretec.bece.AppConfig;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.view.countdown.CountdownTimer;
import cn.braretec.ui.level3.popview.PopField;

import toast.util.ToastUtils;

/**
 * 单词完形填空
 */
public class WordClozeTestSingleActivity extends BeceActivity {

    @BindView(R.id.cloze_rel)
    RelativeLayout cloze_rel;
    @BindView(R.id.clozetest_view)
    ClozeTestView clozetest_view;
    @BindView(R.id.test_status)
    Button test_status;
    @BindView(R.id.skip)
    Button skip;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Length of the study phase in milliseconds. startCountdown also passes it to CountdownTimer
     * in whole seconds, so 3000 gives 3, and a value like 2500 would be cut down to 2.
     */
    long timeoutMillis = 3000;
    TextView countdownView;

    CountdownTimer countdown;

    private PopField popField;
    Handler handler;
    Runnable timeoutRunnable;
    Bookword bookword;
    /**
     * Set after the first correct check, so the correct-answer record is saved at most once per
     * activity instance, even across redo rounds.
     */
    boolean recorded = false;

    /**
     * Builds a 200 by 200 pixel view, centred horizontally and 50 pixels from the top, adds it to
     * cloze_rel and returns it. Each call adds a new view, which onWaitFinished later removes
     * through popField.
     */
    private TextView createNumberView(String text) {
        TextView t = new TextView(this);
        int p = 15;
        t.setPadding(p, p, p, p);
        t.setText(text);
        t.setBackground(getResources().getDrawable(R.drawable.circle_accent));
        t.setGravity(Gravity.CENTER);
        t.setTextSize(30f);
        t.setTextColor(getResources().getColor(R.color.near_white));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(200, 200);
        layoutParams.topMargin = 50;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        t.setLayoutParams(layoutParams);
        cloze_rel.addView(t);
        return t;
    }

    private void startCountdown() {
        clozetest_view.bind(bookword);
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                onWaitFinished();
            }
        };
        // The runnable is kept in a field so cancelWaiting and onDestroy can remove this exact
        // callback. handler must already exist here, which onCreate ensures.
        handler.postDelayed(timeoutRunnable, timeoutMillis);
        countdownView = createNumberView("1");
        countdown = new CountdownTimer(countdownView, (int) (timeoutMillis / 1000));
        countdown.start();
        test_status.setText("完成");
        // Tag "-1" puts checkAnswer into answer-checking mode for the coming round.
        test_status.setTag("-1");
    }

    @OnClick(R.id.skip)
    void cancelWaiting(View view) {
        if (countdown != null) {
            countdown.stop();
        }
        // Removing the pending timeout before calling onWaitFinished directly keeps it from
        // running a second time for the same round.
        handler.removeCallbacks(timeoutRunnable);
        onWaitFinished();
    }

    @OnClick(R.id.test_status)
    void checkAnswer(View view) {
        // The tag is read as a string, so a null tag becomes "null" and matches neither case.
        switch (String.valueOf(view.getTag())) {
            case "-1":
                int state = clozetest_view.checkAnswers();
                Toast toast;
                switch (state) {
                    case 0:
                        toast = ToastUtils.warning(this, "加油," + bookword.getWord() + "就差一点", Toast.LENGTH_LONG, true);
                        break;
                    case 1:
                        if (!recorded){
                            BookwordRecordDao.saveRecordPlus(bookword, AppConfig.RECORD_CLOZE_TEST_CORRECT);
                            recorded = !recorded;
                        }
                        toast = ToastUtils.success(this, "恭喜," + bookword.getWord() + "正确", Toast.LENGTH_LONG, true);
                        break;
                    // Any state other than 0 or 1 shows a warning and returns early. The tag stays
                    // at "-1", so the learner can keep answering.
                    default:
                        toast = ToastUtils.warning(this, "未完成", Toast.LENGTH_LONG, true);
                        toast.show();
                        test_status.setTag("-1");
                        return;
                }
                toast.show();
                test_status.setText("重做");
                // After a 0 or 1 result the button switches to redo mode, and the next click takes
                // the "0" branch.
                test_status.setTag("0");
                break;
            case "0":
                test_status.setVisibility(View.GONE);
                skip.setVisibility(View.VISIBLE);
                startCountdown();
                break;
        }
    }

    /**
     * Shared end of the study phase, reached either from the posted timeout or from skip.
     */
    void onWaitFinished() {
        popField.popView(clozetest_view.wordView);
        popField.popView(countdownView);
        clozetest_view.initCloze();
        AnimationBuilder animator = ViewAnimator.animate(skip);
        animator.bounceOut();
        animator.duration(1000L);
        animator.decelerate().start();
        skip.setVisibility(View.GONE);
        test_status.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEnterTransition();
        setContentView(R.layout.activity_word_cloze_test_single);
        ButterKnife.bind(this);
        popField = PopField.attach(this);
        bookword = (Bookword) getIntent().getSerializableExtra("bookword");
        setupToolbar(toolbar, "完形填空", "加深单词印象");
        // The Handler is made before startCountdown posts to it. bookword and popField are also
        // set before the first round uses them.
        handler = new Handler();
        startCountdown();
        // Saved every time the activity is created, separate from the correct-answer record
        // written in checkAnswer.
        BookwordRecordDao.saveRecordPlus(bookword, AppConfig.RECORD_CLOZE_TEST);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending timeout so onWaitFinished cannot run on a destroyed activity.
        handler.removeCallbacks(timeoutRunnable);
        if (countdown != null) {
            countdown.stop();
        }
        super.onDestroy();
    }
}
