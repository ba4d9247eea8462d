/*
 * Runs a cloze exercise for one word. bind takes a Bookword, builds the blanked form of its word
 * and lays a card with word, phonetic and definition over the container. initCloze then shows the
 * blanked text, fills the flow layout with letter keys and starts timing. Tapping a key fills a
 * blank through ClozeHelper and marks that span correct or wrong, and tapping a filled span
 * empties it again. checkAnswers grades a fully filled word, highlights wrong letters and stores
 * one history record per round. bind must run before initCloze, and initCloze before any tap or
 * check, since these rely on wordMap, clozeText, clozeManager and startTime.
 */
package cn.braretec.bece.ui.clozetest;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretec.bece.AppConfig;
import cn.braretec.bece.R;
import cn.braretec.bece.cloze.ClozeFlowLayout;
import cn.braretec.bece.cloze.ClozeHelper;
import cn.braretec.bece.cloze.ClozeSpan;
import cn.braretec.bece.db.dao.BookwordExerciseHistoryDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.learn.BracketParser;
import cn.braretec.bece.learn.ClozeMaker;
import cn.braretec.bece.helper.DialogHelper;
import cn.braretec.ui.level3.text.span.SpannableTextBuilder;
import cn.braretec.ui.level3.text.span.SpanStyle;

import toast.util.ToastUtils;

import x.how.kit.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as the listener for both key taps and span taps, so one instance carries the blank state
 * between them.
 */
public class ClozeTestView extends RelativeLayout implements ClozeSpan.ClozeSpanListener, View.OnClickListener{

    RelativeLayout clozeContainer;

    TextView clozeTextView;

    ClozeFlowLayout flowLayout;

    View wordView;
    Bookword bookword;

    /**
     * Overwritten by getClozeData, so answers and grading always use the bound word.
     */
    String word = "abandon";

    /**
     * Result of ClozeMaker.buildCloze, keyed by the word. Entry 0 of the list is the
     * hidden-position digit string and entry 1 is the cloze text.
     */
    HashMap<String, ArrayList> wordMap;

    private String clozeText;

    private ClozeHelper clozeManager;

    /**
     * startTime is set at the end of initCloze and endTime when checkAnswers first records; their
     * DateUtil.diff is stored as the duration.
     */
    Date startTime;
    Date endTime;

    /**
     * Cleared by initCloze and set once checkAnswers writes a history row, so repeated checks in
     * one round record only once.
     */
    boolean historyRecorded;

    /**
     * The layout is inflated with this view as its parent, so the container, text view and flow
     * layout are found in it. The context field is set first because later view creation reads it.
     */
    public ClozeTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.view_clozetestview, this);
        clozeContainer = root.findViewById(R.id.rel_clozetest);
        clozeTextView = root.findViewById(R.id.clozetest_Tv);
        flowLayout = root.findViewById(R.id.mFlow);
    }

    private void recordExercise(boolean right, int duration){
        BookwordExerciseHistoryDao.addExerciseHistory(bookword,right, duration, 1);
    }

    /**
     * Builds a full-size, centred card with word, phonetic and definition on three lines and adds
     * it on top of the cloze container. bookword must already be set.
     */
    public TextView createWordView() {
        TextView word = new TextView(context);
        word.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        word.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimaryDark));

        word.setGravity(Gravity.CENTER);
        word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        word.setLayoutParams(layoutParams);
        word.setText(bookword.getWord() + "\n" + bookword.getWordPhonetic() + "\n" + bookword.getWordDef());

        clozeContainer.addView(word);
        return word;
    }

    // 变色回调方法
    @Override
    public void onSpanClick(TextView textView, int i, ClozeSpan clozeSpan) {
        // The span's tag holds what filled it; a null tag means the blank is already empty and
        // there is nothing to undo.
        Object view = clozeSpan.tag;
        if (view == null){
            return;
        }
        if (view instanceof View) {
            setKeyEnabled((View) view, true);
        }
        // Clearing the text and tag makes the span an empty blank again that a later key tap can
        // fill. invalidate redraws because the span was changed in place.
        clozeSpan.replaceText = "";
        clozeSpan.tag = null;
        clozeTextView.invalidate();
    }

    public static void log(Object log){
        if (AppConfig.DEBUG){
            lib.kit.core.Logger.log("Bece", "log: " + log.toString());
        }
    }

    /**
     * Each key carries its letter both as text and as tag, and onClick reads the tag. All keys
     * share one MarginLayoutParams with a 10dp right gap.
     */
    private void addAnswerKey(MarginLayoutParams layoutParams, String key) {
        View answerItem = inflate(context, R.layout.item_task_answer, null);
        TextView keyTv = answerItem.findViewById(R.id.mTvKey);
        keyTv.setText(key);
        keyTv.setTag(key);
        keyTv.setOnClickListener(this);
        flowLayout.addView(answerItem, layoutParams);
    }

    private void getClozeData() {
        word = bookword.getWord();
        bookword.getWordDef();
        wordMap = ClozeMaker.buildCloze(word);
        // Takes entry 1 of the word's list as the text shown with blanks; a map without the word
        // as key makes this throw NullPointerException.
        clozeText = (String) wordMap.get(word).get(1);
    }

    /**
     * Disabled keys turn light gray and stop taking clicks, while re-enabled keys return to black.
     */
    private void setKeyEnabled(View button, boolean enabled) {
        if (button instanceof TextView) {
            ((TextView) button).setTextColor(getResources().getColor(enabled ? android.R.color.black : R.color.gray_e0e0e0));
        }
        button.setEnabled(enabled);
    }

    public int dpToPx(float dp) {
        if (displayMetrics == null) {
            displayMetrics = getResources().getDisplayMetrics();
        }

        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        int value = (int) ((dp * displayMetrics.density) + 0.5f);

        // Clamps to at least one pixel, so 0.2dp at density 1 (0.7, cast to 0) still yields 1.
        value = value <= 0 ? 1 : value;

        return value;
    }

    @Override
    public void onClick(View v) {
        // The hidden letters in blank order are computed fresh on each click; index i pairs with
        // span i.
        ArrayList<String> clozeAnswers = ClozeMaker.extractHiddenChars(wordMap, word);
        if (v.getId() == R.id.mTvKey){
            String key = (String) v.getTag();
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // 修改span内的文字,返回替换文字span的下标值
            int replaceIndex = clozeManager.fillBlank(key, v);
            log(replaceIndex);
            log("点击的词：" + key);

            // 当有空格可替换时,即不等于-1时
            if (replaceIndex != -1){
                // 设置键盘不可点击
                setKeyEnabled(v, false);
                ClozeSpan clozeSpan = clozeManager.getSpans().get(replaceIndex);
                log("replaceSpan:" + clozeSpan.replaceText);
                // Case is ignored, so key "A" for a hidden "a" counts as correct.
                if (clozeAnswers.get(replaceIndex).toLowerCase().equals(key.toLowerCase())){
                    clozeSpan.correct = true;
                } else {
                    clozeSpan.correct = false;
                }
            }

            // 判断最后一个答题结果并提示
            if (replaceIndex == clozeManager.getSpans().size()-1){
                log("提示做题结果");
                for (ClozeSpan clozeSpan : clozeManager.getSpans()) {
                    log(clozeSpan.correct);
                    if (!clozeSpan.correct){
                        ToastUtils.error(getContext(),"再检查一遍,红色代表填空错误", 3000).show();
                        break;
                    }
                }
            }
        }
    }

    public int checkAnswers(){
        int result = 1;
        ArrayList<String> clozeAnswers = ClozeMaker.extractHiddenChars(wordMap, word);
        log(clozeAnswers);
        String hideCharIndex = (String) wordMap.get(word).get(0);
        // A value of -1 means no blank is left empty; otherwise grading is skipped and -1 is
        // returned.
        if (clozeManager.getEmptySpanIndex() == -1){
            SpannableTextBuilder builder = new SpannableTextBuilder();
            // The answers are split on commas, one per blank in span order, so split[current]
            // pairs with clozeAnswers.get(current).
            String[] split = clozeManager.getAnswers().split(",");
            // Walks each position of the word. A '0' digit marks a blank whose entry is
            // split[current], and any other digit marks a visible letter kept white; for "cat"
            // with digits "101", only "a" is a blank, compared with split[0]. Every character must
            // be a digit or parseInt throws.
            char [] hideCharIndexChars = hideCharIndex.toCharArray();
            int current = 0;
            int i = 0;
            for (char hideCharIndexChar : hideCharIndexChars){
                if (Integer.parseInt(String.valueOf(hideCharIndexChar)) == 0){
                    if (split[current].toLowerCase().equals(clozeAnswers.get(current).toLowerCase())){
                        // A correct blank shows the word's own letter in bold white, and a wrong
                        // one shows the word's letter in gray at 1.5 times size. The rebuilt text
                        // therefore reveals the answer and marks each miss.
                        String s = String.valueOf(word.charAt(i));
                        SpanStyle textStyle = new SpanStyle();
                        textStyle.setColor(Color.WHITE);
                        textStyle.setBold();
                        builder.appendStyled(s, textStyle);
                    } else {
                        String s = String.valueOf(word.charAt(i));
                        SpanStyle textStyle = new SpanStyle();
                        textStyle.setColor(Color.GRAY);
                        textStyle.setRelativeSize(1.5f);
                        builder.appendStyled(s, textStyle);
                        result = 0;
                    }
                    current++;
                } else {
                    builder.appendColored(String.valueOf(word.charAt(i)), Color.WHITE);
                }
                i++;
            }

            // 记录做题结果到数据库
            if (!historyRecorded){
                // Only the first complete check after initCloze is stored; later checks in the
                // same round still grade but write nothing.
                endTime = new Date();
                int duration = (int) DateUtil.diff(endTime, startTime);
                recordExercise(result == 1, duration);
                historyRecorded = true;
            }

            // Only a wrong result replaces the cloze text with the graded word and shows the
            // tooltip; a fully correct result leaves the display as it is.
            if (result == 0){
                clozeTextView.setText(builder.build());
                clozeTextView.setMovementMethod(LinkMovementMethod.getInstance());
                DialogHelper.showTooltip(context, clozeTextView, "灰色为没有填对的字母", Gravity.TOP);
            }
        } else {
            result = -1;
        }
        // Returns 1 when all blanks match, 0 when any differs, and -1 when a blank is still empty.
        return result;
    }

    public void bind(Bookword bookword){
        // 设置 bookword
        setBookword(bookword);
        // 准备数据,目前已出结果
        getClozeData();
        // 生成view
        wordView = createWordView();

    }

    Context context;
    public DisplayMetrics displayMetrics;

    public void initCloze() {
        // A new ClozeHelper replaces the old one, so earlier fills are discarded each time
        // initCloze runs.
        clozeManager = new ClozeHelper();

        // 出题
        String[] chars = BracketParser.fillRandomLetters(clozeText, 18);
        // 携带下划线生成字符串
        clozeManager.bind(this, clozeTextView, clozeText, true);
        // 设置间隔
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = dpToPx(10);

        // 先销毁所有 view ,然后重新填入
        if (flowLayout != null){
            flowLayout.removeAllViews();
        }
        // 填充词语
        for (int i = 0; i < chars.length; i++) {
            // One key is added per entry that fillRandomLetters returned for the cloze text and
            // 18, in the array's order.
            addAnswerKey(layoutParams, chars[i]);
        }

        com.github.florent37.viewanimator.AnimationBuilder viewAnimator = com.github.florent37.viewanimator.ViewAnimator.animate(clozeTextView);
        viewAnimator.dp();
        viewAnimator.translationY(0f, -25f);
        viewAnimator.alpha(0f, 1f);
        viewAnimator.duration(1000L);
        viewAnimator.decelerate().start();
        // Timing starts after the keys exist, and the record flag is reset so this round's first
        // full check is stored.
        startTime = new Date();
        historyRecorded = false;
    }

    public void setBookword(Bookword bookword) {
        this.bookword = bookword;
        // The plain word stays shown until initCloze rebinds the text view with blanks.
        clozeTextView.setText(bookword.getWord());
    }
}
