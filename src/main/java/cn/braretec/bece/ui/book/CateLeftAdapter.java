/*
 * Renders each MenuGroup of the left column as its title text, with padding worked out in dp
 * through the owning menu's context.
 */
package cn.braretec.bece.ui.book;

import android.content.Context;

import cn.braretec.bece.menu.MenuGroup;
import cn.braretec.ui.level1.dropdown.adapter.SimpleTextAdapter;
import cn.braretec.ui.level1.dropdown.util.UIUtil;
import cn.braretec.ui.level1.dropdown.view.FilterCheckedTextView;

import java.util.List;

/**
 * The drop-down's left column: the category groups by title.
 */
class CateLeftAdapter extends SimpleTextAdapter<MenuGroup> {
    private final BookChooseDropMenuAdapter menu;

    CateLeftAdapter(BookChooseDropMenuAdapter menu, List<MenuGroup> list, Context context) {
        super(list, context);
        this.menu = menu;
    }

    @Override
    protected void initCheckedTextView(FilterCheckedTextView ftv) {
        // Left inset of 44 dp and 15 dp top and bottom, converted to pixels, with none on the
        // right; the right column indents 30 dp, so the two columns are set apart.
        ftv.setPadding(UIUtil.dp(menu.context, 44), UIUtil.dp(menu.context, 15), 0, UIUtil.dp(menu.context, 15));
    }

    @Override
    public String provideText(MenuGroup item) {
        return item.title;
    }
}
