package cn.braretec.bece.ui.main.lainci;

import lombok.Getter;

/**
 * A practice mode: its key picks the screen, title and subtitle head it.
 */
public class PracticeType {
    @Getter
    String key;
    int id;
    @Getter
    String title;
    @Getter
    String subtitle;

    public PracticeType(String key, int id, String title, String subtitle) {
        this.key = key;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }
}
