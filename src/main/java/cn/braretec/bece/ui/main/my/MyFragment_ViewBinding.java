/*
 * Binds MyFragment's list field: the constructor looks the view up by id in the inflated layout,
 * fails when it is missing, and assigns it directly.
 */
package cn.braretec.bece.ui.main.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.XRecyclerView;

public class MyFragment_ViewBinding implements Unbinder {
  public MyFragment_ViewBinding(MyFragment target, View view) {
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
