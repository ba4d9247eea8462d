/*
 * Binds BookChooseActivity's views and resource arrays. Each view field is looked up by id in the
 * given root view and cast to its expected type, and the required-view lookup throws when one is
 * missing. The two arrays are read through the root view's context resources. unbind is empty, so
 * nothing is released and the activity keeps every reference after unbinding.
 */
package cn.braretec.bece.ui.book.choose;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.dropdown.DropDownMenu;
import cn.braretec.ui.level2.waveprogress.WaterWaveProgress;

import com.google.android.material.appbar.AppBarLayout;

public class BookChooseActivity_ViewBinding implements Unbinder {
  public BookChooseActivity_ViewBinding(BookChooseActivity target, View source) {
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // refreshLayout is not bound here; the activity takes it from this recycler view in
    // setupRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.main_textview_title, "field 'mTitle'", TextView.class);
    target.book_cover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'book_cover'", ImageView.class);
    target.book_name = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'book_name'", TextView.class);
    target.book_author = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'book_author'", TextView.class);
    target.book_count = Utils.findRequiredViewAsType(source, R.id.book_count, "field 'book_count'", TextView.class);
    target.dropdown = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropdown'", DropDownMenu.class);
    target.waveProgress = Utils.findRequiredViewAsType(source, R.id.waveProgress, "field 'waveProgress'", WaterWaveProgress.class);
    // The category labels and prefix ids read below are the values that groupBooksByCate and the
    // drop menu depend on.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bookCatesArr = res.getStringArray(R.array.book_cates);
    target.bookCatesPreIdsArr = res.getIntArray(R.array.book_cates_pre_id);
  }

  @Override
  public void unbind() {
  }
}
