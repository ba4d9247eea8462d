package cn.braretec.bece.db.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import lombok.Getter;
import lombok.Setter;

/**
 * The learner's record of one word of a book.
 */
@Getter
@Setter
public class RecordBookword {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    long id;
    int bookid;
    int wid;
    String word;
    /** 0 new, 1 review, 2 done. */
    int wordStatus;
    /** Last sorting: -1 none, 0 unknown, 1 known, 2 too easy. */
    int filterStatus = -1;
    /** Grows with practice; above 100 the word is done. */
    int learnDegree;
    /** First learnt, "yyyy-MM-dd HH:mm:ss"; empty until then. */
    String learnDateFirst = "";
    /** When the word was done, "yyyy-MM-dd HH:mm:ss", or "". */
    String doneDate = "";
}
