/*
 * Drives one pulse for a PulsingView. The constructor posts start to the view's queue, and start
 * then builds a linear int animator that counts milliseconds from 0 to duration. Each tick turns
 * the elapsed time into a scale fraction and a fade fraction, each clamped at 1 after its own
 * duration, and passes the disc size and alpha to PulsingView.drawPulse. cancel sets a flag so
 * that a start still waiting in the queue does nothing, stops any running animator, and clears the
 * drawn pulse.
 */
package cn.braretec.bece.view.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.braretec.bece.view.pulseindicator.layouts.PulsingView;

/**
 * A pulse of a PulsingView around an anchor: a disc that grows from the anchor's size to radius
 * times it in scaleDuration and fades out in alphaDuration, once per duration, repeating if asked.
 * It starts by itself once the setters called right after it was built have run; the listener is
 * told once, at the start.
 */
public class AnimationBuilder {

    public interface AnimationListener {
        void onAnimate(View view);
    }

    private final PulsingView pulsingView;
    private final View anchor;
    private int duration = 1000;
    private boolean repeat;
    private int color;
    /**
     * Final disc size as a multiple of the anchor's size; 2 doubles it.
     */
    private int radius = 2;
    private int scaleDuration = 1000;
    private int alphaDuration = 1000;
    private Interpolator scaleInterpolator = new LinearInterpolator();
    private Interpolator alphaInterpolator = new LinearInterpolator();
    private AnimationListener listener;
    private ValueAnimator animator;
    /**
     * Checked by start, because start runs later, from the posted message.
     */
    private boolean cancelled;

    public AnimationBuilder(PulsingView pulsingView, View anchor) {
        this.pulsingView = pulsingView;
        this.anchor = anchor;
        pulsingView.post(this::start);
    }

    public AnimationBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    public AnimationBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public AnimationBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public AnimationBuilder setScaleDuration(int scaleDuration) {
        this.scaleDuration = scaleDuration;
        return this;
    }

    public AnimationBuilder setAlphaDuration(int alphaDuration) {
        this.alphaDuration = alphaDuration;
        return this;
    }

    public AnimationBuilder setScaleInterpolator(Interpolator scaleInterpolator) {
        this.scaleInterpolator = scaleInterpolator;
        return this;
    }

    public AnimationBuilder setAlphaInterpolator(Interpolator alphaInterpolator) {
        this.alphaInterpolator = alphaInterpolator;
        return this;
    }

    public AnimationBuilder setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Duration and repeat are fixed here. The update listener reads radius, colour, both
     * sub-durations and both interpolators on each tick, so later changes to those apply mid-run.
     */
    private void start() {
        if (cancelled) {
            return;
        }
        animator = ValueAnimator.ofInt(0, duration);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // A repeat count of 0 plays one cycle; INFINITE restarts from time 0 every duration.
        animator.setRepeatCount(repeat ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(animation -> {
            int time = (int) animation.getAnimatedValue();
            // Math.max(1, ...) keeps a zero duration from dividing by zero. With scaleDuration 500
            // and alphaDuration 1000, time 250 gives linear scale 0.5 and fade 0.25. At time 600
            // the scale stays at 1.
            float scale = scaleInterpolator.getInterpolation(Math.min(1f, time / (float) Math.max(1, scaleDuration)));
            float fade = alphaInterpolator.getInterpolation(Math.min(1f, time / (float) Math.max(1, alphaDuration)));
            // With radius 2 and scale 0.5 the disc is 1.5 times the anchor. Alpha falls from 1 to
            // 0 as fade grows.
            pulsingView.drawPulse(anchor, 1 + (radius - 1) * scale, color, 1 - fade);
        });
        animator.start();
        // Called once per start, after the animator begins, and not on each repeat.
        if (listener != null) {
            listener.onAnimate(anchor);
        }
    }

    /** Stops the pulse and clears it. */
    public void cancel() {
        cancelled = true;
        if (animator != null) {
            animator.cancel();
        }
        // Scale 0 makes PulsingView skip the disc on its next draw.
        pulsingView.drawPulse(anchor, 0, color, 0);
    }
}
