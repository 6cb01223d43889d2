/*
 * Stand-in for the SMS billing service's DialogPayView (its SDK is not in this repository): it answers
 * unpaid, as PopupPayView does.
 */
package com.sellatec.smspay;

/**
 * Adds nothing: show2 is PopupPayView's, which calls back without showing any dialog.
 */
public class DialogPayView extends PopupPayView {
}
