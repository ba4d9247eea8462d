/*
 * Builds the data for one drop-down filter menu, a two-level list of category groups on the left
 * and category names on the right, for choosing a book's category. Each entry of names becomes a
 * left-hand group, whose children are the names of the BookCate list that cateMap holds for the
 * matching cateIds entry. The book's id picks which group starts selected. The menu title at the
 * requested position picks which child starts highlighted. Item clicks go to the left and right
 * click listeners, which receive this adapter.
 */
package cn.braretec.bece.ui.book;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.BookCate;
import cn.braretec.bece.menu.MenuGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import cn.braretec.ui.level1.dropdown.adapter.MenuAdapter;
import cn.braretec.ui.level1.dropdown.listener.OnFilterDoneListener;
import cn.braretec.ui.level1.dropdown.typeview.DoubleListView;
import cn.braretec.ui.level1.dropdown.util.UIUtil;

/**
 * 创建筛选菜单
 */
public class BookChooseDropMenuAdapter implements MenuAdapter {

    /**
     * 筛选选项
     */
    private String[] menuTitles;
    /**
     * Receives the reset call from clearSelection; it may be null.
     */
    private OnFilterDoneListener listener;
    final Context context;

    /**
     * Left-hand group titles; names[i] pairs with cateIds[i], which is the cateMap key for that
     * group's children.
     */
    String[] names;
    int[] cateIds;
    /**
     * Only the first digit of this book's id is read, to choose the left group that starts
     * selected.
     */
    Book book;
    HashMap<Integer, ArrayList<BookCate>> cateMap;

    /**
     * names and cateIds are parallel by index, and every cateIds entry must be a key of cateMap.
     * menuTitles supply one title per menu.
     */
    public BookChooseDropMenuAdapter(String[] names, int[] cateIds, Book book, HashMap<Integer,
            ArrayList<BookCate>> cateMap, Context context, String[] menuTitles, OnFilterDoneListener listener) {
        this.names = names;
        this.cateIds = cateIds;
        this.book = book;
        this.cateMap = cateMap;
        this.context = context;
        this.menuTitles = menuTitles;
        this.listener = listener;
    }

    /**
     * 清除选择的状态
     */
    final void clearSelection() {
        // The choice itself travels through DropMenuState, set before this; without a listener this
        // does nothing.
        if (listener != null) {
            listener.onFilterDone(MenuType.BOOK_CHOOSE_DOUBLE_MENU.position, "", "");
        }
    }

    /**
     * Position 0 is the only menu that getView builds afresh; clearSelection also reports it as
     * the menu being reset.
     */
    enum MenuType {
        BOOK_CHOOSE_DOUBLE_MENU(0);

        public int position;

        MenuType(int position) {
            this.position = position;
        }

    }

    @Override
    public int getMenuCount() {
        return menuTitles.length;
    }


    /**
     * Builds a fresh DoubleListView on every call, so the lists and selections reflect the current
     * names, cateMap and menuTitles each time the menu is shown. pos indexes menuTitles and
     * chooses which right-hand child starts highlighted.
     */
    private View createDoubleMenu(int pos) {

        final DoubleListView<MenuGroup, String> doubleListView = new DoubleListView<MenuGroup, String>
                (context)
                .leftAdapter(new CateLeftAdapter(this, null, context))
                .rightAdapter(new CateRightAdapter(this, null, context))
                .onLeftItemClickListener(new LeftItemClickListener(this))
                .onRightItemClickListener(new RightItemClickListener(this));
        List<MenuGroup> tabList = new ArrayList();
        MenuGroup cate = new MenuGroup();
        List<String> itemList = new ArrayList<>();
        // Builds one group per name; a cateIds entry missing from cateMap makes cates null and the
        // size() call throws.
        for (int i = 0; i < names.length; i++) {
            MenuGroup group = new MenuGroup();
            group.title = names[i];
            int key = cateIds[i];
            Iterator it = cateMap.entrySet().iterator();
            ArrayList<BookCate> cates = cateMap.get(cateIds[i]);
            itemList = new ArrayList<>();
            for (int j = 0; j < cates.size(); j++) {
                itemList.add(cates.get(j).getCname());
            }
            group.children = itemList;
            tabList.add(group);
        }
        // 书本编号的首位数字对应左侧分类的位置
        String start = String.valueOf(book.getBookid()).substring(0, 1);
        int tabIndex = Integer.parseInt(start) - 1;
        doubleListView.setLeftList(tabList, tabIndex);
        List<String> itemList0 = tabList.get(tabIndex).children;
        // Counts children up to the first one equal to the menu title; if none matches, index0
        // ends equal to the list size.
        int index0 = 0;
        Iterator it = itemList0.iterator();
        while (it.hasNext()) {
            String value = (String) it.next();
            if (value.equals(menuTitles[pos])) {
                break;
            }
            index0++;
        }
        doubleListView.setRightList(itemList0, index0);
        doubleListView.getLeftListView().setBackgroundColor(context.getResources().getColor(R.color
                .b_c_fafafa));
        return doubleListView;
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // For any position other than the double menu, this returns the view already at that index
        // in the container, which is null if none exists there.
        View v = parentContainer.getChildAt(position);
        return position == MenuType.BOOK_CHOOSE_DOUBLE_MENU.position ? createDoubleMenu(position)
                : v;
    }

    @Override
    public String getMenuTitle(int position) {
        return menuTitles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Position 3 sits flush with the bottom; every other menu keeps a 140dp gap below it,
        // converted to pixels for this context.
        if (position == 3) {
            return 0;
        }
        return UIUtil.dp(context, 140);
    }

}
