// Stand-in for the maker's UI library (cn.braretec.ui, explosionfield): only the members this app calls.
package cn.braretec.ui.level1.explosionfield;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A transparent layer over an activity on which views burst into particles of their own colours.
 */
public class ExplosionField extends View {
    private static final int GRID = 12;
    private final List<float[]> particles = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private float progress;

    private ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach(Activity activity) {
        ExplosionField field = new ExplosionField(activity);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /** Bursts the view: particles of its colours fly out from where it is and fade. */
    public void explode(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] at = new int[2];
        int[] own = new int[2];
        view.getLocationInWindow(at);
        getLocationInWindow(own);
        particles.clear();
        colors.clear();
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                int x = (int) ((i + 0.5f) * view.getWidth() / GRID);
                int y = (int) ((j + 0.5f) * view.getHeight() / GRID);
                // x, y, speed x, speed y
                particles.add(new float[]{at[0] - own[0] + x, at[1] - own[1] + y,
                        (random.nextFloat() - 0.5f) * view.getWidth() * 2, (random.nextFloat() - 0.7f) * view.getHeight() * 3});
                colors.add(bitmap.getPixel(x, y));
            }
        }
        bitmap.recycle();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 1f) {
            return;
        }
        float radius = 4 * getResources().getDisplayMetrics().density * (1 - progress);
        for (int i = 0; i < particles.size(); i++) {
            float[] p = particles.get(i);
            paint.setColor(colors.get(i));
            paint.setAlpha((int) (paint.getAlpha() * (1 - progress)));
            float x = p[0] + p[2] * progress;
            float y = p[1] + p[3] * progress + 2 * getHeight() * progress * progress / 4;
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
