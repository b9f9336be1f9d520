/*
 * Keeps a playlist row's child views, found once at inflation, so rebinding a recycled row skips
 * findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PlaylistViewHolder {

	public TextView nameView;

	public TextView countView;

	public ImageView imageView;

	public ImageView menuView;

	public RelativeLayout layoutRoot;
}
