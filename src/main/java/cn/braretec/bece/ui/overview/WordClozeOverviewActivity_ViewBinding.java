/*
 * Binds the overview activity's view fields: each field gets the view with the matching id from
 * the source view, cast to the field's type. The activity's ButterKnife.bind call uses this class.
 */
package cn.braretec.bece.ui.overview;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.XRecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WordClozeOverviewActivity_ViewBinding implements Unbinder {
  public WordClozeOverviewActivity_ViewBinding(WordClozeOverviewActivity target, View source) {
    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or the view has another type, so a layout without any of these ids cannot bind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'",
        CollapsingToolbarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
            XRecyclerView.class);
    target.add_random_fab = Utils.findRequiredViewAsType(source, R.id.add_random_fab, "field 'add_random_fab'",
        FloatingActionButton.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'",
            TextView.class);
    target.result_tv = Utils.findRequiredViewAsType(source, R.id.result, "field 'result_tv'",
            TextView.class);
  }

  @Override
  public void unbind() {
  }
}
