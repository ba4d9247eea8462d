/*
 * A word's stored collocation: the phrase and its definition, tied to the word by wid, with a row
 * id the database assigns.
 */
package cn.braretec.bece.db.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BookwordCollocation {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    long id;
    int wid;
    String word;
    String wordCollocation;
    String wordCollocationDef;
}
