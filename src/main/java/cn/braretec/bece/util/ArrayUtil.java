/*
 * Copies a list of Pair into a raw Pair array in the same order.
 */
package cn.braretec.bece.util;

import androidx.core.util.Pair;

import java.util.ArrayList;

public class ArrayUtil {

    public static Pair[] toArray(ArrayList<? extends Pair> pairs) {
        // A null list gives null and an empty list gives a zero-length array.
        if(pairs!=null){
            Pair[] pairArray = new Pair[pairs.size()];
            for (int i = 0; i < pairs.size(); i++) {
                pairArray[i] = pairs.get(i);
            }
            return pairArray;
        }
        return null;
    }
}
