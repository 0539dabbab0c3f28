/*
 * Draws a score panel: a translucent black band four digit widths wide, a bold black label centred
 * under its middle, then DigitView's own drawing on top. init must run before onDraw, which reads
 * the paints and rectangle it creates.
 */
package fr.normelor.nic.footdribble.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public final class ScoreView extends DigitView {
  
  private String label = "Score";
  private Rect overlayRect;
  private Paint overlayPaint;
  private Paint textPaint;
  
  public ScoreView(final Context context) {
    super(context);
  }
  
  public final void setLabel(final String text) {
    label = text;
  }
  
  @Override
  protected final void init(final Context context) {
    
    // Bitmaps load first because the band size below reads the first bitmap's dimensions.
    loadBitmaps(0.6f);
    
    super.init(context);
    
    // Paints and band are built once; repeated init calls keep them.
    if(textPaint == null) {
      textPaint = new Paint();
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
      textPaint.setAntiAlias(true);
      textPaint.setTypeface(Typeface.DEFAULT_BOLD);
      textPaint.setColor(getResources().getColor(android.R.color.black));
      
      overlayPaint = new Paint();
      overlayPaint.setColor(Color.argb(160, 0, 0 ,0));
      
      // Translucent band spanning four digit widths
      overlayRect = new Rect(0, 0, bitmaps.valueAt(0).getWidth() << 2, bitmaps.valueAt(0).getHeight());
    }
  }

  @Override
  protected final void onDraw(final Canvas canvas) {
    canvas.drawRect(overlayRect, overlayPaint);
    // With 40-by-60 pixel digits, the label centres at x 80, baseline y 90, below the band.
    canvas.drawText(label, bitmaps.valueAt(0).getWidth() << 1, bitmaps.valueAt(0).getHeight() * 1.5f, textPaint);
    
    super.onDraw(canvas);
  }

}
