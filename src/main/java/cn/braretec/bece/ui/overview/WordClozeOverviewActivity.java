/*
 * Shows an overview of the words passed in the launching intent, with correct and wrong totals
 * from each word's last exercise result. The list is a WordClozeAdapter that shares the activity's
 * bookwords list and supports swipe, drag and undo through an ItemTouchHelper. onCreate must bind
 * views before setupRecycler, because updateCounts writes to result_tv and the adapter writes to
 * tvNumber. A floating button inserts the first word again at the top.
 */
package cn.braretec.bece.ui.overview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordExerciseHistoryDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.helper.swipe.SwipeDeleteCallback;
import cn.braretec.bece.ui.BeceActivity;
import cn.braretec.ui.level1.arecycler.XRecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class WordClozeOverviewActivity extends BeceActivity implements WordClozeAdapter.OnStartDragListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    /**
     * Replaced in onCreate by the intent extra, and the adapter receives that same list object.
     */
    ArrayList<Bookword> bookwords = new ArrayList<>();
   @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;


    WordClozeAdapter adapter;
    ArrayList<Object> displayItems;
    @BindView(R.id.add_random_fab)
    FloatingActionButton add_random_fab;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.result)
    TextView result_tv;

    ItemTouchHelper touchHelper;

    private void setupRecycler() {
        // Has to run first, because it rebuilds displayItems, which the adapter is filled with
        // below.
        updateCounts();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new WordClozeAdapter(this, this,tvNumber, bookwords);
        adapter.addAll(displayItems);
        recyclerView.setProgressView(R.layout.view_progress);
        recyclerView.setAdapterWithProgress(adapter);
    }

    /**
     * Computed once, from setupRecycler. Swipes, undo and the add button change the list but do
     * not refresh these totals. Example: three words, one last exercised wrong, gives
     * "正确:2\n错误:1".
     */
    public List<Object> updateCounts() {
        ArrayList<RecordBookword> recordBookwords = new ArrayList<>();
        displayItems = new ArrayList<>();

        for (Bookword bookword : bookwords) {
            displayItems.add(bookword);
            recordBookwords.add(BookwordRecordDao.getRecord(bookword));
        }
        int correct = 0;
        int wrong = 0;
        for (RecordBookword recordBookword : recordBookwords) {

            if (BookwordExerciseHistoryDao.isExerciseLastWrong(recordBookword.getWord())) {
                wrong++;
            } else {
                correct++;
            }
        }
        result_tv.setText(String.format("正确:%d\n错误:%d", correct, wrong));

        return displayItems;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // touchHelper is set in onCreate; drags start only from row touches, which happen after
        // that.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEnterTransition();
        setContentView(R.layout.activity_redo);
        bookwords = (ArrayList<Bookword>) getIntent().getSerializableExtra("today2ClozeBookwords");

        // setContentView must come first so the bound views exist for ButterKnife to find.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setupToolbar(toolbar, "概览", "");

        setupRecycler();

        SwipeDeleteCallback callback = new SwipeDeleteCallback(adapter, this, false, false);
        touchHelper = new ItemTouchHelper(callback);
        // The helper is attached to the inner RecyclerView of the XRecyclerView wrapper. The
        // adapter is passed as the swipe and move listener.
        touchHelper.attachToRecyclerView(recyclerView.getRecyclerView());

        add_random_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Inserts the first word again at the top; an empty list has none to insert.
                 if (bookwords.isEmpty()) return;
                 Bookword bookword=bookwords.get(0);
                 // addItem also adds the word to bookwords, since both hold the same list. The
                 // count text is not updated on this path.
                 adapter.addItem(0,bookword);
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
