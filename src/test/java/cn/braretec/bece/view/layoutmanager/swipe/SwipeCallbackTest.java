/*
 * Builds an eight-card stack with OverLayCardLayoutManager and checks that SwipeCallback.onSwiped
 * on the top card moves that card from the end of the list to the front. The card below it then
 * becomes the top.
 */
package cn.braretec.bece.view.layoutmanager.swipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.adapter.recycler.base.SimpleRecyclerAdapter;
import lib.adapter.recycler.base.SimpleViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeCallbackTest {
    /**
     * Set by the callback subclass to the list's first item right after super.onSwiped; null until
     * a swipe.
     */
    Object swiped;

    String topCard(RecyclerView stack) {
        // Runs pending main-looper work, such as the layout after a data change, before the
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The top card is the last child: with w0 to w7 in the list, that is w7.
        TextView top = (TextView) stack.getChildAt(stack.getChildCount() - 1);
        return top.getText().toString();
    }

    @Test
    public void swipedTopCardGoesUnderTheStack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SwipeConfig.init(activity);
        List<String> cards = new ArrayList<>(Arrays.asList("w0", "w1", "w2", "w3", "w4", "w5", "w6", "w7"));
        RecyclerView stack = new RecyclerView(activity);
        SimpleRecyclerAdapter<String> adapter = new SimpleRecyclerAdapter<String>(activity, cards, android.R.layout.simple_list_item_1) {
            @Override
            public void bindItem(SimpleViewHolder holder, String card) {
                holder.setText(android.R.id.text1, card);
            }
        };
        stack.setLayoutManager(new OverLayCardLayoutManager());
        stack.setAdapter(adapter);
        activity.setContentView(stack);
        assertEquals("w7", topCard(stack));
        // Only MAX_SHOW_COUNT of the eight cards get views.
        assertEquals(SwipeConfig.MAX_SHOW_COUNT, stack.getChildCount());

        SwipeCallback callback = new SwipeCallback(stack, adapter, cards) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                super.onSwiped(viewHolder, direction);
                swiped = mItemList.get(0);
            }
        };
        // Called directly, without an ItemTouchHelper gesture; position 7 holds w7, the top card.
        callback.onSwiped(stack.findViewHolderForAdapterPosition(7), ItemTouchHelper.RIGHT);

        assertEquals("w7", swiped);
        // w7 moved from last to first, and the other seven each shifted one place later.
        assertEquals(Arrays.asList("w7", "w0", "w1", "w2", "w3", "w4", "w5", "w6"), cards);
        assertEquals("w6", topCard(stack));
    }
}
