/*
 * A DigitView that draws a shared panel bitmap, a centered bold label and the four-slot number on
 * top of it. Positions come from a 305x221 design layout, scaled to the bitmap's real size. The
 * view is sized to the background bitmap.
 */
package fr.normelor.nic.footdribble.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import fr.normelor.nic.footdribble.R;

public class PanelView extends DigitView {
	private static Bitmap background;
	private String label;
	private static float scaleX;
	private static float scaleY;
	private Paint textPaint;

	public PanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		label = "";
	}

	public PanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		label = "";
	}

	public PanelView(Context context) {
		super(context);
		label = "";
	}
	@Override
	protected final void init(Context context) {
		super.init(context);
		// Loading glyphs here means DigitView.onMeasure won't load them again.
		loadBitmaps(1f);
		if (background == null) {
			background = BitmapFactory.decodeResource(getResources(),
					R.drawable.panel);
		}
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint
					.setTextSize(33f * getResources().getDisplayMetrics().scaledDensity);
			textPaint.setAntiAlias(true);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setColor(getResources().getColor(android.R.color.darker_gray));
		}
		// Example: a 610x442 background gives scale 2, putting the digits at (50, 194) and the
		// label at (306, 128).
		scaleX = background.getWidth() / 305f;
		scaleY = background.getHeight() / 221f;
		this.setOffset(25f * scaleX, 97f * scaleY);
	}

	public final void setLabel(String label) {
		this.label = label;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The digit-based size from super is replaced by the background's size.
		setMeasuredDimension(
				resolveSize(background.getWidth(), widthMeasureSpec),
				resolveSize(background.getHeight(), heightMeasureSpec));
	}
	@Override
	 protected void onDraw(Canvas canvas) {
		// The background goes first, then the label, then the digits from super, so the digits are
		// drawn last.
		canvas.drawBitmap(background, 0f, 0f, null);
		canvas.drawText(label, 153f * scaleX, 64f * scaleY, textPaint);
		super.onDraw(canvas);
	};
};
