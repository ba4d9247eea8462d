/*
 * Turns a word or phrase into a cloze. buildCloze picks a mask with one digit per character (0
 * hides, 1 shows) and wraps each hidden character in brackets. extractHiddenChars later reads that
 * mask back from the returned map to list the hidden characters.
 */
package cn.braretec.bece.learn;

import cn.braretec.bece.util.RandomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClozeMaker {

    public static HashMap<String, ArrayList> buildCloze(String sentence) {
        //Generates a cloze given a sentence fragment
        //The sentence is mapped to [mask, cloze], e.g. "cat" to ["101", "c[a]t"]
        HashMap<String, ArrayList> hashMap = new HashMap<>();
        ArrayList arrayList = new ArrayList();
        char[] sentenceChars = sentence.toLowerCase().toCharArray();

        int total_letters = sentenceChars.length;

        //create a mask for this sentence
        StringBuffer mb = new StringBuffer();
        String mask = "0";

        boolean isMultiWords = false;
        if(sentence.split(" ").length > 1) isMultiWords = true;

        // For input longer than three characters, random masks are drawn until one has at least
        // one 0 and no run of total_letters / 2 zeros. For example, "hello" rejects any mask
        // containing "00". The matcher was built before spaces were forced to 1, so the run check
        // sees that earlier mask.
        if (total_letters > 3) {
            int count_hidden = total_letters / 2;
            String patternTest = String.format(Locale.CHINA, "^.*[0]{%d}.*$", count_hidden);
            System.out.println(patternTest);

            while (true) {
                int[] randomPick = RandomUtil.randomUniqueInts(total_letters * 2, total_letters);
                for (int i : randomPick) {
                    // The parity of each picked int sets one mask digit: odd shows the character
                    // and even hides it.
                    mb.append(RandomUtil.isOdd(i) ? "1" : "0");
                }
                mask = mb.toString();
                Matcher matcher = Pattern.compile(patternTest).matcher(mask);

                if (isMultiWords) {
                    //过滤掉空格,使空格位置为1, 也就是显示的字母
                    for(int i = 0; i < total_letters; i++ ) {
                        if (' ' == sentenceChars[i]) {
                            StringBuilder sb = new StringBuilder(mask);
                            sb.setCharAt(i, '1');
                            mask = sb.toString();
                        }
                    }
                }

                //不能全是0或者1,且超过了最大0的个数
                if (matcher.matches() || !mask.contains("0")) {
                } else {
                    // mb is emptied before leaving the loop, because the cloze is built in the
                    // same buffer below.
                    mb.delete(0, mask.length());
                    break;
                }
                mb.delete(0, mask.length());
            }
        } else if(total_letters == 3) {
            mask = "101";
        } else if(total_letters == 2) {
            mask = "10";
        } else if(total_letters == 1) {
            mask = "0";
        } else {
            mask = "";
        }

        int p = 0;
        for(char ch: sentenceChars) {
            if(Integer.parseInt(String.valueOf(mask.toCharArray()[p])) == 0) {
                mb.append("["+ch+"]");
            } else {
                mb.append(ch);
            }
            p++;
        }

        String cloze = mb.toString();
        arrayList.add(mask);
        arrayList.add(cloze);

        // The key is the sentence as given, while the cloze is lowercased.
        hashMap.put(sentence, arrayList);

        return hashMap;
    }


    public static ArrayList<String> extractHiddenChars(HashMap<String, ArrayList> hashMap, String word) {
        ArrayList<String> chars = new ArrayList<>();
        // word must be the exact key given to buildCloze. Characters come from word itself, so
        // case is kept: for example, "Cat" with mask "101" gives ["a"].
        String mask = (String) hashMap.get(word).get(0);
        char[] maskChars = mask.toCharArray();
        int p = 0;
        for(char ch: maskChars) {
            if(Integer.parseInt(String.valueOf(ch)) == 0) {
                chars.add(String.valueOf(word.charAt(p)));
            }
            p++;
        }
        return chars;
    }
}
