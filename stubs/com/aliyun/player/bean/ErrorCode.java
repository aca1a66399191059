/*
 * Stand-in for the Aliyun player SDK (see com.aliyun.player.AliPlayer): the player's error codes.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME,
    ERROR_SERVER_VOD_INVALIDAUTHINFO_NOAUTHINFO,
    ERROR_LOADING_TIMEOUT
}
