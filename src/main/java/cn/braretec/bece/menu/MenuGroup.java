package cn.braretec.bece.menu;

import java.util.List;

/**
 * A group of the drop-down menu and its entries.
 */
public class MenuGroup {
    public String title;
    public List<String> children;
}
