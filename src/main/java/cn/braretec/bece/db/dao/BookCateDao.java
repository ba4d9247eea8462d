/*
 * Reads and clears the stored book categories through the LiteOrm instance taken from App. Both
 * getBookCate lookups re-query the whole table on every call, then scan the result linearly and
 * return the first match or null.
 */
package cn.braretec.bece.db.dao;

import cn.braretec.bece.App;
import cn.braretec.bece.db.model.BookCate;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

public class BookCateDao {
    public static LiteOrm liteOrm = App.liteOrm;
    static ArrayList<BookCate> allBookCates = new ArrayList<>();

    public static ArrayList<BookCate> allBookCates(){
        // Each call replaces the static cache with a fresh query, sorted by cid in ascending
        // order.
        allBookCates = liteOrm.query(new QueryBuilder<BookCate>(BookCate.class).orderBy("cid"));
        return allBookCates;
    }

    public static void clear(){
        liteOrm.deleteAll(BookCate.class);
    }

    public static BookCate getBookCate(int cid){
        for(BookCate bookCate : allBookCates()){
            if(bookCate.getCid() == cid){
                return bookCate;
            }
        }
        return null;
    }

    public static BookCate getBookCate(String cname){
        for(BookCate bookCate : allBookCates()){
            if(bookCate.getCname().equals(cname)){
                return bookCate;
            }
        }
        return null;
    }
}
