/*
 * Span that draws and measures text with a typeface loaded from the assets' "fonts/" folder, at a
 * fixed pixel size. Typefaces sit in a static cache of 12 entries keyed by font name and shared by
 * every span.
 */
package app.font;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;
import android.util.TypedValue;

public class FontSpan extends MetricAffectingSpan {

  public Typeface typeface;
  public Integer textSize = 14;
  public static LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(12);

  public FontSpan(Context context, String name, Integer textSize) {
    typeface = typefaceCache.get(name);
    // The given size is in dp and becomes pixels; 14 at density 2.0 gives 28, and the cast drops
    // any fraction.
    this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, context.getResources().getDisplayMetrics());
    if (typeface == null) {
      typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("fonts/%s", name));
      typefaceCache.put(name, typeface);
    }
  }

  @Override
  public void updateDrawState(TextPaint tp) {
    tp.setTypeface(typeface);
    // Both update methods set identical state, so measured width matches drawn text.
    tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    tp.setTextSize(this.textSize);
  }

  @Override
  public void updateMeasureState(TextPaint tp) {
    tp.setTypeface(typeface);
    tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    tp.setTextSize(this.textSize);
  }
}
