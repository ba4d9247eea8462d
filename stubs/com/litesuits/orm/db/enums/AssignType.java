// Stand-in for com.litesuits.orm.db.enums.AssignType (library LiteOrm): only the members this app uses.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF, AUTO_INCREMENT
}
