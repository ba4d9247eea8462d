/*
 * Wraps a list of BookwordSentence entries that starts empty; the getter returns that list and the
 * setter swaps the reference.
 */
package cn.braretec.bece.ui.sentence;

import cn.braretec.bece.db.model.BookwordSentence;

import java.util.ArrayList;
import java.util.List;

public class SentenceList {
    List<BookwordSentence> sentences = new ArrayList<>();

    public List<BookwordSentence> getSentences() {
        return sentences;
    }

    public void setSentences(List<BookwordSentence> sentences) {
        this.sentences = sentences;
    }
}
