package cn.braretec.bece.db.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import lombok.Setter;

/**
 * One sorting swipe of a word.
 */
@Setter
public class RecordBookwordFilter {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    long id;
    int bookid;
    int wid;
    String word;
    String historyDate;
    /** The filter status the swipe gave. */
    int historyStatus;
}
