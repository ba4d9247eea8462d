/*
 * Passes both constructors straight to FlowLayout, so the choice row can be built in code or
 * inflated from a layout file.
 */
package cn.braretec.bece.cloze;

import android.content.Context;
import android.util.AttributeSet;

import cn.braretec.ui.level3.flowlayout.FlowLayout;

/**
 * Holds a cloze's answer choices in rows.
 */
public class ClozeFlowLayout extends FlowLayout {

    public ClozeFlowLayout(Context context) {
        super(context);
    }

    public ClozeFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
