/*
 * Reads stored memos through App.liteOrm: every memo of one wid, or the liked memos of all words,
 * with an optional cap.
 */
package cn.braretec.bece.db.dao;

import cn.braretec.bece.App;
import cn.braretec.bece.db.model.BookwordMemo;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

public class BookwordMemoDao {

    public static ArrayList<BookwordMemo> getMemos(int wid) {
        return App.liteOrm.query(new QueryBuilder<>(BookwordMemo.class).whereEquals("wid", wid));
    }

    /**
     * The liked memos, at most limit of them; 0 means all.
     */
    public static ArrayList<BookwordMemo> getMemosLiked(int limit) {
        QueryBuilder<BookwordMemo> query = new QueryBuilder<>(BookwordMemo.class).whereEquals("liked", true);
        // Rows are taken from offset 0, so a limit of 3 gives the first three liked memos; 0 or a
        // negative limit adds no cap.
        if (limit > 0) query.limit(0, limit);
        return App.liteOrm.query(query);
    }
}
