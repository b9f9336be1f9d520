package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Process-wide cache mapping a font name to the typeface loaded from assets/fonts/<name>.ttf.
 */
public class TypefaceCache {

	private static final CompactMap<String, Typeface> cache = new CompactMap<String, Typeface>();
	public static Typeface getTypeface(Context c, String name){
		// Synchronized so that concurrent callers cannot load the same font twice.
		synchronized(cache){
			Typeface typeface = null;
			if(!cache.containsKey(name)){
				// If the asset is missing this throws and nothing is cached, so the next call
				// tries again.
				typeface = Typeface.createFromAsset(c.getAssets(),String.format("fonts/%s.ttf", name));
				cache.put(name, typeface);
			}else{
				typeface = cache.get(name);
			}
			return typeface;
		}
	}
}
