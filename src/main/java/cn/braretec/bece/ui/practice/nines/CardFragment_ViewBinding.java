/*
 * Binds CardFragment's card, page-number text and word grid by view id when ButterKnife.bind runs;
 * each lookup throws if the view is missing or has the wrong type. unbind does nothing, so the
 * fields keep their views.
 */
package cn.braretec.bece.ui.practice.nines;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.XRecyclerView;

public class CardFragment_ViewBinding implements Unbinder {
    public CardFragment_ViewBinding(CardFragment target, View source) {
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
        target.choose_status = Utils.findRequiredViewAsType(source, R.id.choose_status, "field 'choose_status'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
