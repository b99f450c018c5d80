/* Stands in for the Google Mobile Ads SDK, which is not served here: it fetches and shows nothing. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
