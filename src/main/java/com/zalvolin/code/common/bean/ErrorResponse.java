/*
 * Holds an error reply: a business_exception flag, code and message strings, an int status, a
 * separate String http_status, and a nested HttpBean with method, request_id and url. Each
 * accessor only stores or returns its field.
 */
package com.zalvolin.code.common.bean;

public class ErrorResponse {

    private boolean business_exception;
    private String code;
    /**
     * Null until setHttp is called, so callers must check it before reading method, request_id or
     * url.
     */
    private HttpBean http;
    /**
     * A String while status is an int, so comparing the two needs a conversion first.
     */
    private String http_status;
    private String message;
    private int status;

    public boolean isBusiness_exception() {
        return business_exception;
    }

    public void setBusiness_exception(boolean business_exception) {
        this.business_exception = business_exception;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public HttpBean getHttp() {
        return http;
    }

    public void setHttp(HttpBean http) {
        this.http = http;
    }

    public String getHttp_status() {
        return http_status;
    }

    public void setHttp_status(String http_status) {
        this.http_status = http_status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created and filled without an ErrorResponse instance, then
     * attached with setHttp.
     */
    public static class HttpBean {

        private String method;
        private String request_id;
        private String url;

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
