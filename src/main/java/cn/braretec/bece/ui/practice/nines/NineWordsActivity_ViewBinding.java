/*
 * Binds the activity's toolbar, answer footer and ViewPager by view id during ButterKnife.bind; a
 * missing view or wrong type throws. unbind is empty and leaves the fields set.
 */
package cn.braretec.bece.ui.practice.nines;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.bece.ui.practice.FooterAnswerCardView;

public class NineWordsActivity_ViewBinding implements Unbinder {
    public NineWordsActivity_ViewBinding(NineWordsActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.card_footer_answer = Utils.findRequiredViewAsType(source, R.id.card_footer_answer, "field 'card_footer_answer'", FooterAnswerCardView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
