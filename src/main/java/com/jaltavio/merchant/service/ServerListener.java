package com.jaltavio.merchant.service;

public interface ServerListener {
    /**
     * Result callbacks: success passes any Object, failure passes a String, each with a RequestID.
     */
    void onSuccess(Object result, RequestID requestId);
    void onFailure(String result, RequestID requestId);
}
