package cn.braretec.bece;

/**
 * Fixed settings. The int values are what BookwordRecordDao.saveRecordPlus adds to a word's
 * learnDegree (0 to 100) for each event.
 */
public class AppConfig {
    public static final boolean DEBUG = false;
    /** Key of the word list's encrypted audio URLs (CipherUtil). */
    public static final String key = "bece-words-2020k";
    /** Voice of the text-to-speech URLs (TtsUrls.build). */
    public static final String ttsVoice = "en";

    /** A right answer in a practice. */
    public static final int CORRECT_SCORE = 5;
    /** A wrong answer in a practice. */
    public static final int WRONG_SCORE = -2;
    /** The first right answer in the collocation quiz. */
    public static final int collocationPlus = 3;
    /** A word card shown in a popup. */
    public static final int recordPlusValue = 1;
    /** The word's dictionary page opened. */
    public static final int RECORD_DICT = 2;
    /** The word's example sentences opened. */
    public static final int RECORD_SENTENCE = 2;
    /** The word's translation page opened. */
    public static final int RECORD_TRANS = 2;
    /** A single cloze test opened. */
    public static final int RECORD_CLOZE_TEST = 1;
    /** A single cloze test answered right. */
    public static final int RECORD_CLOZE_TEST_CORRECT = 5;
}
