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
}
