package cn.braretec.bece.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import cn.braretec.bece.R;

public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Shows an accent border while pressed and a white one on release.
        setBorderColor(pressed ? getResources().getColor(R.color.colorAccent) : Color.WHITE);
    }
}
