package cn.braretec.bece.card;

/**
 * The book chooser's drop-down selection, written by its menu adapter and read by the screen.
 */
public class DropMenuState {
    private static final DropMenuState INSTANCE = new DropMenuState();

    public String doubleListLeft;
    public String doubleListRight;
    /** The menu tab that was chosen from. */
    public int position;
    /** The category name that was chosen. */
    public String positionTitle;

    public static DropMenuState getInstance() {
        return INSTANCE;
    }

    public void reset() {
        doubleListLeft = null;
        doubleListRight = null;
        position = 0;
        positionTitle = null;
    }
}
