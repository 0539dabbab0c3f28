// Stand-in for the ad service's AdRequest (see README): no targeting, no network.
package com.google.ads;

public final class AdRequest {
}
