package unnamed;

/**
 * Callback for a tap on an artist row.
 */
public interface ArtistSelectedListener {

	/**
	 * When an artist is selected
	 * 
	 * @param artist
	 */
	void onArtistSelected(Artist artist);
}
