package cn.braretec.bece.learn;

import cn.braretec.bece.AppState;
import cn.braretec.bece.db.model.Bookword;

import java.util.ArrayList;
import java.util.List;

public class WordPager {

    /**
     * Consecutive pages of pageSize words (AppState.wordsPerPage when pageSize is 0 or less); the
     * last may be shorter. There is always at least one page, empty for no words.
     */
    public static ArrayList<List<Bookword>> paginate(ArrayList<Bookword> words, int pageSize) {
        int size = pageSize > 0 ? pageSize : AppState.wordsPerPage;
        ArrayList<List<Bookword>> pages = new ArrayList<>();
        for (int from = 0; from < words.size(); from += size) {
            pages.add(new ArrayList<>(words.subList(from, Math.min(from + size, words.size()))));
        }
        if (pages.isEmpty()) pages.add(new ArrayList<>());
        return pages;
    }
}
