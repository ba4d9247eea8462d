/*
 * Assigns the list and toolbar fields from the layout by id, each one required and checked against
 * its type. It attaches no listeners, and unbind leaves both fields in place.
 */
package cn.braretec.bece.ui.sentence;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.ui.level1.arecycler.XRecyclerView;

public class WordSentenceActivity_ViewBinding implements Unbinder {
    public WordSentenceActivity_ViewBinding(WordSentenceActivity target, View source) {
        target.rv_sentence = Utils.findRequiredViewAsType(source, R.id.rv_sentence, "field 'rv_sentence'", XRecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {

    }
}
