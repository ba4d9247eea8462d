package cn.braretec.bece.event;

import cn.braretec.bece.db.model.Book;

/**
 * A book was tapped in the book chooser.
 */
public class BookChangedEvent {
    public Book book;

    public BookChangedEvent(Book book) {
        this.book = book;
    }
}
