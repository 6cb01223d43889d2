/*
 * Stand-in for the SMS billing service's SmsDirectPay (its SDK is not in this repository): it answers
 * unpaid, as PopupPayView does.
 */
package com.sellatec.smspay;

/**
 * Adds nothing: show2 is PopupPayView's, which answers unpaid at once.
 */
public class SmsDirectPay extends PopupPayView {
}
