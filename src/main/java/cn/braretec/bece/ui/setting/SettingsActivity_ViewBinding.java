/*
 * Binds SettingsActivity's toolbar and its settings container from the source view by id. Each
 * view is required and checked to be of its declared type, so a layout lacking either fails at
 * bind time. unbind clears nothing.
 */
package cn.braretec.bece.ui.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.settingsContainer, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
