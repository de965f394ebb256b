/*
 * Adapter of the main screen's ViewFlow: four different pages, one layout each, and their titles
 * for the title strip.
 */
package com.belribex.cetfour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belribex.cetfour.R;
import com.belribex.cetfour.widget.TitleProvider;

/**
 * Page i is inflated from layouts[i] and titled titles[i], so both arrays must stay the same
 * length; getCount reads only layouts, and a shorter titles array would throw in getTitle.
 */
public class DiffAdapter extends BaseAdapter implements TitleProvider {

	private static final int[] layouts = { R.layout.pageview1_normal,
			R.layout.pageview2_importantword, R.layout.pageview3_importantphrase,
			R.layout.pageview4_skills };
	private static final String[] titles = { "普通词汇", "重点单词", "重点词组", "考试指南" };

	private LayoutInflater mInflater;

	public DiffAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return layouts.length;
	}

	@Override
	public Object getItem(int position) {
		// Pages carry no data beyond their layout, so item and id are both just the position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is returned as it is, whatever layout it holds;
		// ViewFlow.setAdapter passes null for each page, so there each page is inflated fresh with
		// parent only for its layout params, since ViewFlow adds it itself.
		if (convertView == null) {
			convertView = mInflater.inflate(layouts[position], parent, false);
		}
		return convertView;
	}

	@Override
	public String getTitle(int position) {
		return titles[position];
	}
}
