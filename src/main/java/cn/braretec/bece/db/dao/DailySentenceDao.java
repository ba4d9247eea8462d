package cn.braretec.bece.db.dao;

import cn.braretec.bece.App;
import cn.braretec.bece.db.model.DailySentence;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

import x.how.kit.date.DateStyle;
import x.how.kit.date.DateUtil;

public class DailySentenceDao {

    /**
     * The stored sentence of this "yyyy-MM-dd" date, or null.
     */
    public static DailySentence getDailySentence(String date) {
        ArrayList<DailySentence> sentences = App.liteOrm.query(new QueryBuilder<>(DailySentence.class).whereEquals("date", date));
        return sentences.isEmpty() ? null : sentences.get(0);
    }

    /**
     * Stores the sentence under its date, today's when it has none; it replaces that day's.
     */
    public static void saveDailySentence(DailySentence sentence) {
        if (sentence.getDate() == null) sentence.setDate(DateUtil.now(DateStyle.YYYY_MM_DD));
        App.liteOrm.save(sentence);
    }
}
