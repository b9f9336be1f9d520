package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 
 * Adapter for the listing the tracks
 * 
 */
public class SongAdapter extends ListAdapterBase implements LibraryTabs {

	/**
	 * Log tag derived from the class name.
	 */
	public static final String TAG = SongAdapter.class.getSimpleName();

	SongActionListener listener;

	private Typeface titleTypeface;

	private Typeface artistTypeface;

	private DisplayImageOptions imageOptions;

	/**
	 * Data items must be Track instances; getItemView casts each element.
	 */
	public SongAdapter(Activity context, ArrayList<Track> data, Typeface titleTypeface,
			Typeface artistTypeface, DisplayImageOptions imageOptions) {
		super(context, data);
		this.titleTypeface = titleTypeface;
		this.artistTypeface = artistTypeface;
		this.imageOptions = imageOptions;
	}

	/**
	 * No header rows are produced for this list.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	public void setOnSongActionListener(SongActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The list shown, the same object that was passed in.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Track> getTracks() {
		return (ArrayList<Track>) items;
	}

	/**
	 * Typefaces and view lookups run only on first inflation; recycled rows reuse the tagged
	 * holder.
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = null;
		SongViewHolder holder = null;
		if (convertView == null) {
			holder = new SongViewHolder();
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_song, null);
			// Attach view holder to view
			convertView.setTag(holder);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_song);
			holder.artistView = (TextView) convertView.findViewById(R.id.tv_artist);
			holder.menuButton = (Button) convertView.findViewById(R.id.img_menu);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_track);
			holder.layoutRoot = (RelativeLayout) convertView.findViewById(R.id.layout_root);
			// Set typefaces for components
			holder.titleView.setTypeface(this.titleTypeface);
			holder.artistView.setTypeface(this.artistTypeface);
		} else {
			holder = (SongViewHolder) convertView.getTag();
		}

		// Setting all values in listview. The `items` list is initialized in
		// ListAdapterBase class.
		Track track = (Track) items.get(position);
		// Titles are always parsed as HTML, so entities and tags in names get rendered.
		holder.titleView.setText(Html.fromHtml(track.getName()));
		// Check if the track has a known artist
		if (!StringUtils.isEmpty(track.getArtist())) {
			// Tracks without a local path get their artist as HTML
			if (StringUtils.isEmpty(track.getPath())) {
				holder.artistView.setText(Html.fromHtml(track.getArtist()));
			} else {
				// Local tracks show the artist text as-is, without HTML parsing.
				holder.artistView.setText(track.getArtist());
			}
		} else {
			// Unknown track author
			holder.artistView.setText(R.string.title_unknown);
		}

		// Check if the track has an image link or a local path
		if (!StringUtils.isEmpty(track.getImageLink())) {
			// Got an image, let's download it
			ImageLoader.getInstance()
					.displayImage(track.getImageLink(), holder.imageView, imageOptions);
		} else if (!StringUtils.isEmpty(track.getPath())) {
			// No image link, use the track's own uri
			Uri artworkURI = track.getUri();
			// Only load it when the track is not a favorite
			if (artworkURI != null && !track.isFavorite()) {
				String albumArtURI = artworkURI.toString();
				// Set the thumb image here
				ImageLoader.getInstance().displayImage(albumArtURI, holder.imageView, imageOptions);
			} else {
				// A favorite local track, or one with a null URI, gets the default thumb
				holder.imageView.setImageResource(R.drawable.ic_launcher);
			}
		} else {
			// Set the default thumb image here
			holder.imageView.setImageResource(R.drawable.ic_launcher);
		}

		// Detect view clicks
		holder.layoutRoot.setOnClickListener(new SongClickListener(this, track));
		// The menu listener receives the button view for anchoring.
		holder.menuButton.setOnClickListener(new SongMenuClickListener(this, track));

		return convertView;
	}

}
