package cn.braretec.bece.ui.practice.nines;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the nine-word grid; the cards' own entrance is run by animateCards.
 */
public class CardItemAnimator extends DefaultItemAnimator {

    public CardItemAnimator(Context context) {
        super();
    }
}
