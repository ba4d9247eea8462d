/*
 * Mutable holder for one card: a Bookword, an int progress and a position. WordFliterHelper casts
 * the head of its item list to this type when it reports a swipe.
 */
package cn.braretec.bece.card;

import cn.braretec.bece.db.model.Bookword;

public class CardState {
    Bookword word;
    int progress;
    int position = -1;

    public Bookword getWord() {
        return word;
    }

    public int getProgress() {
        return progress;
    }

    public int getPosition() {
        return position;
    }

    public void setWord(Bookword word) {
        this.word = word;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
