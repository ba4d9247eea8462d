/*
 * Renders the chosen group's category names as plain text, with a smaller indent than the left
 * column and a white background.
 */
package cn.braretec.bece.ui.book;

import android.content.Context;

import cn.braretec.ui.level1.dropdown.adapter.SimpleTextAdapter;
import cn.braretec.ui.level1.dropdown.util.UIUtil;
import cn.braretec.ui.level1.dropdown.view.FilterCheckedTextView;

import java.util.List;

/**
 * The drop-down's right column: the category names of the chosen group.
 */
class CateRightAdapter extends SimpleTextAdapter<String> {
    private final BookChooseDropMenuAdapter menu;

    CateRightAdapter(BookChooseDropMenuAdapter menu, List<String> list, Context context) {
        super(list, context);
        this.menu = menu;
    }

    @Override
    protected void initCheckedTextView(FilterCheckedTextView ftv) {
        // Left inset of 30 dp and 15 dp top and bottom, converted to pixels; the white background
        // here sets this column apart from the left one, whose adapter sets no background.
        ftv.setPadding(UIUtil.dp(menu.context, 30), UIUtil.dp(menu.context, 15), 0, UIUtil.dp(menu.context, 15));
        ftv.setBackgroundResource(android.R.color.white);
    }

    @Override
    public String provideText(String item) {
        return item;
    }
}
