/*
 * Connects WordFliterActivity's annotated fields to the views of its inflated layout. Each view is
 * looked up by id inside the given source view, cast to the field's type and stored on the
 * activity. Clicks on the next-step button are routed to toNextActivity through ButterKnife's
 * debouncing listener, which ignores rapid repeat clicks. unbind leaves every field and the click
 * listener in place.
 */
package cn.braretec.bece.ui.word.filter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.bece.view.pulseindicator.layouts.PulsingView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WordFliterActivity_ViewBinding implements Unbinder {
    public WordFliterActivity_ViewBinding(final WordFliterActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pulseview_too_easy = Utils.findRequiredViewAsType(source, R.id.pulseview_too_easy, "field 'pulseview_too_easy'", PulsingView.class);
        target.fab_too_easy = Utils.findRequiredViewAsType(source, R.id.fab_too_easy, "field 'fab_too_easy'", FloatingActionButton.class);
        target.pulseview_next_act = Utils.findRequiredViewAsType(source, R.id.pulseview_next_act, "field 'pulseview_next_act'", PulsingView.class);
        // The lookup is done once and reused both for the field and for attaching the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.fab_next_act, "field 'fab_next_act' and method 'toNextActivity'");
        target.fab_next_act = Utils.castView(view, R.id.fab_next_act, "field 'fab_next_act'", FloatingActionButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toNextActivity();
            }
        });
        target.fliter_rv = Utils.findRequiredViewAsType(source, R.id.fliter_rv, "field 'fliter_rv'", RecyclerView.class);
        target.filter_swipe_card = Utils.findRequiredViewAsType(source, R.id.filter_swipe_card, "field 'filter_swipe_card'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
