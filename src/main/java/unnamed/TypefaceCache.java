/*
 * Loads fonts from the app's assets by name and keeps each loaded Typeface, under a lock so
 * concurrent callers share one instance per name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;

public class TypefaceCache {

	private static final ArrayMap<String, Typeface> cache = new ArrayMap<String, Typeface>();
	public static Typeface getTypeface(Context context, String name){
		synchronized(cache){
			Typeface typeface = null;
			if(!cache.containsKey(name)){
				// A name such as Roboto-Regular maps to fonts/Roboto-Regular.ttf.
				typeface = Typeface.createFromAsset(context.getAssets(),String.format("fonts/%s.ttf", name));
				cache.put(name, typeface);
			}else{
				typeface = cache.get(name);
			}
			return typeface;
		}
	}
}
