/*
 * Declares a final class with no members, so it holds no behavior.
 */
package com.jaltavio.merchant.common;

public final class CardUtils {
}
