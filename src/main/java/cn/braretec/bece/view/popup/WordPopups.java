/*
 * Static helpers that build a popup and show it on an anchor view. showWordCard picks a first
 * direction code from where the anchor sits vertically on screen. showWordCardAt then maps its 0–3
 * codes onto the values passed to showOnAnchor before showing a WordCardPopup.
 */
package cn.braretec.bece.view.popup;

import android.content.Context;
import android.view.View;

import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.DailySentence;
import cn.braretec.bece.ui.main.my.daily.PosterPopup;

import lib.kit.core.Logger;

import x.how.kit.utils.DisplayUtils;

public class WordPopups {
    public static void showSimpleCard(
            Context context, View anchor,
            String word, String def
    ) {
        SimpleWordPopup simpleWordPopup = new SimpleWordPopup(context, word, def);
        simpleWordPopup.showOnAnchor(anchor, 0, 0);
    }
    public static void showWordCard(
            Context context, View anchor,
            Bookword word, boolean canClozeTest, boolean disable
    ) {
        int direction;
        // disable skips the position check and uses code 2, the same code as an anchor outside the
        // middle band.
        if (disable) {
            direction = 2;
        } else {
            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            int[] screenSize = DisplayUtils.getScreenSize(context);
            //通过view左上角在屏幕中的纵向位置来推断弹出方向。
            int screenHeight = screenSize[1];
            // Uses the anchor's top edge, not its center.
            int viewG = anchorLocation[1];
            Logger.log("Popuper", "Popuper:" + screenHeight+","+ viewG);
            // The middle band is the open range between 2/5 and 3/5 of the screen height. On a
            // 2000 px screen, an anchor top at 900 gives code 0, and one at 800, the boundary,
            // gives 2.
            if (viewG > screenHeight * 2 / 5 && viewG < screenHeight * 3 / 5) {
                direction = 0;
            }
            else {
                direction = 2;
            }
        }
        // The second direction code is always 2, which maps to 0 below.
        showWordCardAt(context, anchor,word,direction,2, canClozeTest);
    }

    private static void showWordCardAt(
            Context context,
            View anchor,
            Bookword word,
            int dir1,int dir2,boolean canClozeTest
            ) {
        // Maps 0→1, 1→4, 2→0 and 3→3, with any other value going to 2. dir2 uses the same table.
        // From showWordCard, the pair (0, 2) becomes (1, 0) and (2, 2) becomes (0, 0).
        int direction1;
        switch (dir1) {
            case 0:
                direction1 = 1;
                break;
            case 1:
                direction1 = 4;
                break;
            case 2:
                direction1 = 0;
                break;
            case 3:
                direction1 = 3;
                break;
            default:
                direction1 = 2;
                break;
        }
        int direction2;
        switch (dir2) {
            case 0:
                direction2 = 1;
                break;
            case 1:
                direction2 = 4;
                break;
            case 2:
                direction2 = 0;
                break;
            case 3:
                direction2 = 3;
                break;
            default:
                direction2 = 2;
                break;
        }
        WordCardPopup wordCardPopup = new WordCardPopup(context, word, canClozeTest);
        wordCardPopup.showOnAnchor(anchor, direction1, direction2);
    }

    public static void showDailySentence(Context context, View anchor, DailySentence ds) {
        PosterPopup hintPopup = new PosterPopup(context, ds);
        hintPopup.showOnAnchor(anchor, 0, 0);
    }
}
