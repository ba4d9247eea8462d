/*
 * Fills MyWordFragment's recyclerView and top fields from its view by resource ID, and clears them
 * again on unbind.
 */
package cn.braretec.bece.ui.word.myword;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

import cn.braretec.ui.level1.arecycler.XRecyclerView;

public class MyWordFragment_ViewBinding implements Unbinder {
    private MyWordFragment target;

    public MyWordFragment_ViewBinding(MyWordFragment target, View source) {
        this.target = target;

        // Throws if the ID is missing or the view is of another type, naming the field in the
        // message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.fab, "field 'top'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        MyWordFragment target = this.target;
        // Unbinding a second time throws, since target was cleared on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.top = null;
    }
}
