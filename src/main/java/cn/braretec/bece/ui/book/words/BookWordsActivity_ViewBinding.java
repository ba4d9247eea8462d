/*
 * Binds the activity's toolbar field to the view with id toolbar inside the source view, and
 * clears it again on unbind.
 */
package cn.braretec.bece.ui.book.words;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class BookWordsActivity_ViewBinding implements Unbinder {
  private BookWordsActivity target;

  public BookWordsActivity_ViewBinding(BookWordsActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the view is absent or is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  // Releases the bound views
  @Override
  public void unbind() {
    BookWordsActivity target = this.target;
    if (target == null) {
      return;
    }
    // Clearing target first makes a second unbind return early.
    this.target = null;
    target.toolbar = null;
  }
}
