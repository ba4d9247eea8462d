/*
 * Binds each CardState of the filter stack to its card view: word and phonetic text, a progress
 * counter, a play button for the phonetic audio, and a tap that opens the word popup. The "too
 * easy" button flies the word toward the fab and runs a bounce-then-grow animation. Only when that
 * animation stops is the card removed from activity.cards, the progress of later cards renumbered,
 * and the swipe reported as CENTER.
 */
package cn.braretec.bece.ui.word;

import android.content.Context;
import android.widget.TextView;

import cn.braretec.bece.AudioPlayer;
import cn.braretec.bece.R;
import cn.braretec.bece.card.CardState;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.helper.WordFliterHelper;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;
import cn.braretec.bece.view.popup.WordPopups;

import com.github.florent37.viewanimator.ViewAnimator;

import lib.adapter.recycler.base.SimpleRecyclerAdapter;
import lib.adapter.recycler.base.SimpleViewHolder;

import java.util.List;

/**
 * A swipe card of the old filter screen: the word coloured by its sorting (position 0 red, 1
 * green), its audio, its word card popup and its "too easy" button.
 */
class WordCardAdapter extends SimpleRecyclerAdapter<CardState> {
    private final WordFliterActivity activity;

    WordCardAdapter(WordFliterActivity activity, Context context, List<CardState> cards, int layout) {
        super(context, cards, layout);
        this.activity = activity;
    }

    @Override
    public void bindItem(SimpleViewHolder holder, CardState card) {
        Bookword bookword = card.getWord();
        TextView wordView = holder.getView(R.id.word_fliter_if_know);
        if (card.getPosition() == 0) {
            wordView.setBackgroundResource(R.drawable.shape_bg_red_rounded_rect);
        } else if (card.getPosition() == 1) {
            wordView.setBackgroundResource(R.drawable.shape_bg_green_rounded_rect);
        }
        holder.setText(R.id.word_fliter_if_know, bookword.getWord() + "\n" + bookword.getWordPhonetic());
        // Progress is 0-based, so the first of 12 cards reads "1 /12"; the total is the adapter's
        // current item count, which drops as cards are removed.
        holder.setText(R.id.tvPrecent, card.getProgress() + 1 + " /" + getItemCount());
        MaterialPlayPauseButton player = holder.getView(R.id.word_phonetic_player);
        player.setOnClickListener(v -> AudioPlayer.play(bookword.getWordPhoneticUrl(), activity, player));
        holder.getView(R.id.swipe_fliter_card).setOnClickListener(v ->
                WordPopups.showWordCard(activity, wordView, bookword, activity.planMode != 1, true));
        holder.getView(R.id.too_easy).setOnClickListener(v -> {
            activity.animateFlyToFab(wordView);
            ViewAnimator.animate(wordView).duration(500L).bounceIn()
                    .thenAnimate(wordView).scale(3.0f).alpha(0.25f).accelerate().duration(500L)
                    .onStop(() -> {
                        // The word explodes and its card leaves the stack as "too easy"; later
                        // cards close the gap in their progress.
                        activity.explosionField.explode(wordView);
                        // Removing the card first means the renumbering loop below only visits the
                        // cards that remain.
                        activity.cards.remove(card);
                        for (CardState other : activity.cards) {
                            // Later cards move up by one, e.g. removing progress 3 from 0..5 turns
                            // 4 and 5 into 3 and 4, so progress stays gap-free.
                            if (other.getProgress() > card.getProgress()) {
                                other.setProgress(other.getProgress() - 1);
                            }
                        }
                        activity.cardAdapter.notifyDataSetChanged();
                        // Reported after the list and adapter are updated, so the activity handles
                        // the swipe with the card already gone.
                        activity.onCardSwiped(card, WordFliterHelper.CardDirection.CENTER);
                    }).start();
        });
    }
}
