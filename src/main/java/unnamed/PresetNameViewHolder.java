/*
 * Tag object for a preset name row, holding its text view.
 */
package unnamed;

import android.widget.TextView;

class PresetNameViewHolder {

	public TextView nameView;
}
