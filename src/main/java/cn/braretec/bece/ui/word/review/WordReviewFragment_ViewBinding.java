/*
 * Binding class for WordReviewFragment: the constructor fills the indicator text, the pager and
 * the color-tip layout from the given view, throwing if any id is absent or has another type;
 * unbind leaves the fields as they are.
 */
package cn.braretec.bece.ui.word.review;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class WordReviewFragment_ViewBinding implements Unbinder {

    public WordReviewFragment_ViewBinding(WordReviewFragment target, View source) {
        target.indicatorTv = Utils.findRequiredViewAsType(source, R.id.indicator_tv, "field 'indicatorTv'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tip_wordcard_color = Utils.findRequiredViewAsType(source, R.id.tip_wordcard_color, "field 'tip_wordcard_color'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
