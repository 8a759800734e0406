/*
 * Callback through which a component reports an integer action code with an untyped payload that
 * the receiver must cast.
 */
package com.jaltavio.merchant.listener;

public interface ActivityListener {
	
	void updateAction(int action, Object object);
	
}
