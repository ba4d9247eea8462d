/*
 * Sets the fragment's recyclerView field from the inflated view when ButterKnife.bind runs; unbind
 * does nothing, so the field is never cleared.
 */
package cn.braretec.bece.ui.main.beici;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.XRecyclerView;

public class BeiciFragment_ViewBinding implements Unbinder {
    public BeiciFragment_ViewBinding(BeiciFragment beiciFragment, View view) {
        beiciFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
