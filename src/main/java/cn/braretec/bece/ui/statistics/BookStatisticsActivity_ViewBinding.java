/*
 * Binds BookStatisticsActivity's toolbar, its four count TextViews and the chart card from the
 * source view by id. Each view is required and type-checked, so a layout missing any of them fails
 * at bind time. unbind leaves every field set.
 */
package cn.braretec.bece.ui.statistics;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class BookStatisticsActivity_ViewBinding implements Unbinder {
  public BookStatisticsActivity_ViewBinding(BookStatisticsActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_word_count = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tv_word_count'", TextView.class);
    target.tv_to_learn_count = Utils.findRequiredViewAsType(source, R.id.tv_to_learn_count, "field 'tv_to_learn_count'", TextView.class);
    target.tv_to_review_count = Utils.findRequiredViewAsType(source, R.id.tv_to_review_count, "field 'tv_to_review_count'", TextView.class);
    target.tv_has_done_count = Utils.findRequiredViewAsType(source, R.id.tv_has_done_count, "field 'tv_has_done_count'", TextView.class);
    // BookLearnChart looks up R.id.chart inside this card, so the card's layout must contain that
    // view.
    target.book_learn_chart_card = Utils.findRequiredViewAsType(source, R.id.book_learn_chart_card, "field 'book_learn_chart_card'", CardView.class);
  }

  @Override
  public void unbind() {
  }
}
