/*
 * Looks up the activity's toolbar, answer footer and pager by id, checks each one's type and
 * assigns the matching field of the activity. A missing view throws, with the field name in the
 * message. It sets no listeners, and unbind releases nothing.
 */
package cn.braretec.bece.ui.practice.fours;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.bece.ui.practice.FooterAnswerCardView;

public class FourWordsActivity_ViewBinding implements Unbinder {
  public FourWordsActivity_ViewBinding(FourWordsActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.card_footer_answer = Utils.findRequiredViewAsType(source, R.id.card_footer_answer, "field 'card_footer_answer'", FooterAnswerCardView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
