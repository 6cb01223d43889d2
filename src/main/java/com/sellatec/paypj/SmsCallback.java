/*
 * Receives a numeric result code and a message from payment.
 */
package com.sellatec.paypj;

public interface SmsCallback {
		public void SmsResult(int code, String msg);
}
