/*
 * Binds DictationWordActivity's toolbar, footer answer card and view pager to views looked up by
 * id in the source. Each lookup fails if the view is missing or has the wrong type. No listeners
 * are attached here, and unbind is empty.
 */
package cn.braretec.bece.ui.practice.dictation;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.bece.ui.practice.FooterAnswerCardView;

public class DictationWordActivity_ViewBinding implements Unbinder {
    public DictationWordActivity_ViewBinding(DictationWordActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.card_footer_answer = Utils.findRequiredViewAsType(source, R.id.card_footer_answer, "field 'card_footer_answer'", FooterAnswerCardView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    public void unbind() {
    }
}
