/*
 * Fills each row of a list of file names with the same icon, MainActivity.pdfsymbol, and the name
 * at that position. It inflates the given layout only when no recycled row is passed in, and
 * otherwise reuses that row.
 */
package de.sollelor.rechnungen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.sollelor.rechnlite.R;

/**
 * Rows of the start screen's PDF list: the PDF icon and the file name.
 */
public class CustomListViewAdapter extends ArrayAdapter<String> {

	/**
	 * Row layout resource; it must contain the views listicon and listname, or getView fails on
	 * the cast.
	 */
	private int layoutId;

	public CustomListViewAdapter(Context context, int layoutId, String[] names) {
		super(context, layoutId, names);
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		}
		((ImageView) row.findViewById(R.id.listicon)).setImageResource(MainActivity.pdfsymbol);
		((TextView) row.findViewById(R.id.listname)).setText(getItem(position));
		return row;
	}
}
