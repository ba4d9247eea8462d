/*
 * Looks up the toolbar and recycler view by id under the given root view and assigns them to the
 * activity's fields as their declared types. Each lookup names its field. unbind does nothing, so
 * the fields stay set.
 */
package cn.braretec.bece.ui.main.my.mymemo;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.XRecyclerView;

public class MyMemoActivity_ViewBinding implements Unbinder {
  public MyMemoActivity_ViewBinding(MyMemoActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
