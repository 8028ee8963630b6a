package com.telsavo.dlcm.utils.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** 
 * Wheel view adapter interface.
 * 
 */
public interface WheelViewAdapter {
	/**
	 * Returns count of wheel view items
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Returns wheel view item
	 * @param index the item index
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel view item
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Returns view to prepend/append wheel view
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty view
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
