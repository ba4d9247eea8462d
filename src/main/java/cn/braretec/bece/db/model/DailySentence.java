package cn.braretec.bece.db.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import lombok.Getter;
import lombok.Setter;

/**
 * The sentence of one day, parsed from the daily-sentence endpoint by these field names.
 */
@Getter
@Setter
public class DailySentence {
    /** "yyyy-MM-dd". */
    @PrimaryKey(AssignType.BY_MYSELF)
    String date;
    String content;
    /** The translation. */
    String note;
    /** Text for TtsUrls.build. */
    String tts;
    String poster;
    String picture2;
}
