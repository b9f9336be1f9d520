package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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
import java.util.Date;

/**
 * 
 * Adapter for the {@link Artist} list
 * 
 */
public class ArtistAdapter extends ListAdapterBase implements LibraryTabs {

	/**
	 * Log tag derived from the class name, so it follows a rename.
	 */
	public static final String TAG = ArtistAdapter.class.getSimpleName();

	private Typeface nameTypeface;

	private Typeface dateTypeface;

	private DisplayImageOptions imageOptions;

	/**
	 * Captured once per adapter, so "time since joined" is measured from construction, not from
	 * each bind.
	 */
	private Date constructedAt;

	ArtistSelectedListener listener;

	/**
	 * Data items must be Artist instances; getItemView casts each element to Artist.
	 */
	public ArtistAdapter(Activity context, ArrayList<Artist> data, Typeface nameTypeface,
			Typeface dateTypeface, DisplayImageOptions options) {
		super(context, data);
		this.nameTypeface = nameTypeface;
		this.dateTypeface = dateTypeface;
		this.imageOptions = options;
		this.constructedAt = new Date();
	}

	/**
	 * No header rows are produced for this list.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Set the listener for handle click events
	 * 
	 * @param listener
	 */
	public void setOnArtistSelectedListener(ArtistSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Recycles convertView: typefaces and view lookups happen only on first inflation, and the
	 * holder is read back from the tag afterwards.
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = null;
		ArtistViewHolder holder = null;

		if (convertView == null) {
			holder = new ArtistViewHolder();
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_artist, null);
			// Attach view holder to view
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_artist_name);
			holder.nameView.setTypeface(this.nameTypeface);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_join_date);
			holder.dateView.setTypeface(this.dateTypeface);
			// Selected state is what lets a marquee-style TextView scroll long text.
			holder.dateView.setSelected(true);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_artist);
			holder.layoutRoot = (RelativeLayout) convertView.findViewById(R.id.layout_root);
		} else {
			holder = (ArtistViewHolder) convertView.getTag();
		}

		// Setting all values in listview. The `items` list is initialized in
		// ListAdapterBase class.
		Artist artist = (Artist) items.get(position);
		// Set artist name
		holder.nameView.setText(artist.getName());
		// Show the time since the join date when no website is given and the date
		// is known, else show the website
		if (StringUtils.isEmpty(artist.getWebsite()) && artist.getDate() != null) {
			// Get time since joined date
			long secondsSince = (constructedAt.getTime() - artist.getDate().getTime()) / 1000;
			// Example: joined 90 seconds before the adapter was built gives secondsSince 90; a
			// future date gives a negative value.
			String dateText = DateUtils.formatTimeSince(activity, secondsSince);
			holder.dateView.setText(String.format(
					activity.getString(R.string.format_join_date), dateText));
		} else {
			// A non-empty website is shown as text in place of the join date.
			holder.dateView.setText(artist.getWebsite());
		}

		// Check if artist uses default image
		if (!StringUtils.isEmpty(artist.getImage())) {
			// Load the image
			ImageLoader.getInstance().displayImage(artist.getImage(), holder.imageView,
					imageOptions);
		} else {
			// Artist using default image
			holder.imageView.setImageResource(R.drawable.ic_rec_singer_default);
		}

		// Detect view clicks
		holder.layoutRoot.setOnClickListener(new ArtistClickListener(this, artist));

		return convertView;
	}
}
