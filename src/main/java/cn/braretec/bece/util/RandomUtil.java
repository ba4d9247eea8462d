package cn.braretec.bece.util;

import java.util.HashSet;
import java.util.Random;

public class RandomUtil {

    //生成[0,bound)范围的count个不同的随机数结果
    public static int[] randomUniqueInts(int bound,int count) {
        //HashSet的特点就是不允许有重复的值存在
        HashSet<Integer> set = new HashSet<>();
        // count must not exceed bound or the loop never ends; bound of 0 or less makes nextInt throw.
        int x = 0;
        Random r = new Random(); //生成一个随机数种子。

        // do-while draws at least once, so count of 0 or less still returns one value.
        do{
            //将一个[0,bound)范围的随机数放入set集合中，
            x = r.nextInt(bound);
            set.add(x);

        }while( set.size()<count );

        // Result order follows HashSet iteration, not draw order.
        Object[] l = set.toArray();
        int[] res = new int[l.length];
        int i = 0;
        for(Object o: l){
            res[i++] = (int)o;
        }

        return res;
    }

    public static boolean isOdd(int i) {
        // Compared with != 0 because a negative odd number leaves -1.
        return ( i % 2 ) != 0;
    }
}
