/*
 * Callback that receives a measured height from MeasuredAdView.
 */
package fr.normelor.nic.footdribble.ads;

public interface HeightListener {
	void onHeightChanged(int height);
}
