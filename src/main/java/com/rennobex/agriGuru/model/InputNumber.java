/*
 * Plain holder of three strings: code, message and response_code. Each is read and written through
 * its own getter and setter, with no check or conversion.
 */
package com.rennobex.agriGuru.model;

public class InputNumber {
    private String code;
    private String message;
    private String response_code;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse_code() {
        return response_code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }
}
