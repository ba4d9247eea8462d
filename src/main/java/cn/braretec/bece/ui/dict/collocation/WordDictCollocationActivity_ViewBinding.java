/*
 * Binds WordDictCollocationActivity's toolbar, pager, footer layouts and text views by id, and
 * sends clicks on the footer to onFooterClick. Every lookup is required, so a missing id or a view
 * of another type fails with the quoted description.
 */
package cn.braretec.bece.ui.dict.collocation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class WordDictCollocationActivity_ViewBinding implements Unbinder {
    public WordDictCollocationActivity_ViewBinding(final WordDictCollocationActivity target, View source) {
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        // The footer is both a field and a click source, hence one lookup for both.
        view = Utils.findRequiredView(source, R.id.footer, "field 'footer' and method 'onFooterClick'");
        target.footer = Utils.castView(view, R.id.footer, "field 'footer'", CardView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to CardView to match onFooterClick's parameter
                // type.
                target.onFooterClick(Utils.castParam(p0, "doClick",
                        0, "onFooterClick", 0, CardView.class));
            }
        });
        target.footer_0 = Utils.findRequiredViewAsType(source, R.id.footer_0, "field 'footer_0'", RelativeLayout.class);
        target.footer_1 = Utils.findRequiredViewAsType(source, R.id.footer_1, "field 'footer_1'", RelativeLayout.class);
        target.word_en = Utils.findRequiredViewAsType(source, R.id.word_en, "field 'word_en'", TextView.class);
        target.word_sen = Utils.findRequiredViewAsType(source, R.id.word_sen, "field 'word_sen'", TextView.class);
        // The field named indicator is bound to the footer_indicator id, not to an id of its own
        // name.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.footer_indicator, "field 'indicator'", TextView.class);
    }

    // Bound views are left in place.
    @Override
    public void unbind() {
    }
}
