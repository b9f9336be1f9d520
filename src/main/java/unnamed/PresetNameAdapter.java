/*
 * Shows an array of preset names as text rows in a single typeface, on top of ArrayAdapter. A row
 * is inflated only when none is recycled and carries a PresetNameViewHolder tag, but its text view
 * is looked up again on every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.freeMusicDownload.telechargerMusicGratuite.R;

public class PresetNameAdapter extends ArrayAdapter<String> {

	private Context context;
	private Typeface typeface;
	private String[] names;
	
	public PresetNameAdapter(Context context, int resource, String[] names,
			Typeface typeface) {
		super(context, resource, names);
		this.context = context;
		this.names = names;
		this.typeface = typeface;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = null;
		PresetNameViewHolder holder = null;
		if (convertView == null) {
			holder = new PresetNameViewHolder();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_preset_name, null);
			// Attach view holder to view
			convertView.setTag(holder);
		} else {
			holder = (PresetNameViewHolder) convertView.getTag();
		}
		// This lookup runs for fresh and recycled rows alike, so the holder only carries the view
		// between these lines.
		holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
		// Reads the name by position from the array kept here, the same one that was passed to
		// ArrayAdapter.
		holder.nameView.setText(this.names[position]);
		holder.nameView.setTypeface(this.typeface);
		return convertView;
	}
}
