/*
 * Moves and shrinks an ImageView in a CoordinatorLayout as the Toolbar it depends on moves. The
 * start values are captured on the first calls. After that the image is centred vertically on the
 * toolbar and sized between minSize and its start height, in proportion to the toolbar's current Y
 * over its start Y.
 */
package cn.braretec.bece.ui.book;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

public class BookChooseBehavior extends CoordinatorLayout.Behavior<ImageView> {

    private float minSize = 50f;
    private BounceInterpolator interpolator = new BounceInterpolator();

    private float initialToolbarY;
    private float initialX;
    private int initialSize;
    public BookChooseBehavior(Context context, AttributeSet attrs) {
    }

    private float halfToolbarHeight;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child,
                              View dependency) {
        return dependency instanceof Toolbar;
    }
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child,
                             View dependency) {
        halfToolbarHeight = dependency.getHeight()/2;

        // Zero means not yet captured, so a real start value of zero is captured again on a later
        // call.
        if(initialToolbarY == 0f){
            initialToolbarY = dependency.getY();
        }

        if(initialX == 0f){
            initialX = child.getX();
        }
        if(initialSize == 0){
            initialSize = child.getHeight();
        }

        // Example: a toolbar at Y 200 and 100 high gives a child Y of 200 + 50 - 25 = 225.
        child.setY(dependency.getY() + (dependency.getHeight()/2) - (minSize/2));
        // scale factor: current toolbar position relative to its initial position
        float ratio = dependency.getY() / initialToolbarY;
        float x = initialX * (1+ interpolator.getInterpolation(ratio)) ;

        // Once the toolbar's Y is at or below half its height, the X is fixed at the start X plus
        // half the shrink amount.
        if(dependency.getY() > (dependency.getHeight()/2)){
            child.setX(x );
        }else{
            child.setX(initialX + (initialSize - minSize)/2);
        }


        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

        // Example: a start height of 150 with the toolbar at half its start Y gives ratio 0.5 and
        // a 100-pixel square.
        float sizeRange = initialSize - minSize;
        layoutParams.height = (int) (minSize + (sizeRange * ratio));

        layoutParams.width = (int) (minSize +  (sizeRange * ratio));

        child.setLayoutParams(layoutParams);

        return true;
    }

}
