package com.jaltavio.merchant.model;

import java.io.Serializable;

/**
 * Gson model of the forgot password response. Nothing reads its members.
 */
public class ForgotPasswordModel implements Serializable {
}
