/*
 * Fills each swipe card from a CardState, using the activity that owns the card list for its
 * shared state and callbacks. Binding colours the word box by the card's sort position and shows
 * the word with its phonetic and a "progress / total" counter. It also wires three taps: play the
 * pronunciation, open the word popup, and mark the word too easy. The too-easy path runs the
 * activity's flying-dot animation and then this card's own animation. Only when that animation
 * stops does it remove the card, renumber the rest and report a CENTER swipe back to the activity.
 */
package cn.braretec.bece.ui.word.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import lib.adapter.recycler.base.SimpleRecyclerAdapter;
import lib.adapter.recycler.base.SimpleViewHolder;

import cn.braretec.bece.AudioPlayer;
import cn.braretec.bece.R;
import cn.braretec.bece.card.CardState;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.helper.WordFliterHelper;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;
import cn.braretec.bece.view.popup.WordPopups;

import java.util.List;

class CardAdapter extends SimpleRecyclerAdapter<CardState> {
    CardAdapter(WordFliterActivity wordFliterActivity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = wordFliterActivity;
    }



    /**
     * Owning activity; the adapter reads and changes its cardList, cardAdapter, explosionField and
     * planMode, and calls flyToTooEasy and onCardSwiped on it.
     */
    final WordFliterActivity activity;

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int i) {
        super.onBindViewHolder(holder, i);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return super.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public void bindItem(final SimpleViewHolder holder, final CardState cardState) {
        final TextView wordView;
        final Bookword bookword = cardState.getWord();
        wordView = (TextView) holder.getView(R.id.word_fliter_if_know);
        int status = cardState.getPosition();
        // Position 0 (left) shows red and 1 (right) shows green. Other positions show the
        // layout's own background.
        if (status == 0) {
            wordView.setBackgroundResource(R.drawable.shape_bg_red_rounded_rect);
        } else if (status == 1) {
            wordView.setBackgroundResource(R.drawable.shape_bg_green_rounded_rect);
        } else {
            wordView.setBackgroundResource(R.color.colorPrimary);
        }
        holder.setText(R.id.word_fliter_if_know, bookword.getWord() + "\n" + bookword.getWordPhonetic());
        // Progress is zero-based, so a card with progress 0 in a list of 10 items shows "1 /10".
        holder.setText(R.id.tvPrecent, cardState.getProgress() + 1 + " /" + getItemCount());
        MaterialPlayPauseButton materialPlayPauseButton = (MaterialPlayPauseButton) holder.getView(R.id.word_phonetic_player);
        materialPlayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayer.play(bookword.getWordPhoneticUrl(), activity, materialPlayPauseButton);
            }
        });
        ((CardView) holder.getView(R.id.swipe_fliter_card)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first flag passed to the popup is false only in planMode 1 and true for any
                // other mode.
                WordPopups.showWordCard(activity, wordView, bookword, activity.planMode != 1, true);
            }
        });
        ((Button) holder.getView(R.id.too_easy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final TextView wordBox = (TextView) holder.getView(R.id.word_fliter_if_know);
                // The dot flies from the word box to the too-easy button at the same time as the
                // box itself bounces in, then grows to three times its size while fading to a
                // quarter of its opacity; each stage runs 500 ms.
                activity.flyToTooEasy(wordView);
                com.github.florent37.viewanimator.AnimationBuilder scratchAnimator = com.github.florent37.viewanimator.ViewAnimator.animate(wordBox);
                scratchAnimator.duration(500L);
                scratchAnimator.bounceIn();
                com.github.florent37.viewanimator.AnimationBuilder scratchAnimatorRow = scratchAnimator.thenAnimate(wordBox);
                scratchAnimatorRow.scale(3.0f);
                scratchAnimatorRow.alpha(0.25f);
                com.github.florent37.viewanimator.ViewAnimator scratchAnimatorDownRow = scratchAnimatorRow.accelerate();
                scratchAnimatorDownRow.duration(500L);

                // After the animation, explode the word and drop its card as "too easy"
                scratchAnimatorDownRow.onStop(new com.github.florent37.viewanimator.AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        activity.explosionField.explode(wordBox);
                        // Cards above the removed one move down by one so progress stays a gapless
                        // 0..n-1 run. For example, removing progress 2 from cards 0..4 turns 3 and
                        // 4 into 2 and 3.
                        int old_position = cardState.getProgress();
                        activity.cardList.remove(cardState);
                        for(CardState other : activity.cardList){
                            if(other.getProgress() > old_position){
                                other.setProgress(other.getProgress() - 1);
                            }
                        }
                        activity.cardAdapter.notifyDataSetChanged();

                        // This call comes after the removal, so the card is no longer in cardList.
                        // The next-step check and the later known/unknown split therefore skip it,
                        // and the word is tracked only through tooEasyWords.
                        activity.onCardSwiped(cardState, WordFliterHelper.CardDirection.CENTER);
                    }
                });


                scratchAnimatorDownRow.start();
            }
        });


    }


}
