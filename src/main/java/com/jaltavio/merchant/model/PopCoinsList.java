package com.jaltavio.merchant.model;

import java.io.Serializable;

/**
 * Gson model of the reward list response. Nothing reads its members.
 */
public class PopCoinsList implements Serializable {
}
