package cn.braretec.bece.view.pathanimlib.utils;

import android.graphics.Path;

import java.util.List;

/**
 * Turns polylines (x, y pairs, as TextPath gives them) into a Path.
 */
public class PathParser {

    public static Path toPath(List<float[]> lines) {
        Path path = new Path();
        for (float[] line : lines) {
            path.moveTo(line[0], line[1]);
            for (int i = 2; i + 1 < line.length; i += 2) {
                path.lineTo(line[i], line[i + 1]);
            }
        }
        return path;
    }
}
