package cn.braretec.bece.event;

import java.io.File;

/**
 * The daily poster was saved to this file.
 */
public class PosterEvent {
    public File file;

    public PosterEvent(File file) {
        this.file = file;
    }
}
