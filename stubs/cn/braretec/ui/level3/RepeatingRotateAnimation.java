// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flips a view about the vertical axis through (centerX, centerY). When the view is edge-on,
 * halfway, it calls onRepeat, which tells the listener, so the caller can change what the view
 * shows; the second half then turns the new face in unmirrored.
 */
public class RepeatingRotateAnimation extends Animation {

    public interface RotateListener {
        void onRotated();
    }

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final Camera camera = new Camera();
    private RotateListener listener;
    private boolean turned;

    public RepeatingRotateAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setRotateListener(RotateListener listener) {
        this.listener = listener;
    }

    /** Tells the listener the view has turned. */
    public void onRepeat() {
        if (listener != null) {
            listener.onRotated();
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        if (interpolatedTime < 0.5f) {
            turned = false;
        } else {
            if (!turned) {
                turned = true;
                onRepeat();
            }
            degrees -= toDegrees - fromDegrees;
        }
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
