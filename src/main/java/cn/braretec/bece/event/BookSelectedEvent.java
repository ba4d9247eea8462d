package cn.braretec.bece.event;

import cn.braretec.bece.db.model.Book;

/**
 * A book was chosen (and downloaded if needed) in the old book picker, ui.book.BookChooseActivity.
 */
public class BookSelectedEvent {
    public Book book;

    public BookSelectedEvent(Book book) {
        this.book = book;
    }
}
