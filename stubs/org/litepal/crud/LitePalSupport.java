/*
 * Stand-in for LitePal's LitePalSupport (see org.litepal.LitePal): the base of a class stored in the local database.
 */
package org.litepal.crud;

public class LitePalSupport {
}
