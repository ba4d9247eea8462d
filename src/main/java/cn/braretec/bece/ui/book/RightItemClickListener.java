/*
 * Records a tapped category in the shared DropMenuState singleton, then asks the menu to clear its
 * selection.
 */
package cn.braretec.bece.ui.book;

import cn.braretec.bece.card.DropMenuState;
import cn.braretec.bece.menu.MenuGroup;
import cn.braretec.ui.level1.dropdown.typeview.DoubleListView;

/**
 * A category tapped in the right column: it becomes the menu's choice.
 */
class RightItemClickListener implements DoubleListView.OnRightItemClickListener<MenuGroup, String> {
    private final BookChooseDropMenuAdapter menu;

    RightItemClickListener(BookChooseDropMenuAdapter menu) {
        this.menu = menu;
    }

    @Override
    public void onRightItemClick(MenuGroup group, String cate) {
        // All four fields are written before clearSelection runs; positionTitle takes the
        // category, while a group without categories puts its own title there.
        DropMenuState state = DropMenuState.getInstance();
        state.doubleListLeft = group.title;
        state.doubleListRight = cate;
        state.position = BookChooseDropMenuAdapter.MenuType.BOOK_CHOOSE_DOUBLE_MENU.position;
        state.positionTitle = cate;
        menu.clearSelection();
    }
}
