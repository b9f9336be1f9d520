/*
 * Pairs a title string with an icon drawable by index across two six-entry constant arrays;
 * classes that implement this interface can read both directly.
 */
package unnamed;

import com.freeMusicDownload.telechargerMusicGratuite.R;

public interface LibraryTabs {
	
	int[] titleResIds = {R.string.title_tracks, R.string.title_top_hits, R.string.title_album,
			R.string.title_artist, R.string.title_playlist, R.string.title_equalizer};
	
	int[] iconResIds = {R.drawable.ic_my_library_music_grey600_24dp,
			R.drawable.ic_whatshot_grey600_24dp, R.drawable.ic_album_grey600_24dp,
			R.drawable.ic_artist_grey_24dp, R.drawable.ic_queue_music_grey600_24dp, R.drawable.ic_equalizer_grey600_24dp};
}
