/*
 * Binds WebActivity's toolbar and web view by looking each up by id in the given root view,
 * failing if one is missing or of another type.
 */
package cn.braretec.bece.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class WebActivity_ViewBinding implements Unbinder {
  public WebActivity_ViewBinding(WebActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  /**
   * Does nothing, so the activity keeps both view references.
   */
  @Override
  public void unbind() {
  }
}
