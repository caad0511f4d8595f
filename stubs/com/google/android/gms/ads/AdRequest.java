package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's request: ad services can't be had here, so it carries nothing.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
