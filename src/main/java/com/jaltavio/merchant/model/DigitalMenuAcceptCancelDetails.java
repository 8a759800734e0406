package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the digital menu order accept or cancel response.
 */
public class DigitalMenuAcceptCancelDetails implements Serializable {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

}
