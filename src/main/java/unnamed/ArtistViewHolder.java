/*
 * Caches an artist row's child views so that refilling a recycled row skips the view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ArtistViewHolder {

	public TextView nameView;

	public TextView dateView;

	public ImageView imageView;

	public RelativeLayout layoutRoot;
}
