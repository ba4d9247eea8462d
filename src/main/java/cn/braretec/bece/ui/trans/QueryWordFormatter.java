/*
 * Turns a possibly multi-word query into the form a dictionary URL expects. A single word passes
 * through unchanged, while several words are joined with a separator chosen from the dictionary
 * setting.
 */
package cn.braretec.bece.ui.trans;

import cn.braretec.bece.App;

/**
 * 翻译格式处理
 */
public class QueryWordFormatter {

    /**
     * 编码查询词 -- 拼接空格单词
     */
    public static String encodeWord(String word) {
        // Splits on single spaces. For example, "ice cream" gives ["ice", "cream"], and a double
        // space yields an empty element between the words.
        String[] wordArray = word.split(" ");
        String queryWord = word;

        if (wordArray.length == 1) {
            queryWord = word;
        } else if (wordArray.length > 1) {
            String defaultDict = App.preferences.getString("SETTINGS_KEY_LEARN_DICT_WORD", "有道");
            // Any dictionary name other than these two leaves the query unchanged.
            switch (defaultDict) {
                case "有道":
                    queryWord = joinWords(1, wordArray);
                    break;
                case "必应":
                    queryWord = joinWords(0, wordArray);
                    break;
            }
        }

        return queryWord;
    }

    /**
     * The separator is "+" for 0 and "%20" for 1, and any other value falls back to "+". For
     * example, ["ice", "cream"] with 1 gives "ice%20cream". A one-element array gives "word%20",
     * because the index-0 branch runs before the last-element check.
     */
    static String joinWords(int dictValue, String[] words) {
        String separator = "+";

        switch (dictValue) {
            case 0:
                separator = "+";
                break;
            case 1:
                separator = "%20";
                break;
        }

        String queryWord = "";
        int index = 0;
        for (String word : words) {
            if (index == 0) {
                queryWord = word + separator;
            } else if (index == words.length - 1) {
                queryWord += word;
            } else {
                queryWord += word + separator;
            }

            index += 1;
        }

        // Writes the joined query to standard output.
        System.out.println(queryWord);

        return queryWord;
    }
}
