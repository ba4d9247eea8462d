/*
 * Reads a word's stored example sentences from the app database, matching them by the server's
 * word id.
 */
package cn.braretec.bece.db.dao;

import cn.braretec.bece.App;
import cn.braretec.bece.db.model.BookwordSentence;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

public class BookwordSentenceDao {

    /**
     * DictwordHelper matches these by sentence text so a downloaded sentence replaces its stored
     * copy.
     */
    public static ArrayList<BookwordSentence> getBookwordSentences(int wid) {
        return App.liteOrm.query(new QueryBuilder<>(BookwordSentence.class).whereEquals("wid", wid));
    }
}
