/*
 * Stand-in for LitePal's LitePalSupport (see org.litepal.LitePal): the base of a class stored in the local
 * database as one row.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    private long baseObjId;

    public boolean save() {
        baseObjId = LitePal.save(this, baseObjId);
        return baseObjId > 0;
    }

    /** Stores this object over the rows that match a condition such as "user_account = ?" and its values, or as a new row. */
    public boolean saveOrUpdate(String... conditions) {
        return LitePal.saveOrUpdate(this, conditions);
    }
}
