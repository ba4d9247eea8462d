/*
 * Finds the recycler view and the floating action button by id under the given root view and
 * assigns them to the fragment's fields as their declared types. unbind leaves both fields set.
 */
package cn.braretec.bece.ui.main.my.myword;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.XRecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MyWordFragment_ViewBinding implements Unbinder {
  public MyWordFragment_ViewBinding(MyWordFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.fab, "field 'top'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
  }
}
