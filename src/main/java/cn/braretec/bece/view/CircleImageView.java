package cn.braretec.bece.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.braretec.bece.R;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Shows an accent border while pressed. As a color int, -1 is 0xFFFFFFFF, opaque white,
        // which is set on release.
        setBorderColor(pressed ? getResources().getColor(R.color.colorAccent) : -1);
    }
}
