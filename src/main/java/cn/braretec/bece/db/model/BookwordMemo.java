package cn.braretec.bece.db.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A memory aid for a word, from the server's dictionary detail.
 */
@Getter
@Setter
@ToString
public class BookwordMemo {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    long id;
    int wid;
    String word;
    String memoType;
    String authorname;
    /** Path under ApiUrls.baseUrl. */
    String authorAvatar;
    String wordNote;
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
