/*
 * Builds and owns one navigation drawer row. The constructor inflates the row layout, looks up its
 * label, icon and divider, and tints them with the activity's main text color. setSelected later
 * recolors the label and icon, using the theme's selected color when one is set and the activity's
 * accent color otherwise. Click handling goes on the inner layout root, while getView hands out
 * the outer inflated view for the caller to add to a container.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.musicplayer.DBFragmentActivity;
import com.freeMusicDownload.telechargerMusicGratuite.R;

public class DrawerItem {
	private DBFragmentActivity activity;
	private int id;
	private String title;
	private int iconRes;
	private View root;
	private View layoutRoot;
	private TextView nameText;
	private ImageView iconView;
	private Drawable iconDrawable;
	private boolean dividerVisible;
	private boolean enabled = true;
	private View divider;
	private boolean selected;
	private boolean changeTitle = true;

	public DrawerItem(DBFragmentActivity activity, int id, String title,
			int iconRes) {
		super();
		this.id = id;
		this.title = title;
		this.iconRes = iconRes;
		this.activity = activity;
		// The row is inflated with a null parent, so it is attached nowhere until the caller adds
		// getView() to a container.
		root = LayoutInflater.from(activity).inflate(R.layout.item_drawer, null);
		layoutRoot = root.findViewById(R.id.layout_root);
		iconView = (ImageView) root.findViewById(R.id.img_options);
		nameText = (TextView) root.findViewById(R.id.tv_name_setting);
		divider = root.findViewById(R.id.divider);
		// dividerVisible is still false here, so every new row starts with its divider hidden
		// until setDividerVisible(true) is called.
		divider.setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
		divider.setBackgroundColor(activity.mainTextColor);
		divider.setAlpha(0.5f);
		nameText.setText(title);
		nameText.setTypeface(activity.typefaceNormal);
		iconDrawable = activity.getResources().getDrawable(iconRes);
		iconView.setImageDrawable(iconDrawable);
		// The filter goes on the same drawable that was just set on the icon view, and setSelected
		// later replaces it with the selected or normal color.
		iconDrawable.setColorFilter(activity.mainTextColor, PorterDuff.Mode.SRC_ATOP);
	}

	public String getTitle() {
		return title;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		if (layoutRoot != null) {
			layoutRoot.setOnClickListener(listener);
		}
	}

	public void setDividerVisible(boolean visible) {
		this.dividerVisible = visible;
		divider.setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
	}

	public void setSelected(boolean selected) {
		// A disabled item ignores selection changes and keeps its current colors and selected
		// flag.
		if (enabled) {
			this.selected = selected;
			if (selected) {
				int selectedColor = ThemeSettings.getSelectedColor(activity);
				// A selected color of 0 counts as none set, so the accent color is used instead.
				if (selectedColor != 0) {
					nameText.setTextColor(selectedColor);
					iconDrawable.setColorFilter(selectedColor,
							PorterDuff.Mode.SRC_ATOP);
				} else {
					nameText.setTextColor(activity.accentColor);
					iconDrawable.setColorFilter(activity.accentColor,
							PorterDuff.Mode.SRC_ATOP);
				}
			} else {
				nameText.setTextColor(activity.mainTextColor);
				iconDrawable.setColorFilter(activity.mainTextColor, PorterDuff.Mode.SRC_ATOP);
			}
		}
	}

	/**
	 * Whether a tap shows this item's title in the action bar; off for items that open another
	 * screen.
	 */
	public boolean isChangeTitle() {
		return changeTitle;
	}

	public void setChangeTitle(boolean changeTitle) {
		this.changeTitle = changeTitle;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getId() {
		return id;
	}

	public View getView() {
		return root;
	}

}
