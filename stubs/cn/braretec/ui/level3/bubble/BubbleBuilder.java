// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.bubble;

import android.view.View;

import cn.braretec.ui.level3.bubble.effect.DefaultEffect;

public class BubbleBuilder {
    private View anchor;
    private View contentView;
    private int offsetY;
    private DefaultEffect effect = new DefaultEffect();

    public BubbleBuilder setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public BubbleBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /** Moves the bubble down (or, negative, up) from the anchor's top. */
    public BubbleBuilder setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BubbleBuilder setEffect(DefaultEffect effect) {
        this.effect = effect;
        return this;
    }

    public Bubble build() {
        return new Bubble(anchor, contentView, offsetY, effect);
    }
}
