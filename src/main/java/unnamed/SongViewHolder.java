/*
 * Caches a song row's title, artist, menu button, image and root views so recycled rows skip the
 * lookups.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SongViewHolder {

	public TextView titleView;

	public TextView artistView;

	public Button menuButton;

	public ImageView imageView;

	public RelativeLayout layoutRoot;
}
