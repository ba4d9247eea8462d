package cn.braretec.bece;

import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.BookCate;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.BookwordCollocation;
import cn.braretec.bece.db.model.DailySentence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State shared by the screens. Lists start empty, so callers may clear or add to them at once.
 */
public class AppState {
    public static ArrayList<BookCate> bookCates = new ArrayList<>();
    public static ArrayList<Book> books = new ArrayList<>();
    public static Book currentBook;
    /** Words of currentBook, in wid order. */
    public static ArrayList<Bookword> bookwords = new ArrayList<>();
    /** The word a popup or card hands to the dictionary, sentence and translation screens. */
    public static Bookword currentBookword;
    public static List<BookwordCollocation> collocations = new ArrayList<>();
    public static DailySentence dailySentence;
    /** Dictionary name (setting SETTINGS_KEY_LEARN_DICT_WORD) to URL template; {@word@} stands for the query. */
    public static Map<String, String> dictUrls = new HashMap<>();

    static {
        dictUrls.put("有道", "http://youdao.dictionary.example/search?q={@word@}");
        dictUrls.put("必应", "http://bing.dictionary.example/search?q={@word@}");
    }

    /** Today's new words: set by the home screen, sorted by the filter, drilled by the cloze and practices. */
    public static ArrayList<Bookword> todayNewBookwords = new ArrayList<>();
    /** Today's review words. */
    public static ArrayList<Bookword> todayReviewBookwords = new ArrayList<>();
    /** Today's review and new words together. */
    public static ArrayList<Bookword> todayBookwords = new ArrayList<>();
    public static ArrayList<Bookword> wordsDone = new ArrayList<>();

    public static int toLearnSize;
    public static int toReviewSize;
    public static int wordTotal;
    /** Words per page and per day's batch (setting SETTINGS_KEY_BOOK_PAGE_SIZE). */
    public static int wordsPerPage = 10;
    /** Words on the home screen's random card (setting SETTINGS_KEY_BOOK_RANDOWN_WORD_SIZE). */
    public static int randomWordSize = 5;
    public static int startCount;
    /** The home screen's guide shows while this is 1. */
    public static int tapTargetCount = 1;
    public static int userId;
    /** Set when another book is chosen; the home screen reloads and clears it. */
    public static boolean bookChangedTag;
}
