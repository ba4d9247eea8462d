/*
 * Reads a word's collocations by wid alone, as DictwordHelper stores them, so the result is not
 * narrowed to one book.
 */
package cn.braretec.bece.db.dao;

import cn.braretec.bece.App;
import cn.braretec.bece.db.model.BookwordCollocation;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

public class BookwordCollocationDao {

    public static ArrayList<BookwordCollocation> getBookwordCollocations(int wid) {
        return App.liteOrm.query(new QueryBuilder<>(BookwordCollocation.class).whereEquals("wid", wid));
    }
}
