/*
 * Wires WordClozeTestSingleActivity's fields to views found by ID in the given root, and routes
 * clicks on test_status to checkAnswer and clicks on skip to cancelWaiting. Each lookup is
 * required, so a missing view fails with the quoted description. Clicks go through a debouncing
 * listener, which drops a rapid repeat click. unbind clears nothing, so the fields keep their
 * views.
 */
package cn.braretec.bece.ui.clozetest;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class WordClozeTestSingleActivity_ViewBinding implements Unbinder {
  public WordClozeTestSingleActivity_ViewBinding(final WordClozeTestSingleActivity target,
      View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.clozetest_view = Utils.findRequiredViewAsType(source, R.id.clozetest_view, "field 'clozetest_view'", ClozeTestView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.test_status, "field 'test_status' and method 'checkAnswer'");
    target.test_status = Utils.castView(view, R.id.test_status, "field 'test_status'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAnswer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'cancelWaiting'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelWaiting(p0);
      }
    });
    target.cloze_rel = Utils.findRequiredViewAsType(source, R.id.cloze_rel, "field 'cloze_rel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
