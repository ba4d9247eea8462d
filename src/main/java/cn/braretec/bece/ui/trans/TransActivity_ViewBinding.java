/*
 * Binds TransActivity's toolbar and WebView from the source view by id, each required and
 * type-checked, before onCreate uses them. unbind leaves both fields set.
 */
package cn.braretec.bece.ui.trans;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class TransActivity_ViewBinding implements Unbinder {
  public TransActivity_ViewBinding(TransActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
