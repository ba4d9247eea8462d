/*
 * Looks up each view that WordClozeTestActivity declares by resource ID, casts it to the field's
 * type and assigns it. It attaches debounced click listeners that forward to next_wrod_or_act,
 * checkResult and onPhoneticsPlay, and it resolves colorPrimary from the source view's context.
 * The required lookups throw when an ID is absent, so the layout must contain every listed view.
 */
package cn.braretec.bece.ui.clozetest;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.bece.cloze.ClozeFlowLayout;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;
import cn.braretec.bece.view.pulseindicator.layouts.PulsingView;
import cn.braretec.bece.view.pathanim.LoadingPathAnimView;

public class WordClozeTestActivity_ViewBinding implements Unbinder {
    /**
     * source is the root searched for each ID. Each view is cast to its field's type, and the
     * lookup throws if the view is missing or of the wrong type.
     */
    public WordClozeTestActivity_ViewBinding(final WordClozeTestActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pulseview_next_act = Utils.findRequiredViewAsType(source, R.id.pulseview_next_act, "field 'pulseview_next_act'", PulsingView.class);
        // One view backs both the next_act field and its click handler, so the found view is
        // reused for the cast and the listener.
        View view = Utils.findRequiredView(source, R.id.fab_next_act, "field 'next_act' and method 'next_wrod_or_act'");
        target.next_act = Utils.castView(view, R.id.fab_next_act, "field 'next_act'", ImageButton.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // pending, so a quick double tap reaches next_wrod_or_act only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next_wrod_or_act();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_result, "field 'check_result' and method 'checkResult'");
        target.check_result = Utils.castView(view, R.id.check_result, "field 'check_result'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkResult();
            }
        });
        view = Utils.findRequiredView(source, R.id.word_phonetic_player, "field 'word_phonetic_player' and method 'onPhoneticsPlay'");
        target.word_phonetic_player = Utils.castView(view, R.id.word_phonetic_player, "field 'word_phonetic_player'", MaterialPlayPauseButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only this handler forwards the clicked view, because onPhoneticsPlay declares it
                // as a parameter.
                target.onPhoneticsPlay(p0);
            }
        });
        target.numberbar = Utils.findRequiredViewAsType(source, R.id.numberbar, "field 'numberbar'", ProgressBar.class);
        target.countdown_tv = Utils.findRequiredViewAsType(source, R.id.countdown_tv, "field 'countdown_tv'", TextView.class);
        target.word_path = Utils.findRequiredViewAsType(source, R.id.word_path, "field 'word_path'", LoadingPathAnimView.class);
        target.word_def_tv = Utils.findRequiredViewAsType(source, R.id.word_def_tv, "field 'word_def_tv'", TextView.class);
        target.rel_word_info = Utils.findRequiredViewAsType(source, R.id.rel_word_info, "field 'rel_word_info'", RelativeLayout.class);
        target.word_practice_layout = Utils.findRequiredViewAsType(source, R.id.word_practice_layout, "field 'word_practice_layout'", RelativeLayout.class);
        target.rel_clozetest = Utils.findRequiredViewAsType(source, R.id.rel_clozetest, "field 'rel_clozetest'", RelativeLayout.class);
        target.indicator_cloze = Utils.findRequiredViewAsType(source, R.id.indicator_cloze, "field 'indicator_cloze'", TextView.class);
        target.clozetest_Tv = Utils.findRequiredViewAsType(source, R.id.clozetest_Tv, "field 'clozetest_Tv'", TextView.class);
        target.mFlow = Utils.findRequiredViewAsType(source, R.id.mFlow, "field 'mFlow'", ClozeFlowLayout.class);
        // colorPrimary is resolved through the source view's context, so it follows that context's
        // theme and configuration.
        Context context = source.getContext();
        target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    /**
     * Empty, so fields and listeners stay as set after unbind.
     */
    @Override
    public void unbind() {
    }

}
