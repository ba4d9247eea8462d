/*
 * Checks how WordPager.paginate splits a word list into consecutive pages of a given size.
 */
package cn.braretec.bece.learn;

import static org.junit.Assert.assertEquals;

import cn.braretec.bece.db.model.Bookword;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WordPagerTest {

    private static ArrayList<Bookword> words(int n) {
        ArrayList<Bookword> words = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            Bookword word = new Bookword();
            word.setWid(i);
            words.add(word);
        }
        return words;
    }

    @Test
    public void pagesAreConsecutiveWithAShorterLastOne() {
        // 23 words at 10 per page give pages of 10, 10 and 3, and the second page starts at wid
        // 11.
        ArrayList<List<Bookword>> pages = WordPager.paginate(words(23), 10);
        assertEquals(3, pages.size());
        assertEquals(10, pages.get(0).size());
        assertEquals(11, pages.get(1).get(0).getWid());
        assertEquals(3, pages.get(2).size());
    }

    @Test
    public void noWordsGiveOneEmptyPageAndSizeZeroMeansWordsPerPage() {
        // An empty list still yields one empty page, and a size of 0 falls back to the configured
        // words per page, under which 11 words need two pages.
        ArrayList<List<Bookword>> pages = WordPager.paginate(words(0), 0);
        assertEquals(1, pages.size());
        assertEquals(0, pages.get(0).size());
        assertEquals(2, WordPager.paginate(words(11), 0).size());
    }
}
