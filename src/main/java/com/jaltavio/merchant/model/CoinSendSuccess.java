package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of a coin send.
 */
public class CoinSendSuccess implements Serializable {

    /**
     * Mapped as int, so a missing key reads as 0. A value that is not an integer fails the whole
     * parse.
     */
    @SerializedName("success")
    public int success;
    @SerializedName("message")
    public String message;
    @SerializedName("transactionId")
    public String transactionId;

}
