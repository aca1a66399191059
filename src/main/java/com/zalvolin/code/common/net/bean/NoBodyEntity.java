package com.zalvolin.code.common.net.bean;

/**
 * <p> Title: NoBodyEntity
 * <p> Description: 空的请求体，当不需要请求体的时候，用这个来代替
 */
public class NoBodyEntity { /* 空的请求体 */ }
