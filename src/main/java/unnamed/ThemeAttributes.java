package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class ThemeAttributes {

	/**
	 * Scales only the alpha channel. For example, alpha 255 with ratio 0.5 gives round(127.5) =
	 * 128. The ratio is not clamped, so values above 1 can push alpha past 255.
	 */
	public static int withAlpha(int color, float ratio)
	{
		int alpha = Math.round(Color.alpha(color) * ratio);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		return Color.argb(alpha, r, g, b);
	}

	/**
	 * Returns 0, which is transparent, when the attribute is missing.
	 */
	public static int getThemeColor(Context context, int attr)
	{
		return getThemeColorOrDefault(context, attr, 0);
	}

	public static int getThemeColorOrDefault(Context context, int attr, int defaultValue)
	{
		// A single-attribute array, so the value is always read at index 0.
		TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] {
				attr
		});
		try
		{
			return ta.getColor(0, defaultValue);
		}
		finally
		{
			// Recycled in finally so that the pooled TypedArray is returned even if reading
			// throws.
			ta.recycle();
		}
	}

	private static Drawable getThemeDrawableOrDefault(Context context, int attr,
			Drawable defaultValue)
	{
		TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] {
				attr
		});
		try
		{
			Drawable drawable = ta.getDrawable(0);
			// Also returns defaultValue when the attribute resolves to no drawable.
			return drawable != null ? drawable : defaultValue;
		}
		finally
		{
			ta.recycle();
		}
	}

	public static int getThemeDimensionPixelSize(Context context, int attr, int defaultValue)
	{
		TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] {
				attr
		});
		try
		{
			return ta.getDimensionPixelSize(0, defaultValue);
		}
		finally
		{
			ta.recycle();
		}
	}

	/**
	 * Get a drawable resource from a theme attribute
	 * 
	 * @param context the context to get the configuration from
	 * @param attr the attr defined in the theme
	 * @return the drawable value defined by the given resource
	 */
	public static Drawable getThemeDrawable(Context context, int attr)
	{
		return getThemeDrawableOrDefault(context, attr, null);
	}

	/**
	 * Get a dimension value from a theme attribute
	 * 
	 * @param context the context to get the configuration from
	 * @param attr the attr defined in the theme
	 * @return the dimension value defined by the given resource
	 */
	public static int getThemeDimension(Context context, int attr)
	{
		// A result of -1 means the attribute is missing.
		return getThemeDimensionPixelSize(context, attr, -1);
	}

	public static boolean getThemeBoolean(Context context, int attr)
	{
		TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] {
				attr
		});
		try
		{
			return ta.getBoolean(0, false);
		}
		finally
		{
			ta.recycle();
		}
	}

}
