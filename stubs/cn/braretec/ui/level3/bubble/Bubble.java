// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.bubble;

import android.view.View;

import cn.braretec.ui.level3.bubble.effect.DefaultEffect;

/**
 * A view to float over an anchor, as built by BubbleBuilder.
 */
public class Bubble {
    final View anchor;
    final View contentView;
    final int offsetY;
    final DefaultEffect effect;

    Bubble(View anchor, View contentView, int offsetY, DefaultEffect effect) {
        this.anchor = anchor;
        this.contentView = contentView;
        this.offsetY = offsetY;
        this.effect = effect;
    }
}
