package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A rectangle filled with one colour, with a letter drawn in white at its centre. Built with
 * {@code LetterDrawable.builder().rect().build(letter, color)}.
 */
public class LetterDrawable extends Drawable {

	private final String letter;

	private final Paint backgroundPaint;

	private final Paint textPaint;

	private LetterDrawable(String letter, int color) {
		this.letter = letter;
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(color);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		// CENTER alignment makes drawText's x the middle of the text, so exactCenterX centres it.
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * The letter is half as tall as the shorter side of the bounds.
	 */
	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		canvas.drawRect(bounds, backgroundPaint);
		// Example: 200x100 bounds give a text size of 50 pixels.
		textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
		// The baseline is moved down by half the glyph height so the letter sits centred.
		float baseline = bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2f;
		canvas.drawText(letter, bounds.exactCenterX(), baseline, textPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		backgroundPaint.setAlpha(alpha);
		textPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		backgroundPaint.setColorFilter(colorFilter);
		textPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// TRANSLUCENT because setAlpha can make both paints partly transparent.
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Chooses the shape, then builds the drawable for a letter and colour.
	 */
	public static class Builder {

		private Builder() {
		}

		/**
		 * A plain rectangle, the only shape there is.
		 */
		public Builder rect() {
			// Returns the same builder, so the call can be skipped without changing the result.
			return this;
		}

		public LetterDrawable build(String letter, int color) {
			return new LetterDrawable(letter, color);
		}
	}
}
