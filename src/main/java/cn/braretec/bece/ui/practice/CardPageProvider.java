/*
 * Supplies card views by pager position, plus a shared base elevation and page count.
 */
package cn.braretec.bece.ui.practice;

import androidx.cardview.widget.CardView;

public interface CardPageProvider {
    CardView getCardView(int position);

    float getBaseElevation();

    int getCount();
}
