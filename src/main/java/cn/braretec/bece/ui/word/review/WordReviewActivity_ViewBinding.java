/*
 * Binding class for WordReviewActivity: its constructor looks up the toolbar and floating action
 * button in the given view and assigns them to the activity's fields, throwing if either id is
 * absent or of another type; unbind clears nothing.
 */
package cn.braretec.bece.ui.word.review;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WordReviewActivity_ViewBinding implements Unbinder {

    public WordReviewActivity_ViewBinding(WordReviewActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }


    @Override
    public void unbind() {
    }
}
