/*
 * A single review card holds one Bookword and shows its word, phonetic and definition. When
 * filtering is enabled, its card color comes from the word's filter status in BookwordRecordDao.
 * The flag and the word are stored in the fragment's arguments so onCreate can read them back
 * after re-creation, which means setBookword needs the bundle that the one-argument constructor
 * creates. Tapping the phonetic button plays the word's audio, and a drag-layout click stores the
 * word in AppState and opens TransActivity with a scene transition.
 */
package cn.braretec.bece.ui.word.review;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.braretec.bece.AppState;
import cn.braretec.bece.AudioPlayer;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.ui.LogFragment;
import cn.braretec.bece.ui.trans.TransActivity;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;
import cn.braretec.bece.view.review.choicequestion.AspectRatioCardView;
import cn.braretec.bece.view.review.choicequestion.DragLayout;

import java.util.ArrayList;

/**
 * One review card for a single word. When filtering is on, the card background shows the word's
 * filter status. Lint is silenced because of the constructor that takes an argument; its values
 * are also kept in the arguments, so a card re-created by the FragmentManager has them.
 */
@SuppressLint("ValidFragment")
public class WordReviewCardFragment extends LogFragment implements DragLayout.DragClickListener {

    @BindView(R.id.word)
    TextView word;
    @BindView(R.id.word_def)
    TextView word_def;
    @BindView(R.id.review_word_phonetices)
    TextView review_word_phonetices;
    @BindView(R.id.word_phonetic_player)
    MaterialPlayPauseButton word_phonetic_player;
    @BindView(R.id.aspect_card)
    AspectRatioCardView aspect_card;
    /**
     * Card color for a known word, and for every card when filtering is off.
     */
    @BindColor(R.color.colorPrimary)
    int colorKnowbg;
    /**
     * Card color used only when filtering is on and the filter status is 0.
     */
    @BindColor(R.color.deep_gray)
    int colorNotKnowbg;

    /**
     * Word shown by this card; it is set through setBookword and restored from the arguments in
     * onCreate.
     */
    Bookword bookword;
    /**
     * Record for the word, loaded in onCreateView; its filter status picks the card color.
     */
    RecordBookword recordBookword;

    boolean filterEnabled;

    /**
     * filterEnabled decides whether the card color follows the word's filter status. When it is false, every
     * card gets the "known" color.
     */
    public WordReviewCardFragment(boolean filterEnabled){
        this.filterEnabled = filterEnabled;
        Bundle args = new Bundle();
        args.putBoolean("filterEnabled", filterEnabled);
        setArguments(args);
    }

    /**
     * No-argument constructor for the FragmentManager; it sets no arguments itself, so onCreate
     * reads the bundle the framework restores.
     */
    public WordReviewCardFragment(){
    }

    @Override
    public void onTransitionRequested() {
        // The word is handed to the next screen through AppState.currentBookword, not through the
        // Intent.
        AppState.currentBookword = bookword;
        final ArrayList<Pair<View, String>> pairsList = new ArrayList<>();

        // The pair list is empty, so the scene transition runs with no shared elements.
        Pair<View, String>[] pairs = ArrayUtil.toArray(pairsList);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs);
        ContextCompat.startActivity(getActivity(), new Intent(getActivity(), TransActivity.class), options.toBundle());
    }

    @Override
    public void onDragExpanded() {
        System.out.println("expand：显示基础复习操作");

    }

    public void setBookword(Bookword bookword){
        this.bookword = bookword;
        // Stored in the arguments so onCreate can restore the word; getArguments() must already
        // return a bundle, as it does after the one-argument constructor.
        getArguments().putSerializable("bookword", bookword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing filterEnabled key reads as false, and a missing bookword reads as null.
        filterEnabled = getArguments().getBoolean("filterEnabled");
        bookword = (Bookword) getArguments().getSerializable("bookword");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not taken from the
        // container.
        View view = inflater.inflate(R.layout.fragment_word_review_card, null);
        ButterKnife.bind(this, view);

        // The record is fetched on each view creation, so the color reflects the status at that
        // moment.
        recordBookword = BookwordRecordDao.getRecord(bookword);

        // Unknown words are only highlighted when filtering is enabled
        if (!filterEnabled || recordBookword.getFilterStatus() == 1){
            aspect_card.setCardBackgroundColor(colorKnowbg);
        }else if (recordBookword.getFilterStatus() == 0){
            // Example: with filtering on, status 1 takes the first branch and status 0 this one;
            // any other value sets no color and leaves the layout's default.
            aspect_card.setCardBackgroundColor(colorNotKnowbg);
        }

       
        DragLayout drag_layout = view.findViewById(R.id.drag_layout);

        word.setText(bookword.getWord());
        review_word_phonetices.setText(bookword.getWordPhonetic());
        word_def.setText(bookword.getWordDef());

        // The card receives the drag layout's callbacks, onTransitionRequested and onDragExpanded.
        drag_layout.setDragClickListener(this);

        return  view;
    }

    /**
     * No id is given here; the generated binding attaches this handler to the phonetic play
     * button.
     */
    @OnClick
    void onPhoneticsPlay(View v){
        // Plays the word's phonetic audio URL and passes the button along to the player.
        AudioPlayer.play(bookword.getWordPhoneticUrl(), getActivity(), word_phonetic_player);
    }
}
