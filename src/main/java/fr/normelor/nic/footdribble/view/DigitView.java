/*
 * Draws a string as bitmap glyphs from DigitMap, right-aligned in four fixed slots at an offset
 * inside the view. The glyph bitmaps are decoded lazily by onMeasure at scale 1, unless a subclass
 * loads them earlier through loadBitmaps. Characters with no glyph leave their slot empty.
 */
package fr.normelor.nic.footdribble.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public class DigitView extends View {
	private String text;
	private Paint paint;
	protected SparseArray<Bitmap> bitmaps;
	private float x;
	private float y;
	private static final SparseIntArray digitIcons = new DigitMap(12);

	public DigitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		x = 0f;
		y = 0f;
		// x and y are zeroed before init, so an offset that a subclass's init sets through
		// setOffset is not overwritten.
		init(context);
	}

	public DigitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		x = 0f;
		y = 0f;
		init(context);
	}

	public DigitView(Context context) {
		super(context);
		x = 0f;
		y = 0f;
		init(context);
	}
	protected void init(Context c) {
		text = "";
		paint = new Paint();
	}

	protected final void loadBitmaps(float scale) {
		if (bitmaps == null) {
			// The array is created once and reused. Later calls replace each glyph with a freshly
			// decoded one.
			bitmaps = new SparseArray<>(digitIcons.size());
		}
		for (int i = 0; i < digitIcons.size(); ++i) {
			Bitmap icon = BitmapFactory.decodeResource(getResources(),
					digitIcons.valueAt(i));
			// Example: a 40x60 glyph at scale 1.5 becomes 60x90.
			if (scale != 1f) {
				int width = Math.round(icon.getWidth() * scale);
				int height = Math.round(icon.getHeight() * scale);
				icon = Bitmap.createScaledBitmap(icon, width, height, true);
			}
			bitmaps.put(digitIcons.keyAt(i), icon);
		}
	}
	public final void setOffset(float x0, float y0) {
		x = x0;
		y = y0;
	}
	public final void setNumber(int number) {
		setText(Integer.toString(number));
	}
	public final void setText(String text) {
		if (text == null) {
			this.text = "";
		} else {
			this.text = text;
		}
		invalidate();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (bitmaps == null) {
			loadBitmaps(1f);
		}
		// SparseIntArray keeps keys in ascending order, so index 0 is the space glyph, the lowest
		// char code. The view wants four glyphs of width and two of height.
		int measuredWidth = resolveSize(
				bitmaps.valueAt(0).getWidth() << 2, widthMeasureSpec);
		int measuredHeight = resolveSize(
				bitmaps.valueAt(0).getHeight() << 1,
				heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// text is right-aligned in four slots, leading slots show the blank glyph
		int offset = 4 - text.length();
		// Example: "42" gives offset 2, so slots 0 and 1 are blank and slots 2 and 3 show 4 and 2.
		// Text longer than four characters gives a negative offset, and only its first four
		// characters are shown.
		for (int i = 0; i < 4; ++i) {
			Bitmap icon;
			if (i >= offset) {
				icon = bitmaps.get(text.charAt(i - offset));
			} else {
				icon = bitmaps.get(' ');
			}
			if (icon == null) {
				continue;
			}
			canvas.drawBitmap(icon, x + icon.getWidth() * i, y, paint);
		}
	}
};
