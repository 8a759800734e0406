/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaltavio.merchant.common;

public class Provider {
}
