package cn.braretec.bece.db.dao;

import cn.braretec.bece.App;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.util.RandomUtil;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BookwordGetDao {

    /**
     * The book's words in wid order; empty for a null book.
     */
    public static ArrayList<Bookword> bookwords(Book book) {
        if (book == null) return new ArrayList<>();
        return App.liteOrm.query(new QueryBuilder<>(Bookword.class)
                .whereEquals("bookid", book.getBookid())
                .appendOrderAscBy("wid"));
    }

    /**
     * Up to count different words of the book, in random order.
     */
    public static List<Bookword> bookwords4RandomLearn(Book book, int count) {
        ArrayList<Bookword> words = bookwords(book);
        ArrayList<Bookword> picked = new ArrayList<>();
        if (words.isEmpty()) return picked;
        for (int i : RandomUtil.randomUniqueInts(words.size(), Math.min(count, words.size()))) {
            picked.add(words.get(i));
        }
        return picked;
    }

    /**
     * The liked words of every book (the app has one user).
     */
    public static ArrayList<Bookword> bookwordsLiked(int userId) {
        return App.liteOrm.query(new QueryBuilder<>(Bookword.class).whereEquals("liked", true));
    }

    /**
     * Words of the book done on each of the last range days, today last: key 1 holds the labels
     * ("M.d" Strings), key 2 the counts (Floats).
     */
    public static HashMap<Integer, ArrayList> bookWordsDone4Chart(Book book, int range) {
        ArrayList<RecordBookword> done = App.liteOrm.query(new QueryBuilder<>(RecordBookword.class)
                .whereEquals("bookid", book.getBookid())
                .whereAppendAnd()
                .whereEquals("wordStatus", 2));
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Float> values = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat label = new SimpleDateFormat("M.d", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1 - range);
        for (int i = 0; i < range; i++) {
            String date = day.format(calendar.getTime());
            float count = 0;
            for (RecordBookword record : done) {
                if (record.getDoneDate().startsWith(date)) count++;
            }
            labels.add(label.format(calendar.getTime()));
            values.add(count);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        HashMap<Integer, ArrayList> datas = new HashMap<>();
        datas.put(1, labels);
        datas.put(2, values);
        return datas;
    }
}
