/*
 * Steps through AppState.todayNewBookwords one word at a time. loadWord builds the cloze data for
 * the word. showWord animates the word and, after a delay, reveals its definition and starts the
 * timer, while showCloze puts blanks into the text and lays out letter tiles. Tapping a tile fills
 * a blank through onClick, and tapping a filled blank clears it through onSpanClick. checkResult
 * or a timeout runs checkAnswer, which recolours the word and records the attempt. After the last
 * word, nextWord opens the overview screen and finishes.
 */
package cn.braretec.bece.ui.clozetest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.AudioPlayer;
import cn.braretec.bece.R;
import cn.braretec.bece.cloze.ClozeFlowLayout;
import cn.braretec.bece.cloze.ClozeHelper;
import cn.braretec.bece.cloze.ClozeSpan;
import cn.braretec.bece.cloze.ClozeSpan.ClozeSpanListener;
import cn.braretec.bece.learn.BracketParser;
import cn.braretec.bece.learn.ClozeMaker;
import cn.braretec.bece.db.dao.BookwordExerciseHistoryDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.helper.DialogHelper;
import cn.braretec.bece.helper.PulseHelper;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.bece.ui.overview.WordClozeOverviewActivity;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.bece.view.countdown.CountdownTimer;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;
import cn.braretec.bece.view.pulseindicator.layouts.PulsingView;
import cn.braretec.ui.level3.popview.PopField;
import cn.braretec.ui.level3.text.span.SpanStyle;
import cn.braretec.ui.level3.text.span.SpannableTextBuilder;
import cn.braretec.bece.view.pathanim.LoadingPathAnimView;

import anim.builder.ScratchAnimator;
import anim.builder.ScratchAnimations;

import toast.util.ToastUtils;

import common.util.DensityUtils;
import lib.kit.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Drills each word of AppState.todayNewBookwords in order: it animates the word's path, shows
 * its definition, then runs a timed fill-in-the-letters cloze. The check button's text doubles as
 * its state.
 */
public class WordClozeTestActivity extends BeceActivity
	implements ClozeSpanListener, View.OnClickListener {
	/**
	 * Seconds allowed per cloze. onCreate replaces the 30 with the stored setting, and startTimer
	 * turns it into testTime * 10 ticks of 100 ms.
	 */
	int testTime = 30;
	/**
	 * Seconds the word path animation runs. showWord waits this plus one second before revealing
	 * the definition, so 5 gives 6000 ms.
	 */
	int wordAnimTime = 5;
	private String clozeText;
	private PopField popField;
	ArrayList<Bookword> bookwords = new ArrayList<>();
	/**
	 * Placeholder values. loadWord(0) in onCreate overwrites both from the first Bookword before
	 * anything is shown.
	 */
	String currentWord = "abandon";
	String currentWordDef = "v.离开";
	/**
	 * Index into bookwords of the word on screen. Only nextWord advances it.
	 */
	int currentIndex = 0;
   
    /**
     * Saves the current word's result with the seconds used, which is testTime minus the seconds
     * countdownView still shows: with 30 s allowed and 12 s left it stores 18. It reads
     * countdownView, which startTimer creates.
     */
    private void recordExerciseHistory(boolean success) {
        BookwordExerciseHistoryDao.addExerciseHistory(bookwords.get(currentIndex), success, testTime - countdownView.getRemainingSeconds(), 1);
    }

    /**
     * A fresh helper replaces this on each showCloze, so blank state and answers refer to the
     * cloze currently displayed.
     */
    ClozeHelper clozeManager;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.pulseview_next_act)
	PulsingView pulseview_next_act;
	@BindView(R.id.fab_next_act)
	ImageButton next_act;

	@BindView(R.id.check_result)
	Button check_result;
	@BindView(R.id.word_phonetic_player)
	MaterialPlayPauseButton word_phonetic_player;
	@BindView(R.id.numberbar)
	ProgressBar numberbar;
	@BindView(R.id.countdown_tv)
	TextView countdown_tv;
	@BindView(R.id.word_path)
	LoadingPathAnimView word_path;
	@BindView(R.id.word_def_tv)
	TextView word_def_tv;
	@BindView(R.id.rel_word_info)
	RelativeLayout rel_word_info;
	@BindView(R.id.word_practice_layout)
	RelativeLayout word_practice_layout;
	@BindView(R.id.rel_clozetest)
	RelativeLayout rel_clozetest;
	@BindView(R.id.indicator_cloze)
	TextView indicator_cloze;
    @BindView(R.id.clozetest_Tv)
    TextView clozetest_Tv;
    @BindView(R.id.mFlow)
    ClozeFlowLayout mFlow;
    @BindColor(R.color.colorPrimary)
	int colorPrimary;
	/**
	 * Drives numberbar. startTimer replaces it and stopTimer cancels it.
	 */
	private Timer countdownTimer;
	/**
	 * True between onStart and onStop. It is static, so every instance of this activity shares one
	 * flag. startTimer and the timeout handling skip their work while it is false.
	 */
	static boolean resumed;
	CountdownTimer countdownView;
    /**
     * Built by loadWord from ClozeMaker and keyed by currentWord. Index 0 of its list is read as
     * the exercise type string and index 1 as the cloze text.
     */
    HashMap<String, ArrayList> exerciseMap;

    /**
     * Adds one letter tile to mFlow. The text is also stored as the tag, which onClick reads back
     * as the chosen letter.
     */
    private void addAnswerView(ViewGroup.MarginLayoutParams lp, String text) {
        View itemView = View.inflate(this, R.layout.item_task_answer, null);
        TextView mTv = itemView.findViewById(R.id.mTvKey);
        mTv.setText(text);
        mTv.setTag(text);

        mFlow.addView(itemView, lp);
    }

    /**
     * Walks exerciseType one digit per letter of currentWord, where a 0 marks a hidden letter.
     * Each hidden letter's slot is compared, ignoring case, between clozeManager.getAnswers()
     * split on commas and clozeAnswers. For cat with type 101, only 'a' is checked, using slot 0.
     * exerciseType must be all digits and no longer than the word, or parseInt or charAt throws.
     */
    private void checkAnswer(ArrayList<String> clozeAnswers, String exerciseType) {
        SpannableTextBuilder builder = new SpannableTextBuilder();

        boolean allRight = true;

        String[] answers = clozeManager.getAnswers().split(",");

        int answerIndex = 0;
        char[] letters = exerciseType.toCharArray();

        int j = 0;
        for (char letter : letters) {
            if(Integer.parseInt(String.valueOf(letter)) ==  0) {

                // A matched hidden letter shows in bold white. A mismatch shows in gray at 1.5x
                // size and clears allRight, while visible letters stay plain white.
                if (answers[answerIndex].toLowerCase().equals(clozeAnswers.get(answerIndex).toLowerCase())) {
                    String word = String.valueOf(currentWord.charAt(j));
                    SpanStyle textStyle = new SpanStyle();
                    textStyle.setColor(Color.WHITE);
                    textStyle.setBold();
                    builder.appendStyled(word, textStyle);
                } else {
                    String word = String.valueOf(currentWord.charAt(j));
                    SpanStyle textStyle = new SpanStyle();
                    textStyle.setColor(Color.GRAY);
                    textStyle.setRelativeSize(1.5f);
                    builder.appendStyled(word, textStyle);
                    allRight = false;
                }
                // answerIndex moves only on hidden letters, while j follows every letter of the
                // word.
                answerIndex ++;
            }
            else {
                builder.appendColored(String.valueOf(currentWord.charAt(j)), Color.WHITE);
            }
            j++;
        }



        // Failure leaves the coloured word in place and sets the button to 重试. Success sets it to
        // 再填一次 and pulses the label. Either way, checkResult then sends the next press to
        // retryCloze.
        if (!allRight) {
            clozetest_Tv.setText(builder.build());
            clozetest_Tv.setMovementMethod(LinkMovementMethod.getInstance());


            stopTimer();
            DialogHelper.showTooltip(this, clozetest_Tv, "灰色为没有填对的字母", Gravity.TOP);
            check_result.setText("重试");
        } else {
			ToastUtils.success(this, "恭喜," + currentWord + "正确", Toast.LENGTH_LONG, true).show();

            check_result.setText("再填一次");
            stopTimer();
            String s = currentWord + "\n(" + String.format("%d/%d", currentIndex + 1, bookwords.size()) + ")";
            PulseHelper.showPulseText(this, pulseview_next_act, next_act, s);
        }

        // This runs after stopTimer has halted countdownView, so the elapsed seconds reflect when
        // the check happened.
        recordExerciseHistory(allRight);
    }


    /**
     * Only prepares data, setting currentWord, currentWordDef, exerciseMap and clozeText. showWord
     * must follow to display them.
     */
    private void loadWord(int index) {
        Bookword bookword = bookwords.get(index);
        currentWord = bookword.getWord();
        currentWordDef = bookword.getWordDef();

        exerciseMap = ClozeMaker.buildCloze(currentWord);

        clozeText = (String) exerciseMap.get(currentWord).get(1);
    }


    /**
     * Adds a full-size TextView with the word over word_practice_layout and starts the path
     * animation. After wordAnimTime seconds plus one, it reveals the definition, passes the word
     * view to popField.popView and starts the timer. 100 ms later the path fades out, and 10 ms
     * after that the cloze pops in.
     */
    private void showWord(int index) {
		indicator_cloze.setText(String.format(Locale.CHINA, "%d/%d", index + 1, bookwords.size()));
		final TextView wordView = new TextView(this);
		wordView.setTextColor(getResources().getColor(R.color.white));
		wordView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		wordView.setGravity(Gravity.CENTER);
		wordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		wordView.setLayoutParams(relParams);
		word_practice_layout.addView(wordView);
		wordView.setText(currentWord);
		word_path.setBgColor(Color.BLACK);
		word_path.setFgColor(Color.WHITE);
		word_path.setPath(currentWord);
		word_path.setAnimDuration(wordAnimTime * 1000);
		word_path.setAnimInfinite(false);
		word_path.startAnim();


		// The timer starts only inside this delayed step, so the countdown begins when the
		// definition appears, not when the word does.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				rel_word_info.setVisibility(View.VISIBLE);
                WordClozeTestActivity.this.popField.popView(wordView);
				word_def_tv.setText(currentWordDef);
				ScratchAnimator animator = ScratchAnimations.animate(word_def_tv);
				animator.fadeIn();
				animator.start();
				startTimer();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ScratchAnimator animator = ScratchAnimations.animate(word_path);
						animator.fadeOut();
						ScratchAnimations scratch = animator.build();
						scratch.setDuration(1000L);
						scratch.start();

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								ScratchAnimator animator = ScratchAnimations.animate(clozetest_Tv);
								animator.popIn();
								ScratchAnimations scratch = animator.build();
								scratch.setDuration(1000L);
								scratch.start();
							}
						}, 10);
					}
				}, 100);

			}
		}, wordAnimTime * 1000 + 1000);

        // Runs at once, before the delayed steps, so the blanks and tiles are built while the word
        // is still animating.
        showCloze(clozeText);
	}

    /**
     * Rebuilds the cloze from scratch: a new ClozeHelper binds text to clozetest_Tv, and
     * fillRandomLetters(text, 12) supplies the tile letters. Old tiles are removed first, so a
     * retry does not add a second set. Passing true to animateNextButton fades the next button
     * out.
     */
    private void showCloze(String text) {
        Logger.log("Bece", text);
	    clozeManager = new ClozeHelper();
        String[] buildTextAnswers = BracketParser.fillRandomLetters(text, 12);
        clozeManager.bind(this, clozetest_Tv, text, true);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.rightMargin = DensityUtils.dp2px(this, 10);
        if (mFlow != null) {
            mFlow.removeAllViews();
        }
        for (int i = 0; i < buildTextAnswers.length; i++) {
            addAnswerView(lp, buildTextAnswers[i]);
        }
        animateNextButton(true);
    }

	/**
	 * The null checks let this run before any timer exists. numberbar is reset to 0 only when a
	 * Timer has been created.
	 */
	private void stopTimer() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer.purge();
			numberbar.setProgress(0);

		}
		if (countdownView != null) {
			countdownView.stop();
		}
	}

	/**
	 * If a word remains, this stops the timer, hides the definition, fades the path back in, loads
	 * the next index and shows it. After the last word it opens WordClozeOverviewActivity with the
	 * whole list and finishes. With an empty list it does nothing.
	 */
	private void nextWord() {
		if (currentIndex < bookwords.size() - 1) {
			check_result.setText("完成");

			ScratchAnimator word_animator = ScratchAnimations.animate(word_def_tv);
			word_animator.fadeOut();
			word_animator.duration(1000L);
			word_animator.start();
			rel_word_info.setVisibility(View.INVISIBLE);
			word_path.setPath(currentWord);
			word_path.invalidate();
			ScratchAnimator path_animator = ScratchAnimations.animate(word_path);
			path_animator.fadeIn();
			ScratchAnimations path_scratch = path_animator.build();
			path_scratch.setDuration(1000L);
			path_scratch.start();
			stopTimer();
			// currentIndex is incremented before loadWord runs, so the pulse label below already
			// shows the new word and position, e.g. 3/10 after the second word.
			loadWord(++currentIndex);

			String s = currentWord + "\n(" + String.format("%d/%d", currentIndex + 1, bookwords.size()) + ")";
			PulseHelper.showPulseText(this, pulseview_next_act, next_act, s);

			showWord(currentIndex);
		} else {
			if (bookwords.size() >= 1) {

				startOverviewActivity(this, new Intent(this, WordClozeOverviewActivity.class).putExtra("today2ClozeBookwords", bookwords)
						, new ArrayList<Pair<View, String>>());
				finish();
			}
		}
	}

    /**
     * Restarts the countdown and rebuilds the same clozeText, then sets 完成 so checkResult grades
     * the next press.
     */
    private void retryCloze() {

        startTimer();
        showCloze(clozeText);
        check_result.setText("完成");
    }

    /**
     * Greys out and disables a used tile, or restores black text and enables it when its blank is
     * cleared.
     */
    private void setAnswerEnabled(View view, boolean enable) {
        if (view instanceof TextView) {
            TextView tv = ((TextView)view);
            tv.setTextColor(getResources().getColor(enable ? android.R.color.black : R.color.gray_e0e0e0));
        }
        view.setEnabled(enable);
    }

	/**
	 * Calls stopTimer first so no earlier Timer keeps ticking, and starts nothing while the
	 * activity is stopped. Ticks begin after 1 s and repeat every 100 ms. Each tick is posted to
	 * the UI thread because Timer runs its tasks on its own thread. With testTime 30, the bar
	 * fills after 300 ticks.
	 */
	private void startTimer() {
		stopTimer();
		if (resumed) {
			numberbar.setMax(testTime * 10);

			countdownTimer = new Timer();
			countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					WordClozeTestActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							numberbar.incrementProgressBy(1);
							int max = numberbar.getMax();
							// At a full bar, if every blank is filled (getEmptySpanIndex returns
							// -1), the answer is graded as if checked. Otherwise a dialog offers a
							// retry or moving on, and moving on records a failure first.
							if (numberbar.getProgress() >= max) {
								stopTimer();
                                if (resumed) {
                                    ArrayList<String> clozeAnswers = ClozeMaker.extractHiddenChars(exerciseMap, currentWord);

                                    String exerciseType = (String) exerciseMap.get(currentWord).get(0);

                                    if (clozeManager.getEmptySpanIndex() == -1) {
                                        checkAnswer(clozeAnswers, exerciseType);
                                    } else {
                                        DialogHelper.showTwoButtonDialog(WordClozeTestActivity.this, "Time's up", "重试还是下一个?",
                                            (dialog, which) ->WordClozeTestActivity.this.retryCloze(), "重试",
                                            new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                recordExerciseHistory(false);
                                                nextWord();
                                            }
                                        }, "下一个");
                                    }

                                }
							}
						}
					});
				}
			}, 1000, 100);

			// countdownView shows the remaining seconds in countdown_tv, and recordExerciseHistory
			// reads it.
			countdownView = new CountdownTimer(countdown_tv, testTime);
			countdownView.start();
		}
	}

	/**
	 * Dispatches on the button label. 重试 or 再填一次 restarts the cloze. 完成 grades only when no blank
	 * is empty, fading the next button back in, and otherwise warns 未完成. Any other label is
	 * ignored.
	 */
	@OnClick
	public void checkResult() {
        if (!check_result.getText().equals("重试") && !check_result.getText().equals("再填一次")) {
            if (check_result.getText().equals("完成")) {
                ArrayList<String> clozeAnswers = ClozeMaker.extractHiddenChars(exerciseMap, currentWord);
                String exerciseType = (String) exerciseMap.get(currentWord).get(0);

                if (clozeManager.getEmptySpanIndex() == -1) {
                    animateNextButton(false);
                    checkAnswer(clozeAnswers, exerciseType);
                } else {
                    ToastUtils.warning(this, "未完成", Toast.LENGTH_LONG, true).show();
                }
            }
        }
        else {
            retryCloze();
        }
	}

	@Override
	public void onSpanClick(TextView selectedTextView, int start, ClozeSpan beReplacedSpan) {
		//選中我的答案，再点击题目中空的地方
		Object tag = beReplacedSpan.tag;
		if (tag == null) return;
		if (tag instanceof View) {
			setAnswerEnabled(((View) tag), true);
		}
		beReplacedSpan.replaceText = "";
		beReplacedSpan.tag = null;
		clozetest_Tv.invalidate();
	}

	/**
	 * true fades next_act out and false fades it in, each over 1000 ms.
	 */
	public void animateNextButton(boolean enable) {
		ScratchAnimator animator;
		if (enable) {
			animator = ScratchAnimations.animate(next_act);
			animator.fadeOut();
		} else {
			animator = ScratchAnimations.animate(next_act);
			animator.fadeIn();
		}
		animator.duration(1000L);
		animator.start();
	}

	@OnClick
	public void next_wrod_or_act() {

		if (rel_word_info.getVisibility() == View.INVISIBLE) {
			ToastUtils.warning(this, "请先完成当前完形填空", Toast.LENGTH_SHORT, true).show();
			return;
		}
		nextWord();
	}

    @Override
    public void onClick(View view) {
        ArrayList<String> clozeAnswers = ClozeMaker.extractHiddenChars(exerciseMap, currentWord);
        if (view.getId() == R.id.mTvKey) {
            String choice = (String) view.getTag();
            if (TextUtils.isEmpty(choice)) {
                return;
            }
            int selectIndex;
            selectIndex = clozeManager.fillBlank(choice, view);//选中了,顺便设置内容


            logDebug(selectIndex);
            logDebug("点击的词：" + choice);

            if (selectIndex != -1) {//成功了
                setAnswerEnabled(view, false);
                ClozeSpan replaceSpan = clozeManager.getSpans().get(selectIndex);
                logDebug("replaceSpan:" + replaceSpan.replaceText);
                //validate
                if (clozeAnswers.get(selectIndex).toLowerCase().equals(choice.toLowerCase())) {
                    replaceSpan.correct = true;
                } else {
                    replaceSpan.correct = false;
                }
            }

            //validate done?
            if (selectIndex == clozeManager.getSpans().size() - 1) {
                logDebug("提示做题结果");

                //validate
                for (ClozeSpan span : clozeManager.getSpans()) {
                    logDebug(span.correct);
                    if (!span.correct) {
                        //toast
                        ToastUtils.error(this, "再检查一遍,红色代表填空错误", 3000).show();
                        break;
                    }
                }
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupEnterTransition();
		setContentView(R.layout.activity_word_clozetest);
		// Uses the shared list directly, and the same list is later handed to the overview screen
		// as an extra.
		bookwords = AppState.todayNewBookwords;

    	testTime = App.preferences.getInt("SETTINGS_KEY_LEARN_CLOZETEST_TIME", 30);
		wordAnimTime = App.preferences.getInt("SETTINGS_KEY_LEARN_CLOZETEST_WORDANIM_TIME", 5);

		popField = PopField.attach(this);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		setupToolbar(toolbar, "完形填空", "增加单词熟练度");
		loadWord(currentIndex);
		showWord(currentIndex);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the Timer so no more ticks are scheduled once the activity is destroyed.
		stopTimer();
	}

	@OnClick
	void onPhoneticsPlay(View view) {
		// Plays the pronunciation of the word at currentIndex and passes word_phonetic_player
		// along to AudioPlayer.
		AudioPlayer.play(bookwords.get(currentIndex).getWordPhoneticUrl(), this, word_phonetic_player);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Lets startTimer run and lets a timeout that arrives while visible be graded or prompt
		// the dialog.
		resumed = true;
	}

	@Override
	public void onStop() {
		super.onStop();

		// A timeout reached while stopped only stops the timer, without grading or showing a
		// dialog.
		resumed = false;
	}
    
    /**
     * Starts the intent with a scene transition built from pairList. nextWord passes an empty
     * list, so no shared views are animated.
     */
    protected void startOverviewActivity(Activity activity, Intent intent, ArrayList<Pair<View, String>> pairList) {
        ContextCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, ArrayUtil.toArray(pairList)).toBundle());
    }
}
