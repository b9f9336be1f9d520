package unnamed;

/**
 * Told about the search box: opened, closed, submitted, and text typed.
 */
public interface SearchListener {

	void onSearchClick();

	void onSearchClose();

	void onSearchSubmit(String query);

	void onSearchTextChange(String text);
}
