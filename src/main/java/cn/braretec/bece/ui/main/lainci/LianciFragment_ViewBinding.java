/*
 * Binds LianciFragment's recyclerView field to the recyclerView view in the inflated layout,
 * failing if that view is absent or of another type; unbind does nothing.
 */
package cn.braretec.bece.ui.main.lainci;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.XRecyclerView;

public class LianciFragment_ViewBinding implements Unbinder {
  public LianciFragment_ViewBinding(LianciFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
