/*
 * Declares one callback, retryPageLoad, for implementers to run a page load again.
 */
package com.jaltavio.merchant.pagination;

public interface PaginationAdapterCallback {
    void retryPageLoad();
}
