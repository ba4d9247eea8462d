package cn.braretec.bece.db.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A word book. The server sends the fields by these names; downloaded, learning, liked and inTime
 * are kept locally.
 */
@Getter
@Setter
@ToString
public class Book implements Serializable {
    @PrimaryKey(AssignType.BY_MYSELF)
    int bookid;
    String bookName;
    /** Path under ApiUrls.baseUrl, or null. */
    String bookCover;
    String author;
    String intro;
    /** 1-based index into R.array.book_level. */
    int level;
    int wordAmount;
    BookCate bookCate;
    boolean bookIsOnline;
    Boolean downloaded = false;
    boolean learning;
    boolean liked;
    /** When the book was last chosen, "yyyy-MM-dd HH:mm:ss". */
    String inTime;
}
