package cn.braretec.bece.db.helper;

import android.content.Context;

import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.db.dao.BookCateDao;
import cn.braretec.bece.db.dao.BookDao;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.BookCate;
import cn.braretec.bece.db.model.Bookword;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

public class BookHelper {

    /**
     * Clears the learning flag of every stored book, so that only the one chosen next is learning.
     */
    public static void resetBook() {
        for (Book book : App.liteOrm.query(Book.class)) {
            book.setLearning(false);
            App.liteOrm.update(book);
        }
    }

    /**
     * Stores the words of a book that ships with the app, from the asset "book_<bookid>.json": a
     * word list in the download's shape, with plain audio URLs.
     */
    public static void initDefaultBookWords(Context context, Book book) {
        ArrayList<Bookword> words;
        try (Reader reader = new InputStreamReader(context.getAssets().open("book_" + book.getBookid() + ".json"), StandardCharsets.UTF_8)) {
            words = new Gson().fromJson(reader, new TypeToken<ArrayList<Bookword>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Bookword word : words) {
            word.setBookid(book.getBookid());
        }
        Collections.sort(words, (o1, o2) -> o1.getWid() - o2.getWid());
        App.liteOrm.save(words);
    }

    /**
     * Stores the server's categories and their books: an array of {cid, cname, books: [book]}, a
     * book with the Book field names. Every book is marked online; a book stored before, the
     * current one included, keeps its downloaded, learning and liked flags and its inTime. flag
     * (false from both callers) and currentBook are not used. AppState.bookCates then holds every
     * stored category by cid, as the screens that group books by it read it.
     */
    public static void getCateBooks(Context context, JsonArray cates, boolean flag, Book currentBook) {
        Gson gson = new Gson();
        for (JsonElement element : cates) {
            JsonObject cateObject = element.getAsJsonObject();
            BookCate cate = gson.fromJson(cateObject, BookCate.class);
            App.liteOrm.save(cate);
            for (JsonElement bookElement : cateObject.getAsJsonArray("books")) {
                Book book = gson.fromJson(bookElement, Book.class);
                book.setBookCate(cate);
                book.setBookIsOnline(true);
                Book stored = BookDao.getBook(book.getBookid());
                if (stored != null) {
                    book.setDownloaded(stored.getDownloaded());
                    book.setLearning(stored.isLearning());
                    book.setLiked(stored.isLiked());
                    book.setInTime(stored.getInTime());
                }
                App.liteOrm.save(book);
            }
        }
        AppState.bookCates = BookCateDao.allBookCates();
    }
}
