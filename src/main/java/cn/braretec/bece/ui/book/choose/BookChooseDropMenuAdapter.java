/*
 * Builds the book-choosing drop-down menu, whose one custom panel is a two-column list. The left
 * column holds one group per book name, and the right column holds that book's category names
 * taken from cateMap. When the panel is built, the left row is preselected from the first digit of
 * the current book's id, and the right row from a category name that matches the menu title. A
 * pick is written into the DropMenuState singleton and then reported through the
 * OnFilterDoneListener. A left row with no categories counts as a final pick on its own.
 */
package cn.braretec.bece.ui.book.choose;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.BookCate;
import cn.braretec.bece.card.DropMenuState;
import cn.braretec.bece.menu.MenuGroup;
import cn.braretec.ui.level1.dropdown.adapter.MenuAdapter;
import cn.braretec.ui.level1.dropdown.adapter.SimpleTextAdapter;
import cn.braretec.ui.level1.dropdown.listener.OnFilterDoneListener;
import cn.braretec.ui.level1.dropdown.typeview.DoubleListView;
import cn.braretec.ui.level1.dropdown.util.CommonUtil;
import cn.braretec.ui.level1.dropdown.util.UIUtil;
import cn.braretec.ui.level1.dropdown.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 书籍选择适配器
 * 一级目录：年级
 * 二级目录：分类
 */
public class BookChooseDropMenuAdapter implements MenuAdapter {

    /**
     * Parallel to cateIds: entry i is the left-column label, and cateIds[i] is the key for that
     * book's categories in cateMap.
     */
    String[] bookNames;
    int[] cateIds;
    Book book;
    /**
     * Maps each cateIds value to the categories listed under that book in the right column.
     */
    HashMap<Integer, ArrayList<BookCate>> cateMap;
    private final Context context;
    /**
     * One title per menu, so getMenuCount is its length. The title at the panel's position is also
     * matched against category names to choose the default right row.
     */
    private String[] menuTitles;
    private OnFilterDoneListener menuCallback;

    public BookChooseDropMenuAdapter(String[] bookNames, int[] cateIds, Book book, HashMap<Integer, ArrayList<BookCate>> cateMap
            , Context context, String[] menuTitles, OnFilterDoneListener menuCallback) {
        this.bookNames = bookNames;
        this.cateIds = cateIds;
        this.book = book;
        this.cateMap = cateMap;
        this.context = context;
        this.menuTitles = menuTitles;
        this.menuCallback = menuCallback;
    }

    @Override
    public int getMenuCount() {
        return menuTitles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return menuTitles[position];
    }

    /**
     * Position 3 gets no bottom margin; every other position gets 140dp converted to pixels for
     * this context.
     */
    @Override
    public int getBottomMargin(int position) {
        if (position == 3)
            return 0;
        return UIUtil.dp(context, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Panels other than the book menu reuse the container's existing child. The book menu at
        // position 0 is rebuilt on every call, so selections made in an earlier view are not
        // carried over.
        View view = parentContainer.getChildAt(position);
        if (position == MenuType.BOOK_CHOOSE_DOUBLE_MENU.position) {
            view = createDoubleListMenu(position);
        }
        return view;
    }

    private View createDoubleListMenu(int position) {
        DoubleListView<MenuGroup, String> doubleListView = new DoubleListView<>(context);
        doubleListView.leftAdapter(new SimpleTextAdapter<MenuGroup>(null, context) {
            @Override
            protected void initCheckedTextView(FilterCheckedTextView ftv) {
                ftv.setPadding(UIUtil.dp(BookChooseDropMenuAdapter.this.context, 44), UIUtil.dp(BookChooseDropMenuAdapter.this.context, 15), 0, UIUtil.dp(BookChooseDropMenuAdapter.this.context, 15));
            }

            @Override
            public String provideText(MenuGroup item) {
                return item.title;
            }
        });
        //第二级目录列表 样式和数据
        doubleListView.rightAdapter(new SimpleTextAdapter<String>(null, context) {
            @Override
            protected void initCheckedTextView(FilterCheckedTextView ftv) {
                ftv.setPadding(UIUtil.dp(BookChooseDropMenuAdapter.this.context, 30), UIUtil.dp(BookChooseDropMenuAdapter.this.context, 15), 0, UIUtil.dp(BookChooseDropMenuAdapter.this.context, 15));
                ftv.setBackgroundResource(android.R.color.white);
            }

            @Override
            public String provideText(String item) {
                return textOf(item);
            }

            public String textOf(String data) {
                return data;
            }
        });
        //点击一级目录，更新第二级目录
        doubleListView.onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<MenuGroup, String>() {
            @Override
            public List<String> provideRightList(MenuGroup data, int position) {
                // A book with categories just returns them to fill the right column. Only an empty
                // or missing list makes the left click the final choice, with an empty right value
                // and the book title as the shown title.
                List<String> cateList = data.children;
                if (CommonUtil.isEmpty(cateList)) {
                    //若该书籍下一没有分类，则直接返回该书籍
                    DropMenuState.getInstance().doubleListLeft = data.title;
                    DropMenuState.getInstance().doubleListRight = "";
                    DropMenuState.getInstance().position = MenuType.BOOK_CHOOSE_DOUBLE_MENU.position;
                    DropMenuState.getInstance().positionTitle = data.title;
                    notifyMenuChanged();
                }
                return cateList;
            }
        });
        //二级目录回调 -> 设置值更新UI
        doubleListView.onRightItemClickListener(new DoubleListView.OnRightItemClickListener<MenuGroup, String>() {
            @Override
            public void onRightItemClick(MenuGroup model, String cate) {
                // A right click records both columns and shows the category as the menu title. For
                // example, picking "Unit 2" under book "B" stores left "B" and right "Unit 2", and
                // shows "Unit 2".
                DropMenuState.getInstance().doubleListLeft = model.title;
                DropMenuState.getInstance().doubleListRight = cate;
                DropMenuState.getInstance().position = MenuType.BOOK_CHOOSE_DOUBLE_MENU.position;
                DropMenuState.getInstance().positionTitle = cate;
                notifyMenuChanged();
            }
        });

        //设置书籍数据
        List<MenuGroup> booksPairs = new ArrayList<>();
        List<String> cateList = new ArrayList<>();
        // Each pass builds one left group with a fresh children list, so no two books share a
        // category list.
        for (int i = 0; i < bookNames.length; i++) {
            MenuGroup bookPair = new MenuGroup();
            bookPair.title = bookNames[i];


            int bookCode = cateIds[i];
            cateMap.entrySet().iterator();
            cateList = new ArrayList<>();
            // Expects every cateIds entry to be a key in cateMap; the categories keep the order of
            // the stored list.
            ArrayList<BookCate> cates = cateMap.get(bookCode);
            for (int index = 0; index < cates.size(); index++) {
                cateList.add(cates.get(index).getCname());
            }
            bookPair.children = cateList;

            booksPairs.add(bookPair);
        }

        //更具收到的bookid判断对应的bookList
        //求id的第一位数
        int bookCodeIndex = Integer.parseInt(String.valueOf(String.valueOf(book.getBookid()).charAt(0))) - 1;
        //更新默认分类数据 第几个年级
        doubleListView.setLeftList(booksPairs, bookCodeIndex);
        //更新年级里面分类数据
        List<String> cnames = booksPairs.get(bookCodeIndex).children;
        //根据选择的cname，判断设置默认分类
        int cnameIndex = 0;
        // Counts the categories before the first one whose name equals this panel's menu title;
        // that count selects the default right row.
        for (String cname : cnames) {
            if (cname.equals(menuTitles[position])) {
                break;
            }
            cnameIndex++;
        }
        doubleListView.setRightList(cnames, cnameIndex);

        doubleListView.getLeftListView().setBackgroundColor(context.getResources().getColor(R.color.b_c_fafafa));
        return doubleListView;
    }

    /**
     * The callback gets only the menu position and two empty strings, so the chosen values reach
     * it only through DropMenuState. With no listener set, a click still updates DropMenuState but
     * nothing is notified.
     */
    private void notifyMenuChanged() {
        if (menuCallback != null) {
            menuCallback.onFilterDone(MenuType.BOOK_CHOOSE_DOUBLE_MENU.position, "", "");
        }
    }

    /**
     * Ties the custom panel to its menu slot; BOOK_CHOOSE_DOUBLE_MENU sits at position 0, which
     * getView and the callback both use.
     */
    enum MenuType {
        BOOK_CHOOSE_DOUBLE_MENU(0);
        public int position;

        private MenuType(int position) {
            this.position = position;
        }
    }
}
