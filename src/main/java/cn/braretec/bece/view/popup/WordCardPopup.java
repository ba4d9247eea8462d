/*
 * Builds a popup card for one Bookword. It fills in the word, phonetic, definition and example
 * sentence, and wires up the audio buttons and a like toggle that saves the word. Its buttons open
 * the cloze-test, translation, sentence-cloze, example-sentence and dictionary screens. Some of
 * those screens get the word as an intent extra and others read AppState.currentBookword, so that
 * field is set just before those launches. Construction ends by calling
 * BookwordRecordDao.saveRecordPlus, so every card built counts once.
 */
package cn.braretec.bece.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import cn.braretec.bece.App;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.AudioPlayer;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.clozetest.WordClozeTestSingleActivity;
import cn.braretec.bece.ui.dict.WordDictActivity;
import cn.braretec.bece.ui.sentence.SentenceClozeTestActivity;
import cn.braretec.bece.ui.sentence.WordSentenceActivity;
import cn.braretec.bece.ui.trans.TransActivity;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;
import cn.braretec.ui.level3.span.spansimpletext.Range;
import cn.braretec.ui.level3.span.spansimpletext.OnTextClickListener;
import cn.braretec.ui.level3.span.spansimpletext.PrivacyDialogBuilder;

import java.util.ArrayList;

/**
 * onClick handles only the sentence-cloze and translation buttons. The other buttons get lambdas
 * in the constructor.
 */
public class WordCardPopup extends CircularRevealPopupWindow implements View.OnClickListener {
    /**
     * Must be an Activity, because every launch casts it to Activity for the scene transition.
     */
    Context context;
    Bookword bookword;

    TextView wordView;
    TextView phoneticView;
    TextView defView;
    TextView sentenceView;
    TextView sentenceDefView;

    Button clozeTestButton;
    Button transButton;
    Button sentenceClozeButton;
    Button moreSentencesButton;
    Button moreInfoButton;

    CheckBox likeCheckBox;

    MaterialPlayPauseButton wordPlayer;
    MaterialPlayPauseButton sentencePlayer;
    public WordCardPopup(
            Context context,
            Bookword bookword,
            boolean canClozeTest
    ) {
        this.context = context;
        this.bookword = bookword;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_popup_word_card, null);
        setContentView(rootView);

        this.wordView = rootView.findViewById(R.id.word);
        this.phoneticView = rootView.findViewById(R.id.word_phonetic);
        this.defView = rootView.findViewById(R.id.word_def);
        this.sentenceView = rootView.findViewById(R.id.word_sen);
        this.sentenceDefView = rootView.findViewById(R.id.word_sen_def);
        this.clozeTestButton = rootView.findViewById(R.id.cloze_test_it);
        this.transButton = rootView.findViewById(R.id.bt_trans_it);
        this.sentenceClozeButton = rootView.findViewById(R.id.bt_sentence_clozetest);
        this.moreSentencesButton = rootView.findViewById(R.id.btn_more_sentences);
        this.moreInfoButton = rootView.findViewById(R.id.more_info);

        likeCheckBox = rootView.findViewById(R.id.action_word_like);
        wordView.setText(bookword.getWord());

        // Runs before isLike is read below, so it precedes the checkbox's initial state.
        BookwordRecordDao.getRecord(bookword);
        likeCheckBox.setChecked(bookword.isLike());
        // The listener is set after setChecked, so showing the stored state does not trigger a
        // save. Each later toggle writes the whole bookword through App.liteOrm.
        likeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bookword.setLike(isChecked);
            App.liteOrm.save(bookword);
        });

        sentenceClozeButton.setOnClickListener(this);
        transButton.setOnClickListener(this);

        // When cloze testing is not allowed, the whole cloze layout is hidden and the button gets
        // no listener.
        if (canClozeTest) {
            rootView.findViewById(R.id.closetest_layout).setVisibility(View.VISIBLE);
            clozeTestButton.setOnClickListener(v -> {
                // An empty pair list gives a scene transition with no shared elements.
                ArrayList<Pair> pairs = new ArrayList<>();
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (Activity) context, ArrayUtil.toArray(pairs));
                ContextCompat.startActivity(
                        context,
                        new Intent(context, WordClozeTestSingleActivity.class).putExtra("bookword", bookword),
                        options.toBundle()
                );
                // Dismissed after launch, like the onClick launches. The more-sentences and
                // more-info launches leave the popup showing.
                dismiss();
            });
        }else {
            rootView.findViewById(R.id.closetest_layout).setVisibility(View.GONE);
        }

        wordPlayer = rootView.findViewById(R.id.word_phonetic_player);
        // Each player passes itself to AudioPlayer.play along with the URL it plays.
        wordPlayer.setOnClickListener(v -> AudioPlayer.play(
                bookword.getWordPhoneticUrl(),
                context,
                wordPlayer
        ));

        sentencePlayer = rootView.findViewById(R.id.word_sen_player);
        sentencePlayer.setOnClickListener(v -> AudioPlayer.play(
                bookword.getWordSentenceUrl(),
                context,
                sentencePlayer
        ));

        phoneticView.setText(bookword.getWordPhonetic());
        defView.setText(bookword.getWordDef());
        //高亮例句中的当前单词，点击该单词时播放单词发音。
        PrivacyDialogBuilder builder = PrivacyDialogBuilder.create(context,bookword.getWordSentence());
        builder.highlight(bookword.getWord());
        builder.bold();
        builder.scaleSize((float) 1.1);
        builder.textColor(R.color.colorAccent);
        // Clicking the highlighted word plays the word audio, not the sentence audio, and passes
        // wordPlayer as the button.
        builder.onClick(new OnTextClickListener() {

            @Override
            public void onClicked(CharSequence text, Range range, Object data) {
                AudioPlayer.play(
                        bookword.getWordPhoneticUrl(),
                        context,
                        wordPlayer
                );
            }
        });
        builder.attachTo(sentenceView);
        sentenceView.setText(builder);

        sentenceDefView.setText(bookword.getWordSentenceDef());
        moreSentencesButton.setOnClickListener(v -> {
            // The target screen receives the word through AppState.currentBookword, not an intent
            // extra, so it must be set before startActivity.
            AppState.currentBookword = bookword;
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (Activity) context, ArrayUtil.toArray(new ArrayList<>()));
            ContextCompat.startActivity(
                    context,
                    new Intent(context, WordSentenceActivity.class),
                    options.toBundle()
            );
        });
        // The dictionary link appears only for words with isExt set. Otherwise its layout is
        // hidden and the button has no listener.
        if (bookword.isExt()) {
            rootView.findViewById(R.id.more_layout).setVisibility(View.VISIBLE);
            moreInfoButton.setOnClickListener(v -> {
                // Set before launch for the same reason as the more-sentences button:
                // WordDictActivity is started with no extras.
                AppState.currentBookword = bookword;
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (Activity) context, ArrayUtil.toArray(new ArrayList<>()));
                ContextCompat.startActivity(
                        context,
                        new Intent(context, WordDictActivity.class),
                        options.toBundle()
                );
            });
        } else {
            rootView.findViewById(R.id.more_layout).setVisibility(View.GONE);
        }

        // Sized, focused and animated the same way as SimpleWordPopup, so the circular reveal from
        // the parent class is the only entry effect.
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(0);

        // Runs at the end of construction, so building a card calls saveRecordPlus with
        // AppConfig.recordPlusValue even if the card is never shown.
        BookwordRecordDao.saveRecordPlus(bookword, AppConfig.recordPlusValue);
    }

    /**
     * Dispatches on view id. Only the two buttons registered with this listener reach it, and any
     * other id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.bt_sentence_clozetest:
                ArrayList<Pair> pairs = new ArrayList<>();
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (Activity) context, ArrayUtil.toArray(pairs));
                // Sentence cloze gets the word and its sentence fields as extras, unlike
                // translation, which reads AppState.currentBookword.
                ContextCompat.startActivity(
                        context,
                        new Intent(context, SentenceClozeTestActivity.class)
                                .putExtra("bookword", bookword)
                                .putExtra("sentence",bookword.getWordSentence())
                                .putExtra("sentenceDef",bookword.getWordSentenceDef())
                                .putExtra("sentenceUrl",bookword.getWordSentenceUrl()),
                        options.toBundle()
                    );
                // Closes the card once the sentence-cloze screen is launched.
                dismiss();
                break;
                case R.id.bt_trans_it:
                    // Set before launch because TransActivity is started with no extras.
                    AppState.currentBookword = bookword;
                    pairs = new ArrayList<>();
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            (Activity) context, ArrayUtil.toArray(pairs));
                    ContextCompat.startActivity(
                        context,
                        new Intent(context, TransActivity.class),
                        options.toBundle()
                    );
                dismiss();
                break;
        }
    }
}
