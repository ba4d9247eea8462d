/*
 * Checks the masks ClozeMaker.buildCloze makes. The map entry for the word holds a mask string of
 * 1s and 0s and the word with its hidden letters in brackets. Random masks are checked over twenty
 * runs each, and short words against fixed results.
 */
package cn.braretec.bece.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;

public class ClozeMakerTest {

    @Test
    public void longWordHidesSomeLettersButNotHalfInARow() {
        String word = "teacher";
        for (int run = 0; run < 20; run++) {
            HashMap<String, ArrayList> cloze = ClozeMaker.buildCloze(word);
            // Index 0 is the mask, one digit per letter with 0 for hidden; index 1 is the
            // bracketed form. No 000 run means at most two hidden letters in a row.
            String mask = (String) cloze.get(word).get(0);
            String bracketed = (String) cloze.get(word).get(1);
            assertEquals(word.length(), mask.length());
            assertTrue(mask.contains("0"));
            assertTrue(!mask.contains("000"));
            // The hidden letters are the bracketed parts, in order.
            List<String> hidden = ClozeMaker.extractHiddenChars(cloze, word);
            assertEquals(BracketParser.extractBracketed(bracketed), hidden);
            assertEquals(word, bracketed.replace("[", "").replace("]", ""));
        }
    }

    @Test
    public void phraseKeepsItsSpacesShown() {
        String phrase = "ice cream man";
        for (int run = 0; run < 20; run++) {
            String mask = (String) ClozeMaker.buildCloze(phrase).get(phrase).get(0);
            // Positions 3 and 9 are the two spaces of the phrase, which must never be hidden.
            assertEquals('1', mask.charAt(3));
            assertEquals('1', mask.charAt(9));
        }
    }

    @Test
    public void shortWordsUseFixedMasks() {
        assertEquals("c[a]t", ClozeMaker.buildCloze("cat").get("cat").get(1));
        assertEquals("a[n]", ClozeMaker.buildCloze("an").get("an").get(1));
        assertEquals("[a]", ClozeMaker.buildCloze("a").get("a").get(1));
    }
}
