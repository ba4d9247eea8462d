/*
 * Holds one word's collocations for the dictionary list; Lombok supplies getItems and setItems,
 * and the list starts empty rather than null.
 */
package cn.braretec.bece.ui.dict.data;

import cn.braretec.bece.db.model.BookwordCollocation;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class CollocationList {
    @Getter
    @Setter
    List<BookwordCollocation> items = new ArrayList<>();
}
