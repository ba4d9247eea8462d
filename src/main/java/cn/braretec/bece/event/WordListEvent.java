/*
 * Carries the recomputed word list to subscribers; getWords returns the list the event was built
 * with, not a copy, as a raw List.
 */
package cn.braretec.bece.event;

import cn.braretec.bece.db.model.Bookword;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's words were recomputed.
 */
public class WordListEvent {
    private final ArrayList<Bookword> words;

    public WordListEvent(ArrayList<Bookword> words) {
        this.words = words;
    }

    public List getWords() {
        return words;
    }
}
