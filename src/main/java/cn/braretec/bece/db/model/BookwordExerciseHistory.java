package cn.braretec.bece.db.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import lombok.Getter;
import lombok.Setter;

/**
 * One answer in an exercise.
 */
@Getter
@Setter
public class BookwordExerciseHistory {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    long id;
    int bookid;
    int wid;
    String word;
    boolean correct;
    /** Seconds taken. */
    int duration;
    /** 1 cloze, 2 spell, 3 four choices, 4 nine choices, 5 dictation. */
    int exerciseType;
    /** "yyyy-MM-dd HH:mm:ss". */
    String exerciseTime;
}
