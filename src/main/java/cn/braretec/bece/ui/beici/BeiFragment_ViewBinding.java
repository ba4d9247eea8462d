/*
 * Connects BeiFragment.recyclerView to the view with that id under the given root. The lookup
 * fails with an error naming the field if the view is missing. unbind clears the field again, and
 * a second unbind throws IllegalStateException.
 */
package cn.braretec.bece.ui.beici;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

import cn.braretec.ui.level1.arecycler.XRecyclerView;

public class BeiFragment_ViewBinding implements Unbinder {
  private BeiFragment target;

  @UiThread
  public BeiFragment_ViewBinding(BeiFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
