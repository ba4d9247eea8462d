package cn.braretec.bece.learn;

import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;

import common.util.base.TextCheck;

import java.util.ArrayList;

import x.how.kit.date.DateCompare;
import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;

public class BookwordFilter {
    //待复习的时间间隔
    static final Integer[] INTERVAL_MINUTES = new Integer[]{1, 5, 25, 120, 240, 480, 960, 2880, 3080, 3280, 3680, 4320, 8640, 12960, 17280, 21600, 34560, 43200};
    /**
     * Index-paired with INTERVAL_MINUTES: slot, picked from the interval table, indexes this array,
     * so both must keep the same length.
     */
    static final Integer[] DEGREE_LEVELS = new Integer[]{10, 14, 18, 20, 24, 28, 36, 41, 44, 47, 58, 60, 62, 70, 80, 85, 90, 95};


    public static ArrayList<Bookword> selectDueWords(ArrayList<Bookword> allWords) {
        //获取需要复习的单词，依据：首次学习时间、学习程度
        ArrayList<Bookword> dueWords = new ArrayList<>();
        for (Bookword bookword : allWords) {
            RecordBookword recordBookword = BookwordRecordDao.getRecord(bookword);

            int learnDegree = recordBookword.getLearnDegree();
            // A degree above 100 means finished: status is set to 2 if it is not already, and the
            // word is never due. Exactly 100 falls through to the checks below.
            if(learnDegree > 100) {
                if(recordBookword.getWordStatus() != 2)
                    BookwordRecordDao.saveWordStatus2Done(recordBookword);
                continue;
            }

            String lastDate = recordBookword.getLearnDateFirst();
            if(TextCheck.isEmpty(lastDate)) {
                BookwordRecordDao.deleteRecord(bookword, recordBookword);
                continue;
            }

            long t_diff = DateCompare.diff(DateUtil.now(DateStyle.YYYY_MM_DD_HH_MM), lastDate);
            // slot is the interval t_diff falls in. For example, t_diff 30 lies between 25 and 120, so
            // slot is 2 and the word is due below degree 18. Below the first interval, slot stays 0.
            int slot = 0;
            if (t_diff >= INTERVAL_MINUTES[0] && t_diff < INTERVAL_MINUTES[INTERVAL_MINUTES.length - 1]) {
                for (int i = 0; i < INTERVAL_MINUTES.length; i++) {
                    if (t_diff >= INTERVAL_MINUTES[i] && t_diff < INTERVAL_MINUTES[i + 1]) {
                        slot = i;
                        break;
                    }
                }
            } else if(t_diff >= INTERVAL_MINUTES[INTERVAL_MINUTES.length - 1]) {
                slot = INTERVAL_MINUTES.length - 1;
            }

            // A degree above 95 and below 100 is always due, whatever the elapsed time.
            if (learnDegree < DEGREE_LEVELS[slot] || (learnDegree > DEGREE_LEVELS[DEGREE_LEVELS.length - 1] && learnDegree < 100)) {
                dueWords.add(bookword);
            }
        }
        return dueWords;
    }
}
