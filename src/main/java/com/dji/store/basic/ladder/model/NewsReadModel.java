/*
 * Request body holding country, language, a device id and an array of news ids. getNewsReadModel
 * fills all four from LocationHelper, KeyboardUtils and the given pushId.
 */
package com.dji.store.basic.ladder.model;

import com.dji.store.basic.ladder.base.application.BaseApplication;

import unnamed.KeyboardUtils;
import unnamed.LocationHelper;

public class NewsReadModel extends CountryPostModel {
	private String device_id;
	private int[] dji_news_ids;

	/**
	 * Wraps pushId in a one-element array, so 42 gives {42}. The getter later returns that same
	 * array, not a copy.
	 */
	public static NewsReadModel getNewsReadModel(int pushId) {
		NewsReadModel newsReadModel = new NewsReadModel();
		newsReadModel.setCountry(LocationHelper.getInstance().getCountry());
		newsReadModel.setLanguage(LocationHelper.getInstance().getLanguage());
		newsReadModel.setDevice_id(KeyboardUtils.getDeviceId(BaseApplication.getApplication()));
		newsReadModel.setDji_news_ids(new int[] {pushId});
		return newsReadModel;
	}


	public String getDevice_id() {
		return device_id;
	}

	public int[] getDji_news_ids() {
		return dji_news_ids;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setDji_news_ids(int[] dji_news_ids) {
		this.dji_news_ids = dji_news_ids;
	}
}
