/*
 * Tests RecyclerArrayAdapter through a subclass whose rows are simple_list_item_1 text views. One
 * test checks the data after a series of list operations. The other shows the adapter in an
 * XRecyclerView with a more view and a no-more view, and checks the listener calls, held in the
 * loads and noMoreShows fields.
 */
package cn.braretec.ui.level1.arecycler.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.braretec.ui.level1.arecycler.XRecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerArrayAdapterTest {
    int loads;
    int noMoreShows;

    RecyclerArrayAdapter<String> adapter(Activity activity) {
        return new RecyclerArrayAdapter<String>(activity) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<String>(parent, android.R.layout.simple_list_item_1) {
                    @Override
                    public void setData(String data) {
                        ((TextView) itemView).setText(data);
                    }
                };
            }
        };
    }

    @Test
    public void keepsItsList() {
        RecyclerArrayAdapter<String> adapter = adapter(Robolectric.setupActivity(Activity.class));
        adapter.add("a");
        adapter.addAll(Arrays.asList("b", "c"));
        adapter.insert("x", 1);
        adapter.remove(0);
        adapter.add(null);
        // Traced: add gives [a], addAll gives [a, b, c], insert at 1 gives [a, x, b, c], and
        // remove(0) drops a. add(null) still leaves three items, so a null is not added.
        assertEquals(Arrays.asList("x", "b", "c"), adapter.getAllData());
        assertEquals("b", adapter.getItem(1));
        assertEquals(3, adapter.getCount());
        adapter.clear();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void asksForMoreAtTheEndUntilAnEmptyPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        XRecyclerView list = new XRecyclerView(activity);
        activity.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerArrayAdapter<String> adapter = adapter(activity);
        list.setAdapterWithProgress(adapter);
        adapter.setMore(android.R.layout.simple_list_item_1, () -> loads++);
        adapter.setNoMore(android.R.layout.simple_list_item_2, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                noMoreShows++;
            }

            @Override
            public void onNoMoreClick() {
            }
        });

        adapter.addAll(Arrays.asList("one", "two"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads);
        // Two items plus the more footer make three children, and showing the footer called the
        // more listener once.
        assertEquals(3, list.getRecyclerView().getChildCount());

        // A null page ends paging: loads stays at one and the no-more view shows once. Its footer
        // row is still counted, so there are 2 items against an item count of 3.
        adapter.addAll(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads);
        assertEquals(1, noMoreShows);
        assertEquals(2, adapter.getCount());
        assertEquals(3, adapter.getItemCount());
    }
}
