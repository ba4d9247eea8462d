/*
 * Connects BookChooseActivity's fields to the views under the given root and to two resource
 * arrays. Every view lookup is required: a missing view or a wrong type fails with an error that
 * names the field. unbind clears only the view fields and leaves the arrays. A second unbind
 * throws IllegalStateException.
 */
package cn.braretec.bece.ui.book;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level2.waveprogress.WaterWaveProgress;
import cn.braretec.ui.level1.dropdown.DropDownMenu;

public class BookChooseActivity_ViewBinding implements Unbinder {
  private BookChooseActivity target;

  @UiThread
  public BookChooseActivity_ViewBinding(BookChooseActivity target, View source) {
    // The target is kept so that unbind can later clear the same activity's fields.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'loadingProgressBar'", ContentLoadingProgressBar.class);
    target.book_cover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'book_cover'", ImageView.class);
    target.book_name = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'book_name'", TextView.class);
    target.book_author = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'book_author'", TextView.class);
    target.book_count = Utils.findRequiredViewAsType(source, R.id.book_count, "field 'book_count'", TextView.class);
    target.dropdown = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropdown'", DropDownMenu.class);
    target.waveProgress = Utils.findRequiredViewAsType(source, R.id.waveProgress, "field 'waveProgress'", WaterWaveProgress.class);

    // The arrays are read here, during binding. Anything that uses bookCatesArr or
    // bookCatesPreIdsArr, such as initBookGroups, must therefore run after ButterKnife.bind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bookCatesArr = res.getStringArray(R.array.book_cates);
    target.bookCatesPreIdsArr = res.getIntArray(R.array.book_cates_pre_id);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Setting target to null before the fields marks the bindings as cleared. A repeated call then
    // stops at the check above, before touching the activity.
    BookChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.loadingProgressBar = null;
    target.book_cover = null;
    target.book_name = null;
    target.book_author = null;
    target.book_count = null;
    target.dropdown = null;
    target.waveProgress = null;
  }
}
