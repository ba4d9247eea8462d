// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.bubble.effect;

import android.view.View;

/**
 * Floats a bubble up by its own height while it fades out, over 1.5 s.
 */
public class DefaultEffect {

    public void play(View view, Runnable end) {
        view.animate()
                .translationYBy(-Math.max(view.getMeasuredHeight(), 1))
                .alpha(0f)
                .setDuration(1500)
                .withEndAction(end)
                .start();
    }
}
