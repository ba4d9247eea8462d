/*
 * Keeps one record per book word, found by bookid and wid together, holding its learnDegree,
 * status and done date; the score and done updates both read or build that record and then store
 * it.
 */
package cn.braretec.bece.db.dao;

import cn.braretec.bece.App;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;

public class BookwordRecordDao {

    /**
     * The stored record of the word, or a new unsaved one (status 0, degree 0, unsorted).
     */
    public static RecordBookword getRecord(Bookword bookword) {
        ArrayList<RecordBookword> records = App.liteOrm.query(new QueryBuilder<>(RecordBookword.class)
                .whereEquals("bookid", bookword.getBookid())
                .whereAppendAnd()
                .whereEquals("wid", bookword.getWid()));
        // If more than one row matches the pair, only the first is used.
        if (!records.isEmpty()) return records.get(0);
        RecordBookword record = new RecordBookword();
        record.setBookid(bookword.getBookid());
        record.setWid(bookword.getWid());
        record.setWord(bookword.getWord());
        return record;
    }

    public static void saveRecord(RecordBookword record) {
        App.liteOrm.save(record);
    }

    /**
     * Adds plus (negative for a wrong answer) to the word's learnDegree and stores the record.
     */
    public static void saveRecordPlus(Bookword bookword, int plus) {
        RecordBookword record = getRecord(bookword);
        // For example, a degree of 10 plus CORRECT_SCORE 5 is stored as 15.
        record.setLearnDegree(record.getLearnDegree() + plus);
        saveRecord(record);
    }

    public static void saveWordStatus2Done(RecordBookword record) {
        record.setWordStatus(2);
        // The date includes the time, and BookwordGetDao's chart counts a day by the record's
        // "yyyy-MM-dd" prefix.
        record.setDoneDate(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM_SS));
        saveRecord(record);
    }

    public static void deleteRecord(Bookword bookword, RecordBookword record) {
        // Only the record row goes, and the word stays in its book; the next getRecord for the
        // word builds a fresh one.
        App.liteOrm.delete(record);
    }
}
