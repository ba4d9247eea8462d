package cn.braretec.bece.view.tagcloud;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags spread evenly over a turning sphere. Nearer tags are bigger and more opaque, and their
 * backgrounds are tinted from the light colour (far, light tags) to the dark colour (near, heavy
 * tags). Dragging turns the sphere the way of the drag.
 */
public class TagCloudView extends ViewGroup {
    private static final float SPEED = 0.01f;
    private final List<TagItem> items = new ArrayList<>();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final int touchSlop;
    private TagAdapter adapter;
    private int darkColor = Color.DKGRAY;
    private int lightColor = Color.LTGRAY;
    /** The turn per frame, about the y axis and the x axis. */
    private float turnX = SPEED;
    private float turnY = SPEED;
    private float downX;
    private float downY;
    private boolean dragging;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            rotate(turnX, turnY);
            postOnAnimation(this);
        }
    };

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDarkColor(int darkColor) {
        this.darkColor = darkColor;
    }

    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
    }

    public void setAdapter(TagAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                this.adapter.releaseView(getChildAt(i), items.get(i));
            }
        }
        removeAllViews();
        items.clear();
        this.adapter = adapter;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // a Fibonacci spiral spreads the tags evenly over the sphere
            double phi = Math.acos(-1 + (2.0 * i + 1) / count);
            double theta = Math.sqrt(count * Math.PI) * phi;
            items.add(new TagItem((float) (Math.cos(theta) * Math.sin(phi)), (float) (Math.sin(theta) * Math.sin(phi)),
                    (float) Math.cos(phi), adapter.getItemType(i)));
            addView(adapter.getView(getContext(), i, this));
        }
        rotate(0, 0);
    }

    /** Turns every tag by the angles (radians) about the y axis and the x axis and places it. */
    private void rotate(float aboutY, float aboutX) {
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        double sinY = Math.sin(aboutY);
        double cosY = Math.cos(aboutY);
        double sinX = Math.sin(aboutX);
        double cosX = Math.cos(aboutX);
        for (int i = 0; i < items.size(); i++) {
            TagItem item = items.get(i);
            float x = (float) (item.x * cosY + item.z * sinY);
            float z = (float) (-item.x * sinY + item.z * cosY);
            float y = (float) (item.y * cosX - z * sinX);
            item.z = (float) (item.y * sinX + z * cosX);
            item.x = x;
            item.y = y;

            View view = getChildAt(i);
            float near = (item.z + 1) / 2;
            float scale = 0.6f + 0.4f * near;
            view.setTranslationX(item.x * radius);
            view.setTranslationY(item.y * radius);
            view.setTranslationZ(item.z);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setAlpha(0.3f + 0.7f * near);
            Drawable background = view.getBackground();
            if (background != null) {
                background.mutate().setTint((int) evaluator.evaluate((near + item.type / 6f) / 2, lightColor, darkColor));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Centres every tag; the turning moves them from there. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (r - l - child.getMeasuredWidth()) / 2;
            int top = (b - t - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        rotate(0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postOnAnimation(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            float length = (float) Math.hypot(dx, dy);
            if (length > 0) {
                turnX = SPEED * dx / length;
                turnY = -SPEED * dy / length;
            }
        }
        return true;
    }
}
