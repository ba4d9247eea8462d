package cn.braretec.bece.view.review.choicequestion;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Lays the pages of a ViewPager as a stack of cards: the page in front is full size, the next
 * ones wait behind it, smaller and a little lower, and a page leaving to the left slides away.
 */
public class CardPageTransformer implements ViewPager.PageTransformer {
    private static final float SCALE_GAP = 0.08f;
    private final float offset;

    public CardPageTransformer(Context context) {
        offset = 12 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0) {
            page.setTranslationX(0);
            page.setTranslationY(0);
            page.setTranslationZ(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1 + Math.max(position, -1));
            return;
        }
        // pull the page back over the front one, smaller and lower with each place behind
        float scale = Math.max(0, 1 - SCALE_GAP * position);
        page.setTranslationX(-page.getWidth() * position);
        page.setTranslationY(offset * position);
        // drawn under the pages in front of it
        page.setTranslationZ(-position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(position < 3 ? 1 : 0);
    }
}
