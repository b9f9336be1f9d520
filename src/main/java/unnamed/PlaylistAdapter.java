/*
 * Fills playlist rows for a list built on ListAdapterBase: each row shows the name, the art and a
 * singular or plural track count. Taps on the row or on its menu icon go through small listener
 * classes to the one PlaylistActionListener set here. Row views are inflated once and reused
 * through a PlaylistViewHolder stored as the view tag. getHeaderView always returns null.
 */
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

import com.belvelor.musicplayer.DBFragmentActivity;
import com.freeMusicDownload.telechargerMusicGratuite.R;

import java.util.ArrayList;

/**
 * 
 * Adapter to list show the {@link Playlist} list
 * 
 */
public class PlaylistAdapter extends ListAdapterBase implements LibraryTabs {

	public static final String TAG = PlaylistAdapter.class.getSimpleName();

	private Typeface titleTypeface;

	private Typeface countTypeface;

	/**
	 * Package-private so the click listener classes can read it when a click happens; while it is
	 * null, clicks do nothing.
	 */
	PlaylistActionListener listener;

	public PlaylistAdapter(Activity context, ArrayList<Playlist> data, Typeface titleTypeface,
			Typeface countTypeface) {
		super(context, data);
		this.titleTypeface = titleTypeface;
		this.countTypeface = countTypeface;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Set the listener for handle click events
	 * 
	 * @param listener
	 */
	public void setOnPlaylistActionListener(PlaylistActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = null;
		PlaylistViewHolder holder = null;

		// With no row to recycle, one is inflated, tagged with a new holder, and its child views
		// are looked up and styled once, so later binds only set content.
		if (convertView == null) {
			holder = new PlaylistViewHolder();
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_playlist, null);
			// Attach view holder to view
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_playlist_name);
			holder.nameView.setTypeface(this.titleTypeface);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_number_music);
			holder.countView.setTypeface(countTypeface);
			// Casts the hosting activity to DBFragmentActivity, so any other activity type throws
			// ClassCastException here.
			holder.countView.setTextColor(((DBFragmentActivity) activity).secondaryTextColor);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_playlist);
			holder.menuView = (ImageView) convertView.findViewById(R.id.img_menu);
			holder.layoutRoot = (RelativeLayout) convertView.findViewById(R.id.layout_root);
		} else {
			holder = (PlaylistViewHolder) convertView.getTag();
		}

		// Setting all values in listview. The `items` list is initialized in
		// ListAdapterBase class.
		Playlist playlist = (Playlist) items.get(position);

		// Set playlist name
		holder.nameView.setText(playlist.getName());
		// Set playlist art
		holder.imageView.setBackgroundDrawable(playlist.getImage());

		// Check if playlist has tracks
		int trackCount = 0;
		// A null track list counts as zero tracks.
		if (playlist.getTracks() != null) {
			trackCount = playlist.getTracks().size();
		}
		String trackCountText = null;
		// Zero and one use the singular format: 1 gives format_number_music, while 3 gives
		// format_number_musics.
		if (trackCount <= 1) {
			trackCountText = String.format(activity.getString(R.string.format_number_music), trackCount);
		} else {
			trackCountText = String.format(
					activity.getString(R.string.format_number_musics), trackCount);
		}
		
		holder.countView.setText(trackCountText);

		// Detect view clicks
		holder.layoutRoot.setOnClickListener(new PlaylistClickListener(this, playlist));
		// New listeners are attached on every bind, replacing a recycled row's old ones so a tap
		// reports this position's playlist.
		holder.menuView.setOnClickListener(new PlaylistMenuClickListener(this, playlist));

		return convertView;
	}

}
