package com.jaltavio.merchant.model;

import java.io.Serializable;

/**
 * Gson model of the refund list response. Nothing reads its members.
 */
public class RefundList implements Serializable {
}
