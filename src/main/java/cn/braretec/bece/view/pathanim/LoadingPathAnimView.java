/*
 * Draws a string as an animated outline: setPath picks a scale from the text's length and hands
 * the parsed glyph path to PathAnimView through setSourcePath. The constructors all chain to the
 * three-argument one.
 */
package cn.braretec.bece.view.pathanim;

import android.content.Context;
import android.util.AttributeSet;

import cn.braretec.bece.view.pathanimlib.PathAnimView;
import cn.braretec.bece.view.pathanimlib.res.TextPath;
import cn.braretec.bece.view.pathanimlib.utils.PathParser;

public class LoadingPathAnimView extends PathAnimView {

    public LoadingPathAnimView(Context context) {
        this(context, null);
    }

    public LoadingPathAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPathAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPath(String path) {
        // short texts are enlarged, long ones shrunk; the scale is kept within [0.45, 1.25]
        int length = path.length();
        float scale = 1.0f;
        // For example, length 4 gives 1.4, which is clamped to 1.25; length 8 matches no branch
        // and stays 1.0; length 12 gives 0.8; length 13 gives about 0.69; length 20 gives 0.25,
        // which is raised to 0.45.
        if (length < 8) {
            scale = 1.0f + (8 - length) / 10f;
        } else if (length > 8 && length <= 12) {
            scale = 1.0f - (length - 8) / 20f;
        } else if (length >= 13) {
            scale = 1.0f - (length - 8) / 16f;
        }
        if (scale > 1.25f) {
            scale = 1.25f;
        } else if (scale < 0.45f) {
            scale = 0.45f;
        }
        // The text is turned into a path string at the chosen scale, parsed into a Path and set as
        // the source the view animates.
        setSourcePath(PathParser.toPath(TextPath.getPath(path, scale, 16)));
    }
}
