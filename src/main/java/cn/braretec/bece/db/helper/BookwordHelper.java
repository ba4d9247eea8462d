/*
 * Builds a wid-to-record map for a book with one query, then walks the book's words in wid order
 * and tests each word's record to split the words into done, new and review lists. A word with no
 * record counts as neither done nor learnt, so it is new. getWords2Learn reads
 * AppState.currentBook and AppState.bookwords, so both must be set first. getWords2Review passes
 * its learnt words on to BookwordFilter, which picks the ones that are due.
 */
package cn.braretec.bece.db.helper;

import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.learn.BookwordFilter;

import com.litesuits.orm.db.assit.QueryBuilder;

import common.util.base.TextCheck;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sorts a book's words by their records: done (wordStatus 2); to learn (not done and never
 * learnt, i.e. no learnDateFirst); to review (not done, learnt, and due by BookwordFilter).
 */
public class BookwordHelper {

    private static HashMap<Integer, RecordBookword> recordsByWid(int bookid) {
        HashMap<Integer, RecordBookword> records = new HashMap<>();
        for (RecordBookword record : App.liteOrm.query(new QueryBuilder<>(RecordBookword.class).whereEquals("bookid", bookid))) {
            // If two records share a wid, the later one in the query result replaces the earlier.
            records.put(record.getWid(), record);
        }
        return records;
    }

    private static boolean isDone(RecordBookword record) {
        return record != null && record.getWordStatus() == 2;
    }

    private static boolean isLearnt(RecordBookword record) {
        return record != null && !TextCheck.isEmpty(record.getLearnDateFirst());
    }

    public static ArrayList<Bookword> getWordsDone(Book book) {
        HashMap<Integer, RecordBookword> records = recordsByWid(book.getBookid());
        ArrayList<Bookword> done = new ArrayList<>();
        for (Bookword word : BookwordGetDao.bookwords(book)) {
            if (isDone(records.get(word.getWid()))) done.add(word);
        }
        return done;
    }

    /**
     * The done words of every book (the app has one user).
     */
    public static ArrayList<Bookword> getWordsDone(int userId) {
        ArrayList<Bookword> done = new ArrayList<>();
        // Each book is queried in turn, so each book's done words stay together, in the order the
        // books come back.
        for (Book book : App.liteOrm.query(Book.class)) {
            done.addAll(getWordsDone(book));
        }
        return done;
    }

    /**
     * Today's new words: the first AppState.wordsPerPage words of AppState.bookwords (the current
     * book's) that are neither done nor learnt.
     */
    public static ArrayList<Bookword> getWords2Learn() {
        ArrayList<Bookword> words = new ArrayList<>();
        HashMap<Integer, RecordBookword> records = recordsByWid(AppState.currentBook.getBookid());
        for (Bookword word : AppState.bookwords) {
            // With wordsPerPage 10 and the first three words learnt, the next ten unlearnt and
            // undone words are returned; with wordsPerPage 0 the list is always empty.
            if (words.size() == AppState.wordsPerPage) break;
            RecordBookword record = records.get(word.getWid());
            if (!isDone(record) && !isLearnt(record)) words.add(word);
        }
        return words;
    }

    public static ArrayList<Bookword> getWords2Review(Book book) {
        HashMap<Integer, RecordBookword> records = recordsByWid(book.getBookid());
        ArrayList<Bookword> learnt = new ArrayList<>();
        for (Bookword word : BookwordGetDao.bookwords(book)) {
            RecordBookword record = records.get(word.getWid());
            // A done word is left out even though it has a learnDateFirst, so it never comes back
            // for review.
            if (!isDone(record) && isLearnt(record)) learnt.add(word);
        }
        return BookwordFilter.selectDueWords(learnt);
    }
}
