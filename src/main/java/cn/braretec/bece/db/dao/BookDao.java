package cn.braretec.bece.db.dao;

import cn.braretec.bece.App;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.BookCate;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

public class BookDao {

    /**
     * The stored book with this id, or null.
     */
    public static Book getBook(int bookid) {
        ArrayList<Book> books = App.liteOrm.query(new QueryBuilder<>(Book.class).whereEquals("bookid", bookid));
        return books.isEmpty() ? null : books.get(0);
    }

    /**
     * Stores the book and its category, so the category is listed with the others.
     */
    public static void saveBook(Book book) {
        App.liteOrm.save(book.getBookCate());
        App.liteOrm.save(book);
    }

    public static BookCate getBookCate(String cname) {
        return BookCateDao.getBookCate(cname);
    }
}
