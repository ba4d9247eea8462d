/*
 * Connects WordFliterActivity's view fields to views found by id under the given root, casting
 * each one to its field's type. ButterKnife's required lookups throw if an id is missing from the
 * layout or has the wrong view type. It also makes a tap on the next button call toNextActivity,
 * so the activity must be bound before that button can act.
 */
package cn.braretec.bece.ui.word;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.bece.view.pulseindicator.layouts.PulsingView;

public class WordFliterActivity_ViewBinding implements Unbinder {

    private WordFliterActivity activity;

    /**
     * Keeps the next button's view, which also received the click listener.
     */
    private View fabNextView;


    public WordFliterActivity_ViewBinding(final WordFliterActivity activity, View root) {
        this.activity = activity;

        activity.toolbar = Utils.findRequiredViewAsType(root, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.pulseview_too_easy = Utils.findRequiredViewAsType(root, R.id.pulseview_too_easy, "field 'pulseview_too_easy'",
                PulsingView.class);
        activity.fab_too_easy = Utils.findRequiredViewAsType(root, R.id.fab_too_easy, "field 'fab_too_easy'",
                FloatingActionButton.class);
        activity.pulseview_next_act = Utils.findRequiredViewAsType(root, R.id.pulseview_next_act, "field 'pulseview_next_act'",
                PulsingView.class);
        // The fab_next_act view is found once and used for both the field and the click handler;
        // the description string only feeds ButterKnife's error message.
        View view = Utils.findRequiredView(root, R.id.fab_next_act,
                "field 'fab_next_act' and method 'toNextActivity'");
        activity.fab_next_act = Utils.castView(view, R.id.fab_next_act, "field 'fab_next_act'",
                FloatingActionButton.class);
        fabNextView = view;
        view.setOnClickListener(v -> activity.toNextActivity());
        activity.mRv = Utils.findRequiredViewAsType(root, R.id.fliter_rv, "field 'mRv'", RecyclerView.class);
        activity.filter_swipe_card = Utils.findRequiredViewAsType(root, R.id.filter_swipe_card, "field 'filter_swipe_card'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {

    }
}
