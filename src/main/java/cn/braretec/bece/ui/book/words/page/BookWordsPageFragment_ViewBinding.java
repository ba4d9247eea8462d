/*
 * Binds the fragment's list and floating button fields to the views with ids recyclerView and fab
 * inside the source view. It fails when either view is missing or of another type, and it clears
 * both fields on unbind.
 */
package cn.braretec.bece.ui.book.words.page;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.XRecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BookWordsPageFragment_ViewBinding implements Unbinder {
  private BookWordsPageFragment target;

  public BookWordsPageFragment_ViewBinding(BookWordsPageFragment target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.fab, "field 'top'", FloatingActionButton.class);
  }

  // Releases the bound views
  @Override
  public void unbind() {
    BookWordsPageFragment target = this.target;
    if (target == null) {
      return;
    }
    // Nulling target first makes any later unbind return at once, leaving the fields as already
    // cleared.
    this.target = null;
    target.recyclerView = null;
    target.top = null;
  }
}
