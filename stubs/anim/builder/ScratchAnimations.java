// Stand-in for the maker's animation kit (anim.builder): only the members this app calls.
package anim.builder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of view animations: animate(views) starts a step, thenAnimate adds one that runs after
 * the step before it, and start plays them all.
 */
public class ScratchAnimations {
    final List<ScratchAnimator> steps = new ArrayList<>();
    private long duration = -1;

    public static ScratchAnimator animate(View... views) {
        return new ScratchAnimations().add(views);
    }

    ScratchAnimator add(View... views) {
        ScratchAnimator step = new ScratchAnimator(this, views);
        steps.add(step);
        return step;
    }

    /** Gives every step this duration. */
    public ScratchAnimations setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        List<Animator> sequence = new ArrayList<>();
        for (ScratchAnimator step : steps) {
            sequence.add(step.createAnimator(duration));
        }
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(sequence);
        set.start();
    }
}
