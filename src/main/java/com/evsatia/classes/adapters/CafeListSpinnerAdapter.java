/*
 * Adapts the menu's cafes for a spinner. ArrayAdapter builds the stock one-line rows, and both the
 * closed view and the drop-down rows then replace their text with the cafe's name. Without that
 * step a row would show the item's toString, which neither Cafe nor Item overrides.
 */
package com.evsatia.classes.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evsatia.classes.Menu;

import java.util.List;

/**
 * Shows each cafe by its name, closed and in the drop-down; the item id is the cafe's id.
 */
public class CafeListSpinnerAdapter extends ArrayAdapter<Menu.Cafe> {

	public CafeListSpinnerAdapter(Activity context, List<Menu.Cafe> cafes) {
		super(context, android.R.layout.simple_spinner_item, cafes);
		// The open list uses its own stock layout; both stock layouts are a single TextView, which
		// the casts below rely on.
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public long getItemId(int position) {
		// The cafe's int id, widened to long, so the spinner's selected item id is the cafe's id
		// and not its position.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getName());
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getDropDownView(position, convertView, parent);
		view.setText(getItem(position).getName());
		return view;
	}
}
