/*
 * Sets WordDictActivity's toolbar and recyclerView from the given root view by ID, and fails with
 * the quoted description when either is missing. unbind clears nothing.
 */
package cn.braretec.bece.ui.dict;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.XRecyclerView;

public class WordDictActivity_ViewBinding implements Unbinder {
  public WordDictActivity_ViewBinding(WordDictActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
