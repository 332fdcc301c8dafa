/*
 * Abstract AdapterView base that keeps the width and height measure specs from its latest
 * onMeasure call so that they can be read back through the getters; it also rejects setSelection.
 */
package com.dji.store.basic.common.views.flingswipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

public abstract class BaseFlingAdapterView extends AdapterView {
	
	public int heightMeasureSpec;

	public int widthMeasureSpec;
	
	public BaseFlingAdapterView(Context context) {
		super(context);
	}
	
	public BaseFlingAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BaseFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Allows to get the height measure spec from the parent AdapterView
	 */
	public int getHeightMeasureSpec() {
		return heightMeasureSpec;
	}

	/**
	 * Allows to get the width measure spec from the parent AdapterView
	 */
	public int getWidthMeasureSpec() {
		return widthMeasureSpec;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Both specs are stored after super.onMeasure, so the getters return the specs of the
		// latest measure pass; before the first pass they return 0.
		this.widthMeasureSpec = widthMeasureSpec;

		this.heightMeasureSpec = heightMeasureSpec;
	}

	@Override
	public void setSelection(int position) {
		// Every call fails with UnsupportedOperationException, so this view offers no selection by
		// position.
		throw new UnsupportedOperationException("Not supported");
	}
}
