package cn.braretec.bece.db.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A word of a book, parsed from the word list by these field names; one book's word equals
 * another copy of it (the nine-word grid holds distinct words).
 */
@EqualsAndHashCode(of = {"bookid", "wid"})
@Getter
@Setter
@ToString
public class Bookword implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    long id;
    /** The server's word id. */
    int wid;
    int bookid;
    String word;
    String wordDef;
    String wordPhonetic;
    String wordPhoneticUrl;
    String wordSentence;
    String wordSentenceDef;
    String wordSentenceUrl;
    /** The server has dictionary data for the word. */
    boolean ext;
    /** Local mark; "like" itself is an SQL keyword. */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    boolean liked;

    public boolean isLike() {
        return liked;
    }

    public void setLike(boolean like) {
        liked = like;
    }
}
