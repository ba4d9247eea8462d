// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.popview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pops views of an activity: a popped view swells and fades out, then leaves its parent.
 */
public class PopField {

    public static PopField attach(Activity activity) {
        return new PopField();
    }

    public void popView(final View view) {
        view.animate()
                .scaleX(1.5f)
                .scaleY(1.5f)
                .alpha(0f)
                .setDuration(300)
                .withEndAction(() -> {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                })
                .start();
    }
}
