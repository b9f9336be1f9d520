package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 
 * Adapter for the {@link Album} list
 * 
 */
public class AlbumAdapter extends ListAdapterBase {

	/**
	 * Log tag derived from the class name.
	 */
	public static final String TAG = AlbumAdapter.class.getSimpleName();

	/**
	 * Image width in pixels, applied to a row's image view only when the row is inflated.
	 */
	private int itemWidth;

	private int itemHeight;

	private DisplayImageOptions imageOptions;

	/**
	 * Package-visible so AlbumClickListener reads it at click time; null makes clicks do nothing.
	 */
	AlbumSelectedListener listener;

	/**
	 * Data items must be Album instances; itemWidth and itemHeight are the size of the album image
	 * in pixels.
	 */
	public AlbumAdapter(Activity context, ArrayList<Album> data, int itemWidth, int itemHeight,
			DisplayImageOptions options) {
		super(context, data);
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.imageOptions = options;
	}

	/**
	 * No header rows are produced for this list.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// Returning null makes ListAdapterBase.getView fall through to getItemView for every
		// position.
		return null;
	}

	/**
	 * Set the listener for handle click events
	 * 
	 * @param listener
	 */
	public void setOnAlbumListener(AlbumSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Recycles convertView: the image size and view lookups are set only on first inflation.
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = null;
		AlbumViewHolder holder = null;

		if (convertView == null) {
			holder = new AlbumViewHolder();
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the layout params of the XML root are not applied.
			convertView = inflater.inflate(R.layout.item_album, null);
			// Attach view holder to view
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_album_name);
			holder.artistView = (TextView) convertView.findViewById(R.id.tv_album_artist);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_album);
			// Sizes are set only here; a recycled row keeps the size it was inflated with.
			holder.imageView.getLayoutParams().width = itemWidth;
			holder.imageView.getLayoutParams().height = itemHeight;
			holder.layoutRoot = (RelativeLayout) convertView.findViewById(R.id.layout_root);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}

		// Unchecked cast: the items list must hold only Album instances.
		Album album = (Album) items.get(position);
		holder.nameView.setText(album.getName());
		holder.artistView.setText(album.getArtist());

		// Check if album has an image
		if (!StringUtils.isEmpty(album.getImage())) {
			ImageLoader.getInstance().displayImage(album.getImage(), holder.imageView,
					imageOptions);
		} else {
			// Set explicitly so a recycled row does not keep the previous album's image.
			holder.imageView.setImageResource(R.drawable.ic_rec_album_default);
		}

		// Detect view clicks
		holder.layoutRoot.setOnClickListener(new AlbumClickListener(this, album));

		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	static class AlbumViewHolder {

		public TextView nameView;

		public TextView artistView;

		public ImageView imageView;

		public RelativeLayout layoutRoot;
	}

	/**
	 * Binds one album to a row click; the listener is read at click time, so setting it after
	 * binding still takes effect.
	 */
	static class AlbumClickListener implements View.OnClickListener {

		final AlbumAdapter adapter;

		final Album album;

		AlbumClickListener(AlbumAdapter adapter, Album album) {
			this.adapter = adapter;
			this.album = album;
		}

		@Override
		public void onClick(View v) {
			if (this.adapter.listener != null) {
				this.adapter.listener.onAlbumClick(this.album);
			}
		}
	}
}
