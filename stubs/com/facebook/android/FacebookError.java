/*
 * Stand-in for FacebookError of the legacy Facebook SDK (com.facebook.android), which cannot be
 * had here; written from its caller (Main), where it is only a parameter type.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
