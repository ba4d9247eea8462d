/*
 * Connects FooterAnswerCardView's fields to views looked up by id in the inflated source. Each
 * lookup fails if the view is missing or has the wrong type. The footer view also gets a
 * debouncing click listener that casts the clicked view to CardView and calls onFooterClick.
 * unbind is empty, so the fields and the listener stay in place.
 */
package cn.braretec.bece.ui.practice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;
import cn.braretec.ui.level2.scratchview.views.ScratchTextView;

import tyrantgit.widget.HeartLayout;

public class FooterAnswerCardView_ViewBinding implements Unbinder {
    public FooterAnswerCardView_ViewBinding(FooterAnswerCardView target, View source) {
        // The footer is looked up once and used both for the field and for the click handler, so
        // the error text names both.
        View view = Utils.findRequiredView(source, R.id.footer, "field 'footer' and method 'onFooterClick'");
        target.footer = Utils.castView(
                view,
                R.id.footer,
                "field 'footer'",
                CardView.class
        );
        // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
        // starts only one flip.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFooterClick(Utils.castParam(
                        clickedView,
                        "doClick",
                        0,
                        "onFooterClick",
                        0,
                        CardView.class
                ));
            }
        });
        target.footer_0 = Utils.findRequiredViewAsType(source, R.id.footer_0, "field 'footer_0'", RelativeLayout.class);
        target.tv_word_info = Utils.findRequiredViewAsType(source, R.id.tv_word_info, "field 'tv_word_info'", TextView.class);
        target.word_like = Utils.findRequiredViewAsType(source, R.id.word_like, "field 'word_like'", CheckBox.class);
        target.heart_layout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heart_layout'", HeartLayout.class);
        target.footer_1 = Utils.findRequiredViewAsType(source, R.id.footer_1, "field 'footer_1'", RelativeLayout.class);
        // The layout id footer_indicator is bound to the field named indicator.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.footer_indicator, "field 'indicator'", TextView.class);
        target.stv_answer = Utils.findRequiredViewAsType(source, R.id.stv_answer, "field 'stv_answer'", ScratchTextView.class);
        target.word_phonetic_player = Utils.findRequiredViewAsType(
                source,
                R.id.word_phonetic_player,
                "field 'word_phonetic_player'",
                MaterialPlayPauseButton.class
        );

    }

    public void unbind() {
    }
}
