package cn.braretec.bece.db.helper;

import android.content.Context;

import cn.braretec.bece.App;
import cn.braretec.bece.db.dao.BookwordCollocationDao;
import cn.braretec.bece.db.dao.BookwordMemoDao;
import cn.braretec.bece.db.dao.BookwordSentenceDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.BookwordCollocation;
import cn.braretec.bece.db.model.BookwordMemo;
import cn.braretec.bece.db.model.BookwordSentence;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Turns the arrays of the server's word detail into models of the word and stores them for offline
 * use. Each element has the model's field names (memos: memoType, authorname, authorAvatar,
 * wordNote; collocations: wordCollocation, wordCollocationDef; sentences: sentence, sentenceDef,
 * sentenceUrl). An item already stored for the word (same note, collocation or sentence) is
 * replaced in place, and a memo keeps its like. A missing array gives an empty list.
 */
public class DictwordHelper {
    private static final Gson gson = new Gson();

    /** Ties a parsed item to its word before it is stored. */
    private interface Attach<T> {
        void accept(T item);
    }

    private static <T> List<T> store(JsonArray array, Class<T> type, Attach<T> attach) {
        ArrayList<T> items = new ArrayList<>();
        if (array == null) return items;
        for (JsonElement element : array) {
            T item = gson.fromJson(element, type);
            attach.accept(item);
            App.liteOrm.save(item);
            items.add(item);
        }
        return items;
    }

    public static List<BookwordMemo> getBookDictMemos(Context context, Bookword bookword, JsonArray array) {
        ArrayList<BookwordMemo> stored = BookwordMemoDao.getMemos(bookword.getWid());
        return store(array, BookwordMemo.class, memo -> {
            memo.setWid(bookword.getWid());
            memo.setWord(bookword.getWord());
            for (BookwordMemo old : stored) {
                if (Objects.equals(old.getWordNote(), memo.getWordNote())) {
                    memo.setId(old.getId());
                    memo.setLike(old.isLike());
                }
            }
        });
    }

    public static List<BookwordCollocation> getBookDictCollocations(Context context, Bookword bookword, JsonArray array) {
        ArrayList<BookwordCollocation> stored = BookwordCollocationDao.getBookwordCollocations(bookword.getWid());
        return store(array, BookwordCollocation.class, collocation -> {
            collocation.setWid(bookword.getWid());
            collocation.setWord(bookword.getWord());
            for (BookwordCollocation old : stored) {
                if (Objects.equals(old.getWordCollocation(), collocation.getWordCollocation())) collocation.setId(old.getId());
            }
        });
    }

    public static List<BookwordSentence> getBookDictSentences(Context context, Bookword bookword, JsonArray array) {
        ArrayList<BookwordSentence> stored = BookwordSentenceDao.getBookwordSentences(bookword.getWid());
        return store(array, BookwordSentence.class, sentence -> {
            sentence.setWid(bookword.getWid());
            sentence.setWord(bookword.getWord());
            for (BookwordSentence old : stored) {
                if (Objects.equals(old.getSentence(), sentence.getSentence())) sentence.setId(old.getId());
            }
        });
    }
}
