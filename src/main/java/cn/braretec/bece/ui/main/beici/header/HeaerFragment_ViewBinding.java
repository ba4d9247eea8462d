/*
 * Binds HeaerFragment's tv_word field to the tv_word view in the inflated layout, failing if that
 * view is absent or is not a TextView; unbind does nothing.
 */
package cn.braretec.bece.ui.main.beici.header;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class HeaerFragment_ViewBinding implements Unbinder {
  public HeaerFragment_ViewBinding(HeaerFragment target, View source) {
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
