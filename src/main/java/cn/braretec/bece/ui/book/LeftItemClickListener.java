package cn.braretec.bece.ui.book;

import cn.braretec.bece.card.DropMenuState;
import cn.braretec.bece.menu.MenuGroup;
import cn.braretec.ui.level1.dropdown.typeview.DoubleListView;
import cn.braretec.ui.level1.dropdown.util.CommonUtil;

import java.util.List;

/**
 * A group tapped in the left column: its categories fill the right column; a group without any is
 * itself the choice.
 */
class LeftItemClickListener implements DoubleListView.OnLeftItemClickListener<MenuGroup, String> {
    private final BookChooseDropMenuAdapter menu;

    LeftItemClickListener(BookChooseDropMenuAdapter menu) {
        this.menu = menu;
    }

    @Override
    public List<String> provideRightList(MenuGroup group, int position) {
        if (CommonUtil.isEmpty(group.children)) {
            DropMenuState state = DropMenuState.getInstance();
            state.doubleListLeft = group.title;
            state.doubleListRight = "";
            state.position = BookChooseDropMenuAdapter.MenuType.BOOK_CHOOSE_DOUBLE_MENU.position;
            state.positionTitle = group.title;
            menu.clearSelection();
        }
        return group.children;
    }
}
