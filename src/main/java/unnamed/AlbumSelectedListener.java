package unnamed;

/**
 * Told when an album row is clicked.
 */
public interface AlbumSelectedListener {

	/**
	 * Called from the row's click handler with the album bound to that row.
	 */
	void onAlbumClick(Album album);
}
