// Stand-in for com.github.florent37.viewanimator.AnimationBuilder (library ViewAnimator): only the members this app calls.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The property animations of some views within one step of a ViewAnimator.
 */
public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private boolean nextValuesInDp;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    /** The values of the next property are in dp. */
    public AnimationBuilder dp() {
        nextValuesInDp = true;
        return this;
    }

    public AnimationBuilder alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public AnimationBuilder translationY(float... y) {
        return property("translationY", y);
    }

    public AnimationBuilder scale(float... scale) {
        property("scaleX", scale);
        return property("scaleY", scale);
    }

    public AnimationBuilder fadeIn() {
        return alpha(0f, 0.25f, 0.5f, 0.75f, 1f);
    }

    public AnimationBuilder bounceIn() {
        alpha(0f, 1f, 1f, 1f);
        return scale(0.3f, 1.05f, 0.9f, 1f);
    }

    public AnimationBuilder bounceOut() {
        scale(1f, 0.9f, 1.05f, 0.3f);
        return alpha(1f, 1f, 1f, 0f);
    }

    public AnimationBuilder duration(long duration) {
        viewAnimator.duration(duration);
        return this;
    }

    public AnimationBuilder thenAnimate(View... views) {
        return viewAnimator.thenAnimate(views);
    }

    public ViewAnimator accelerate() {
        return viewAnimator.interpolator(new AccelerateInterpolator());
    }

    public ViewAnimator decelerate() {
        return viewAnimator.interpolator(new DecelerateInterpolator());
    }

    List<Animator> createAnimators() {
        return animators;
    }

    private AnimationBuilder property(String name, float... values) {
        float[] resolved = values;
        if (nextValuesInDp) {
            float density = views[0].getResources().getDisplayMetrics().density;
            resolved = new float[values.length];
            for (int i = 0; i < values.length; i++) {
                resolved[i] = values[i] * density;
            }
        }
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, resolved));
        }
        return this;
    }
}
