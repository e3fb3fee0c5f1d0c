/*
 * Stand-in for the phone's SMS sending and the operator's premium-SMS billing, which cannot be had
 * here (a replacement written from the callers of the online-menu client library). A plain SMS
 * (the recommendation) is sent when it has a number and fails without one. A premium SMS (score,
 * virtual good) is billing: it is answered unpaid, a failure, unless test code sets premiumPaid.
 */
package com.lannolor.wrapper;

import android.util.Log;

public class SmsGateway {
	private static final String TAG = "SmsGateway";

	/** Billing answer for premium SMS. Nothing in the application sets it; only tests may. */
	public static boolean premiumPaid = false;

	/** @return 1 when sent, 0 when it cannot be sent (no number) */
	static int send(String number, String operator, String text) {
		if (number.length() == 0) {
			Log.i(TAG, "no number, not sent: " + text);
			return 0;
		}
		Log.i(TAG, "to " + number + " (" + operator + "): " + text);
		return 1;
	}

	/** @return 1 when paid, 0 when unpaid */
	static int sendPremium(String text, String tariff) {
		Log.i(TAG, "premium " + tariff + ": " + text + (premiumPaid ? " - paid" : " - unpaid"));
		return premiumPaid ? 1 : 0;
	}
}
