/*
 * Holds one word's memos for the dictionary list, starting as an empty list; Lombok adds getMemos
 * and setMemos.
 */
package cn.braretec.bece.ui.dict.data;

import cn.braretec.bece.db.model.BookwordMemo;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class MemoList {
    @Getter
    @Setter
    List<BookwordMemo> memos = new ArrayList<>();
}
