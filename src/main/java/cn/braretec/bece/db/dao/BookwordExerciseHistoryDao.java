package cn.braretec.bece.db.dao;

import cn.braretec.bece.App;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.BookwordExerciseHistory;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;

public class BookwordExerciseHistoryDao {

    /**
     * Stores one answer: duration in seconds, exerciseType 1 cloze, 2 spell, 3 four choices, 4
     * nine choices, 5 dictation.
     */
    public static void addExerciseHistory(Bookword bookword, boolean correct, int duration, int exerciseType) {
        BookwordExerciseHistory history = new BookwordExerciseHistory();
        history.setBookid(bookword.getBookid());
        history.setWid(bookword.getWid());
        history.setWord(bookword.getWord());
        history.setCorrect(correct);
        history.setDuration(duration);
        history.setExerciseType(exerciseType);
        history.setExerciseTime(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS));
        App.liteOrm.save(history);
    }

    /**
     * Whether the latest answer for this word text was wrong; false when it has none.
     */
    public static boolean isExerciseLastWrong(String word) {
        ArrayList<BookwordExerciseHistory> last = App.liteOrm.query(new QueryBuilder<>(BookwordExerciseHistory.class)
                .whereEquals("word", word)
                .appendOrderDescBy("id")
                .limit(0, 1));
        return !last.isEmpty() && !last.get(0).isCorrect();
    }
}
