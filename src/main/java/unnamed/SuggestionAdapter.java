/*
 * Shows search suggestions from a list of strings and uses the cursor only for its current
 * position. Row text is the list entry at that position, so cursor row 2 shows suggestions.get(2).
 * newView inflates and fills a row, and bindView refills a recycled one.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.freeMusicDownload.telechargerMusicGratuite.R;

import java.util.ArrayList;

public class SuggestionAdapter extends CursorAdapter implements LibraryTabs {
	
	public static final String TAG = SuggestionAdapter.class.getSimpleName();
	private ArrayList<String> suggestions;

	public SuggestionAdapter(Context context, Cursor cursor, ArrayList<String> suggestions) {
		// Passing false turns off automatic requery of the cursor.
		super(context, cursor, false);
		this.suggestions = suggestions;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = null;
		// When the cursor position falls outside the list, nothing is inflated and null is
		// returned.
		if (cursor.getPosition() >= 0 && cursor.getPosition() < this.suggestions.size()) {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_suggestion, parent, false);
			// Set the text
			final TextView nameView = (TextView) view.findViewById(R.id.tv_name_options);
			nameView.setText(this.suggestions.get(cursor.getPosition()));
		}
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Set the text
		final TextView nameView = (TextView) view.findViewById(R.id.tv_name_options);
		// Refills a recycled row with the list entry at the cursor's current position.
		nameView.setText(this.suggestions.get(cursor.getPosition()));
	}
}
