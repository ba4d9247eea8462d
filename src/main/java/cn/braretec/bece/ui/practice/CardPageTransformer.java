/*
 * Scales and lifts cards in a ViewPager as the user swipes between them. The constructor registers
 * this object as a page-change listener, and onPageScrolled produces the whole effect;
 * transformPage does nothing. On each scroll frame it works out the direction by comparing the new
 * offset with the previous one. It then moves the leaving card toward scale 1 and base elevation,
 * and the arriving card toward scale 1.1 and eight times base elevation. setActive switches
 * scaling on or off and animates the current card between 1 and 1.1, while elevation changes in
 * either mode.
 */
package cn.braretec.bece.ui.practice;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class CardPageTransformer implements ViewPager.PageTransformer, ViewPager.OnPageChangeListener {
    private CardPageProvider provider;
    private float lastOffset;
    private ViewPager viewPager;

    private boolean active;

    public CardPageTransformer(ViewPager viewPager, CardPageProvider provider) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.provider = provider;
    }

    public void setActive(boolean active){
        // Only a change of state animates anything; calling with the value already held just
        // stores it.
        if (this.active&&!active){
            CardView card = provider.getCardView(viewPager.getCurrentItem());
            if (card != null) {
                card.animate().scaleY(1).scaleX(1);
            }
        }else if (!this.active&&active){
            CardView card = provider.getCardView(viewPager.getCurrentItem());
            if (card!=null){
                card.animate().scaleY(1.1f).scaleX(1.1f);
            }
        }
        this.active = active;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float realOffset;
        int nextPosition;
        int currentPosition;
        float baseElevation = provider.getBaseElevation();
        // An offset smaller than the previous one means a backward swipe: position+1 is leaving
        // and position is arriving, so the offset is flipped. Example: last 0.6, now 0.4 gives
        // currentPosition = position+1 and realOffset 0.6.
        if (lastOffset > positionOffset) {
            currentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            realOffset = positionOffset;
            currentPosition = position;
            nextPosition = position + 1;
        }

        // Skips the frame when either index is past the last page; with a count of 5 and position
        // 4, nextPosition 5 is out of range.
        if (nextPosition > provider.getCount()-1||currentPosition>provider.getCount()-1){
            return;
        }

        CardView currentCard = provider.getCardView(currentPosition);

        if (currentCard != null) {
            if (active) {
                // The leaving card shrinks from 1.1 at offset 0 to 1.0 at offset 1; at offset 0.25
                // it is 1.075.
                float realScale = (float) (1 + 0.10 * (1 - realOffset));
                currentCard.setScaleX(realScale);
                currentCard.setScaleY(realScale);
            }
            // Elevation runs from 8x base at offset 0 down to base at offset 1; with base 2 and
            // offset 0.5 that is 2 + 2*7*0.5 = 9.
            currentCard.setCardElevation(baseElevation + baseElevation * (7) * (1 - realOffset));
        }

        CardView nextCard = provider.getCardView(nextPosition);

        // We might be scrolling fast enough so that the next (or previous) card
        // was already destroyed or a fragment might not have been created yet
        if (nextCard != null) {
            if (active) {
                float realScale = (float) (1 + 0.10 * (realOffset));
                nextCard.setScaleX(realScale);
                nextCard.setScaleY(realScale);
            }
            nextCard.setCardElevation(baseElevation + baseElevation * (7) * realOffset);
        }

        // Kept for the next call's direction test.
        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
