/*
 * Shows statistics for one book, received as the serializable extra "currentBook". The total word
 * count comes from the book, the to-learn and to-review counts from shared AppState, and the done
 * count from BookwordHelper. The chart is built from the map BookwordGetDao returns for the book
 * and chartRange.
 */
package cn.braretec.bece.ui.statistics;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.helper.BookwordHelper;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.ui.BeceActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class BookStatisticsActivity extends BeceActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_word_count)
    TextView tv_word_count;
    @BindView(R.id.tv_to_learn_count)
    TextView tv_to_learn_count;
    @BindView(R.id.tv_to_review_count)
    TextView tv_to_review_count;
    @BindView(R.id.tv_has_done_count)
    TextView tv_has_done_count;
    @BindView(R.id.book_learn_chart_card)
    CardView book_learn_chart_card;

    Book currentBook;
    BookLearnChart chart;

    /**
     * Passed as the range argument to bookWordsDone4Chart.
     */
    int chartRange = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupEnterTransition();

        setContentView(R.layout.activity_word_statistics);

        // The extra must be present; a null book throws at getBookName.
        currentBook = (Book) getIntent().getSerializableExtra("currentBook");

        ButterKnife.bind(this);
        setupToolbar(toolbar, currentBook.getBookName(), "统计");


        tv_word_count.setText(currentBook.getWordAmount() + "");

        // These two counts are read from AppState and are not computed for this book here.
        tv_to_learn_count.setText(AppState.toLearnSize + "");
        tv_to_review_count.setText(AppState.toReviewSize + "");

        int hasDoneCount = BookwordHelper.getWordsDone(currentBook).size();
        tv_has_done_count.setText(hasDoneCount + "");

        // Chart
        HashMap<Integer, ArrayList> datas = BookwordGetDao.bookWordsDone4Chart(currentBook, chartRange);
        // Key 1 holds the labels and key 2 the values. BookLearnChart casts their elements to
        // String and Float.
        chart = new BookLearnChart(book_learn_chart_card, this, datas.get(1), datas.get(2));
        chart.start();
    }
}
