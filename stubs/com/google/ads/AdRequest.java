// Stand-in for the ad library's request; there is nothing to ask for.
package com.google.ads;

public class AdRequest {
}
