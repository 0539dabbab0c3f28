/*
 * An ad view that passes its measured height to one listener after every measure pass and logs the
 * measured width and height, so layout can react to the ad's real size.
 */
package fr.normelor.nic.footdribble.ads;

import android.app.Activity;
import android.util.Log;

import com.google.ads.AdSize;
import com.google.ads.AdView;

public final class MeasuredAdView extends AdView {
	private HeightListener listener;
	public MeasuredAdView(Activity activity, AdSize size, String adId) {
		super(activity, size, adId);
	}
	public final void setListener(HeightListener listener) {
		this.listener = listener;
	}
	@Override protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// There is no null check here, so setListener must be called before the view is first
		// measured.
		listener.onHeightChanged(this.getMeasuredHeight());
		Log.i("BALLDRIBBLE", "ADVIEW ONMEASURE w:" + this.getMeasuredWidth() + ", h:" + this.getMeasuredHeight());
	}
};
