/*
 * Shared wheel-adapter plumbing: holds the DataSetObservers a WheelView registers, which
 * subclasses reach through notifyDataChangedEvent, and getEmptyItem returns null, which WheelView
 * replaces with a blank View.
 */
package com.aldezo.Widget.Wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the wheel adapters: no empty-row view and a list of data-set observers for WheelView.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter
{
	private List<DataSetObserver> datasetObservers = new ArrayList<DataSetObserver>();

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		datasetObservers.remove(observer);
	}

	/**
	 * Tells the wheels showing this adapter that its items changed.
	 */
	protected void notifyDataChangedEvent() {
		// Looping over a copy lets an observer unregister during onChanged.
		for (DataSetObserver observer : new ArrayList<DataSetObserver>(datasetObservers))
			observer.onChanged();
	}
}
