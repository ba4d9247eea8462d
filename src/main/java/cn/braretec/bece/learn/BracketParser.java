/*
 * Pulls out bracketed text and mixes it into an array of random lowercase letters, giving letter
 * choices for a cloze written with brackets.
 */
package cn.braretec.bece.learn;

import cn.braretec.bece.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BracketParser {
    //解析中括号
    static String BRACKET_PATTERN = "(?<=\\[)(.+?)(?=\\])";
    /**
     * Lookarounds keep the brackets out of each match, and the lazy quantifier stops at the first
     * closing bracket. For example, "c[a]t[s]" gives ["a", "s"], and text with no brackets gives
     * an empty list.
     */
    public static List<String> extractBracketed(String originalString){
        List<String> extractedStrings = new ArrayList<>();
        Matcher matcher = Pattern.compile(BRACKET_PATTERN).matcher(originalString);
        while (matcher.find()) {
            extractedStrings.add(matcher.group());
        }
        return extractedStrings;
    }


    public static String[] fillRandomLetters(String clozeText, int total) {
        //填充需要默写的随机字符, 再把中括号里的内容放到随机位置
        String[] total_letters = new String[total];
        String alphabet = "abcdefghijklmnopqrstuvwxyz";
        for (int i=0;i<total;i++) {
            total_letters[i] = String.valueOf(alphabet.charAt((int) (Math.random()*26)));
            System.out.println(total_letters[i]);
        }

        List<String> bracketed = BracketParser.extractBracketed(clozeText);
        // Each returned index is used to index total_letters, so the number of bracketed parts
        // must not exceed total.
        int[] randomIndex = RandomUtil.randomUniqueInts(total, bracketed.size());

        int p = 0;
        for (int i : randomIndex) {
            total_letters[i] = bracketed.get(p);
            p++;
        }

        return total_letters;
    }


}
