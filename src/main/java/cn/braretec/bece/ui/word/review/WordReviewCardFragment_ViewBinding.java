/*
 * Binding class for WordReviewCardFragment. The constructor assigns the three text views and the
 * card from the given view, wires the phonetic button to onPhoneticsPlay, and resolves both card
 * colors from the view's context. Each lookup throws if the id is absent or has the wrong type.
 */
package cn.braretec.bece.ui.word.review;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;
import cn.braretec.bece.view.review.choicequestion.AspectRatioCardView;

public class WordReviewCardFragment_ViewBinding implements Unbinder {

    public WordReviewCardFragment_ViewBinding(final WordReviewCardFragment fragment, View source) {
        fragment.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", TextView.class);
        fragment.word_def = Utils.findRequiredViewAsType(source, R.id.word_def, "field 'word_def'", TextView.class);
        fragment.review_word_phonetices = Utils.findRequiredViewAsType(source, R.id.review_word_phonetices, "field 'review_word_phonetices'", TextView.class);
        fragment.aspect_card = Utils.findRequiredViewAsType(source, R.id.aspect_card, "field 'aspect_card'", AspectRatioCardView.class);
        // The play button is fetched as a plain View first, so the same reference can be cast into
        // the field and can also take the click listener.
        View view = Utils.findRequiredView(source, R.id.word_phonetic_player, "field 'word_phonetic_player' and method 'onPhoneticsPlay'");
        fragment.word_phonetic_player = Utils.castView(view, R.id.word_phonetic_player, "field 'word_phonetic_player'", MaterialPlayPauseButton.class);
        // The debouncing listener collapses rapid repeated taps, so a quick double tap calls
        // onPhoneticsPlay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onPhoneticsPlay(v);
            }
        });

        // The colors are resolved from the view's context, giving the values named by the
        // @BindColor fields.
        Context context = source.getContext();
        fragment.colorKnowbg = ContextCompat.getColor(context, R.color.colorPrimary);
        fragment.colorNotKnowbg = ContextCompat.getColor(context, R.color.deep_gray);
    }

    @Override
    public void unbind() {
    }
}
