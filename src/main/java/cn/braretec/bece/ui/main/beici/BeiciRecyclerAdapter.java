/*
 * Turns list items into row view holders: a Book becomes a book plan card, one string becomes a
 * random-word card and another string becomes a header. Each created holder is stored in a field,
 * the latest one of each kind, so that setCurrentBook can rebind the plan card directly. The
 * fragment manager is passed on to the header and random-word holders.
 */
package cn.braretec.bece.ui.main.beici;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.ui.main.beici.header.HeaderViewHolder;
import cn.braretec.bece.ui.main.beici.random.RandomWordViewHolder;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;

import java.security.InvalidParameterException;

public class BeiciRecyclerAdapter extends RecyclerArrayAdapter<Object> {

    FragmentManager fragmentManager;
    BookPlanViewHolder planHolder;
    HeaderViewHolder headerHolder;
    RandomWordViewHolder cardHolder;

    public BeiciRecyclerAdapter(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Does nothing until a type-2 row has created a plan holder.
     */
    public void setCurrentBook(Book book) {
        if (planHolder != null)
            planHolder.setData(book);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            // These type numbers must match the values that getViewType returns below.
            case 3:
                holder = new RandomWordViewHolder(parent, fragmentManager);
                cardHolder = (RandomWordViewHolder) holder;
                break;
            case 1:
                holder = new HeaderViewHolder(parent, fragmentManager);
                headerHolder = (HeaderViewHolder) holder;
                break;
            case 2:
                holder = new BookPlanViewHolder(parent);
                planHolder = (BookPlanViewHolder) holder;
                break;
            // Type 0, or any unknown type, ends here with an exception.
            default:
                throw new InvalidParameterException();
        }
        return holder;
    }

    @Override
    public int getViewType(int position) {
        // A Book item, such as the current book that BeiciFragment adds, gets the plan card type.
        if (getItem(position) instanceof Book) {
            return 2;
        }
        if (getItem(position) instanceof String) {
            if (getItem(position).equals("随机背词")) {
                return 3;
            }
            if (getItem(position).equals("头部")) {
                return 1;
            }
        }
        // Any other item, for example a different string, gets 0, which onCreateItemViewHolder
        // turns into an exception.
        return 0;
    }
}
