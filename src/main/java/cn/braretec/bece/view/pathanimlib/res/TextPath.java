package cn.braretec.bece.view.pathanimlib.res;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline of a text as polylines: each float array holds x, y pairs along one contour of a
 * glyph, sampled every few pixels.
 */
public class TextPath {
    private static final float TEXT_SIZE = 96f;
    private static final float STEP = 3f;

    /**
     * @param scale the text's size relative to the default 96 px
     * @param gap   extra space between letters, in pixels before scaling
     */
    public static List<float[]> getPath(String text, float scale, int gap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE * scale);
        List<float[]> lines = new ArrayList<>();
        float x = 0;
        for (int i = 0; i < text.length(); i++) {
            String letter = text.substring(i, i + 1);
            Path glyph = new Path();
            paint.getTextPath(letter, 0, 1, x, paint.getTextSize(), glyph);
            PathMeasure measure = new PathMeasure(glyph, false);
            do {
                int points = (int) (measure.getLength() / STEP) + 1;
                if (measure.getLength() == 0) {
                    continue;
                }
                float[] line = new float[points * 2];
                float[] position = new float[2];
                for (int p = 0; p < points; p++) {
                    measure.getPosTan(Math.min(p * STEP, measure.getLength()), position, null);
                    line[p * 2] = position[0];
                    line[p * 2 + 1] = position[1];
                }
                lines.add(line);
            } while (measure.nextContour());
            x += paint.measureText(letter) + gap * scale;
        }
        return lines;
    }
}
