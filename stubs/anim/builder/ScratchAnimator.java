// Stand-in for the maker's animation kit (anim.builder): only the members this app calls.
package anim.builder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a ScratchAnimations chain: the effects it plays on its views, for how long and
 * after what delay. A view that fades or pops in is made visible when the step starts.
 */
public class ScratchAnimator {
    private final ScratchAnimations chain;
    private final View[] views;
    private final List<PropertyValuesHolder> values = new ArrayList<>();
    private long duration = 300;
    private long startDelay;
    private boolean overshoot;
    private boolean showsView;

    ScratchAnimator(ScratchAnimations chain, View... views) {
        this.chain = chain;
        this.views = views;
    }

    public ScratchAnimator fadeIn() {
        showsView = true;
        values.add(PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
        return this;
    }

    public ScratchAnimator fadeOut() {
        values.add(PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        return this;
    }

    public ScratchAnimator scaleIn() {
        values.add(PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f));
        values.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f));
        return this;
    }

    /** Grows in from nothing past its size and back, while fading in. */
    public ScratchAnimator popIn() {
        overshoot = true;
        fadeIn();
        return scaleIn();
    }

    /** Fades in while sliding up into place. */
    public ScratchAnimator reveal() {
        fadeIn();
        values.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 40f, 0f));
        return this;
    }

    public ScratchAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ScratchAnimator startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /** Adds a step on other views that runs after this one. */
    public ScratchAnimator thenAnimate(View... views) {
        return chain.add(views);
    }

    public ScratchAnimations build() {
        return chain;
    }

    public void start() {
        chain.start();
    }

    Animator createAnimator(long chainDuration) {
        List<Animator> animators = new ArrayList<>();
        for (final View view : views) {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, values.toArray(new PropertyValuesHolder[0]));
            if (overshoot) {
                animator.setInterpolator(new OvershootInterpolator());
            }
            animators.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(chainDuration >= 0 ? chainDuration : duration);
        set.setStartDelay(startDelay);
        if (showsView) {
            set.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    for (View view : views) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        return set;
    }
}
