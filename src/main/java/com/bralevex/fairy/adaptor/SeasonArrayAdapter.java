/*
 * Lets ArrayAdapter inflate each season_view row and put the title string in label, then sets the
 * same book icon on every row's logo.
 */
package com.bralevex.fairy.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bralevex.fairy.R;

/**
 * Shows each book title in a season_view row: the title in label, the book icon in logo.
 */
public class SeasonArrayAdapter extends ArrayAdapter<String> {
	public SeasonArrayAdapter(Context context, String[] values) {
		super(context, R.layout.season_view, R.id.label, values);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The icon is set on every call, recycled rows included.
		View rowView = super.getView(position, convertView, parent);
		ImageView logo = (ImageView) rowView.findViewById(R.id.logo);
		logo.setImageResource(R.drawable.bookicon);
		return rowView;
	}
}
