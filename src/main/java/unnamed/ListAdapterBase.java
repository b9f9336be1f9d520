package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 
 * Base of the list adapters: holds the activity and the items, and lets a subclass show a header
 * row in place of an item row
 * 
 */
public abstract class ListAdapterBase extends BaseAdapter {

	protected Activity activity;

	/**
	 * Raw type: each subclass casts items to its own type, as AlbumAdapter does with Album.
	 */
	protected ArrayList items;

	public ListAdapterBase(Activity activity, ArrayList items) {
		this.activity = activity;
		// The caller's list is kept, so changes to it show after notifyDataSetChanged.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when an item before it is removed.
		return position;
	}

	/**
	 * The header row when getHeaderView gives one for this position, otherwise the item row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every position is offered to getHeaderView first, with the same convertView, which may
		// be an item row.
		View header = getHeaderView(position, convertView, parent);
		if (header != null) {
			return header;
		}
		return getItemView(position, convertView, parent);
	}

	public abstract View getItemView(int position, View convertView, ViewGroup parent);

	/**
	 * Null when the position is not a header row.
	 */
	public abstract View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Removes the item from the list and redraws it.
	 */
	public void removeItem(Object item) {
		// remove(Object) drops only the first equal item.
		items.remove(item);
		notifyDataSetChanged();
	}
}
