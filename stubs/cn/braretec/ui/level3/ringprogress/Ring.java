// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.ringprogress;

/**
 * One ring of a RingProgress: its progress in percent, its name, the label shown in the middle,
 * and its colours.
 */
public class Ring {
    final int progress;
    final String name;
    final String label;
    final int textColor;
    final int color;

    public Ring(int progress, String name, String label, int textColor, int color) {
        this.progress = progress;
        this.name = name;
        this.label = label;
        this.textColor = textColor;
        this.color = color;
    }
}
