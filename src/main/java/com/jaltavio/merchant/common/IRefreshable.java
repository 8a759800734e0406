/*
 * Declares one no-argument update callback for implementing classes to provide.
 */
package com.jaltavio.merchant.common;

public interface IRefreshable {

    public void update();

}
