/*
 * Fills AboutIntroduceActivity's toolbar field by finding R.id.toolbar in the source view.
 * ButterKnife's required lookup fails if the view is missing or of another type.
 */
package cn.braretec.bece.ui.setting;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class AboutIntroduceActivity_ViewBinding implements Unbinder {
  public AboutIntroduceActivity_ViewBinding(AboutIntroduceActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Nothing is released, so the toolbar field keeps its reference.
   */
  @Override
  public void unbind() {
  }
}
