/*
 * Wires the cloze activity to its layout. The constructor looks up each view by id, casts it to
 * the field's type and assigns it. It then attaches click listeners that call onResetClicked for
 * the reset button and onCardClick for both the card and the rotate_answer view. If a view is
 * missing or has the wrong type, the lookup fails with an error whose quoted text names the field
 * or method. unbind does nothing, so the fields and listeners stay set.
 */
package cn.braretec.bece.ui.sentence;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.bece.cloze.ClozeFlowLayout;
import cn.braretec.bece.view.MirroredTextView;
import cn.braretec.bece.view.playbutton.MaterialPlayPauseButton;
import cn.braretec.ui.level2.smoothcheckbox.SmoothCheckBox;

public class SentenceClozeTestActivity_ViewBinding implements Unbinder {
    public SentenceClozeTestActivity_ViewBinding(final SentenceClozeTestActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_clozetest = Utils.findRequiredViewAsType(source, R.id.tv_clozetest, "field 'tv_clozetest'", TextView.class);
        target.mFlow = Utils.findRequiredViewAsType(source, R.id.mFlow, "field 'mFlow'", ClozeFlowLayout.class);
        target.sen_player = Utils.findRequiredViewAsType(source, R.id.sen_player, "field 'sen_player'", MaterialPlayPauseButton.class);
        View view;
        // One lookup serves both the ib_reset field and the reset click listener.
        view = Utils.findRequiredView(source, R.id.ib_reset, "field 'ib_reset' and method 'onResetClicked'");
        target.ib_reset = Utils.castView(view, R.id.ib_reset, "field 'ib_reset'", ImageButton.class);
        // Debounced, so a second tap that comes right after the first is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                    target.onResetClicked(v);
            }
        });
        target.easyModeCheckBox = Utils.findRequiredViewAsType(source, R.id.sc_easymodel, "field 'easyModeCheckBox'", SmoothCheckBox.class);
        view = Utils.findRequiredView(source, R.id.cardView, "field 'mCardView' and method 'onCardClick'");
        target.mCardView = Utils.castView(view, R.id.cardView, "field 'mCardView'", CardView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                    target.onCardClick(v);
            }
        });
        target.back_card = Utils.findRequiredViewAsType(source, R.id.back_card, "field 'back_card'", LinearLayout.class);
        target.front_card = Utils.findRequiredViewAsType(source, R.id.front_card, "field 'front_card'", RelativeLayout.class);
        target.mtv_sentence = Utils.findRequiredViewAsType(source, R.id.mtv_sentence, "field 'mtv_sentence'", MirroredTextView.class);
        // rotate_answer has no field; it only forwards clicks to onCardClick, so it flips the card
        // just as a tap on the card does.
        view = Utils.findRequiredView(source, R.id.rotate_answer, "method 'onCardClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                    target.onCardClick(v);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
