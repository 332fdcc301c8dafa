/*
 * Lets the user pick a city or state from a list read out of a raw JSON resource, by scrolling, by
 * jumping with the side letter bar, or by typing into a search box. onCreate binds the views and
 * then calls initData, initHeader and initView in that order. initData has to run first, because
 * initView passes cityModels, hotCityModels, location2 and isStoreMode into CityListAdapter. Any
 * pick is posted on the default EventBus as a CityOrStateSelectEvent, and the screen then
 * finishes. When the application has no location yet, a failure-only location listener pushes an
 * update into the adapter.
 */
package com.dji.store.biz.plus.city;

import com.dji.store.biz.plus.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.OnCitySelectListener;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.basic.ladder.base.activity.location.BaseLocationActivity;
import com.dji.store.basic.ladder.model.CityModel;
import com.dji.store.basic.ladder.model.LocationModel;
import com.dji.store.basic.ladder.view.Header;
import com.dji.store.biz.plus.event.CityOrStateSelectEvent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.KeyboardUtils;
import unnamed.LocationHelper;
import unnamed.LocationListener2;
import unnamed.Logger;
import unnamed.SearchAdapter;
import unnamed.StreamUtils;
import unnamed.StringUtils;

@Route(path = "/plus/CitySelectActivity")
public class CitySelectActivity extends BaseLocationActivity {

    public Header header;
    public EditText searchInput;
    public ImageView clearButton;
    public TextView letterOverlay;
    public SideLetterBar sideLetterBar;
    public ListView searchResultList;
    public LinearLayout emptyView;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public CityListAdapter cityAdapter;

    public SearchAdapter searchAdapter;

    /**
     * Parsed from the raw resource and sorted in place with CityComparator. It stays null when
     * parsing yields nothing, and searchCities then returns null.
     */
    public List<CityModel> cityModels;

    /**
     * In store mode this holds the first nine entries in file order, taken before sorting, and
     * only when the file has at least nine. Otherwise it is empty.
     */
    public List<CityModel> hotCityModels;

    /**
     * Copied from mApplication.location in initData. It may be null; the adapter receives it
     * as-is, and the failure callback sends it again.
     */
    public LocationModel location2;

    /**
     * Shared LocationHelper singleton; its region checks pick the resource file and set
     * isStoreMode.
     */
    public LocationHelper storeConfig = LocationHelper.getInstance();

    public boolean isStoreMode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_plus_activity_city_list);

        header = findViewById(R.id.header);
        searchInput = findViewById(R.id.edt_search);
        clearButton = findViewById(R.id.imv_search_clear);
        letterOverlay = findViewById(R.id.txt_letter_overlay);
        sideLetterBar = findViewById(R.id.side_letter_bar);
        searchResultList = findViewById(R.id.list_search_result);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.recycler_view_city);

        // cityAdapter is created in initView, so a location failure that arrives before that point
        // is skipped by the null check in the callback.
        initData();
        initHeader();
        initView();
    }


    @Override
    public void initData() {

        // The US region swaps the city list for the states file; every other region loads
        // china_city.
        int resId = R.raw.china_city;
        if (storeConfig.isUsRegion()) {
            resId = R.raw.us_states;
        }

        isStoreMode = storeConfig.isPrimaryRegion() || storeConfig.isSecondaryRegion();

        InputStream inputStream = getResources().openRawResource(resId);
        String json;
        try {
            json = StreamUtils.readText(inputStream);
            Gson gson = new Gson();
            CityModel.CityList cityList = gson.fromJson(json, CityModel.CityList.class);
            if (cityList != null) {
                cityModels = cityList.getList();
            }

            // The hot list is cut before the sort on the next lines, so it keeps file order. For
            // example, with 12 entries, entries 0 through 8 become hot; with 8 entries, none do.
            hotCityModels = new ArrayList<>();
            if (cityModels != null) {
                if (isStoreMode) {
                    if (cityModels.size() >= 9) {
                        for (int i = 0; i < 9; i++) {
                            CityModel cityModel = cityModels.get(i);
                            hotCityModels.add(cityModel);
                        }
                    }
                }
                // Sorting happens in place on cityModels, which is the same list the adapter and
                // searchCities later read.
                Collections.sort(cityModels, new CityModel.CityComparator());
                // A read or JSON error jumps straight to the catch below. cityModels and
                // hotCityModels then both stay null going into initView.
                Logger.debug("initData mCityModelList.size() = " + cityModels.size());
            }

        } catch (JsonSyntaxException | IOException e) {
        }

        location2 = mApplication.location;
        //定位失败回调，刷新列表中的定位项
        if (location2 == null) {
            stopLocationListener();
            setLocationListener(new LocationListener2() {
                @Override
                public void onLocationFailed() {
                    Logger.debug("onLocationFailed");
                    // By the time this callback runs, location2 may still be null; it is sent as
                    // it stands.
                    if (cityAdapter != null) {
                        cityAdapter.updateLocation(location2, 2);
                    }
                }
            });
        }
    }

    @Override
    public void initHeader() {
        header.setLeftIcon(R.drawable.header_back, view -> defaultFinish());
        header.setCenterText(R.string.city_select, null);
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(this);
        // The adapter receives the lists built in initData; they may be null if loading failed.
        cityAdapter = new CityListAdapter(this, cityModels, hotCityModels, location2, isStoreMode);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cityAdapter);

        // Picking from the main list sends the adapter-supplied location along with the city.
        // Relocating only stops the current location listener.
        cityAdapter.setListener(new OnCitySelectListener() {
            @Override
            public void onRelocate() {
                stopLocationListener();
            }

            @Override
            public void onCitySelected(CityModel cityModel, LocationModel location) {
                EventBus.getDefault().post(new CityOrStateSelectEvent(location, cityModel));
                defaultFinish();
            }
        });
        // Starts without data; the text watcher fills it through setData once a search returns
        // matches.
        searchAdapter = new SearchAdapter(this, null);

        sideLetterBar.setOverlay(letterOverlay);
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // -1 means the adapter has no section for that letter, so the list stays where it
                // is. Offset 0 pins the section's first row to the top.
                int position = cityAdapter.getLetterPosition(letter);
                if (position == -1) {
                    return;
                }
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear button, the empty view and the result list, which
                // shows the full list again. Non-empty text shows the result list, then shows
                // either the empty view or the new matches.
                String key = s.toString();
                if (TextUtils.isEmpty(key)) {
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.VISIBLE);
                    List<CityModel> searchResults = searchCities(key);
                    if (searchResults == null || searchResults.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        searchAdapter.setData(searchResults);
                    }
                }
            }
        });
        searchResultList.setAdapter(searchAdapter);
        // Search picks post a null location, unlike main-list picks. The keyboard is hidden before
        // the screen finishes.
        searchResultList.setOnItemClickListener((parent, view, position, id) -> {
            KeyboardUtils.hideKeyboard(CitySelectActivity.this, searchInput);
            CityModel city = searchAdapter.getItem(position);
            EventBus.getDefault().post(new CityOrStateSelectEvent(null, city));
            defaultFinish();
        });
        clearButton.setOnClickListener(view -> {
            // setText also fires afterTextChanged with empty text, which hides the same views the
            // next lines hide.
            searchInput.setText("");
            clearButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
        });
    }

    /**
     * Returns null for empty or blank input, or when no cities are loaded. Otherwise it returns a
     * new list, possibly empty, of entries whose code, city or spell contains the input, using
     * case-sensitive substring matching. Each entry is added at most once, because the checks form
     * an else-if chain. Matching uses the untrimmed input, so " A" only matches text that contains
     * the space; the trimmed copy serves only the blank check.
     */
    public final List<CityModel> searchCities(String string) {
        List<CityModel> result = null;
        if (StringUtils.isEmpty(string) || CollectionUtils.isEmpty(cityModels)) {
            return result;
        }
        String key = string.trim();
        if (StringUtils.isEmpty(key)) {
            return result;
        }
        Logger.debug("searchCity leter = " + string);

        result = new ArrayList<>();

        for (CityModel cityModel : cityModels) {
            // Entries with no code, or whose spell is "location" or "hot", are never returned by a
            // search.
            if (StringUtils.isEmpty(cityModel.getCode()) || "location".equals(cityModel.getSpell())
                    || "hot".equals(cityModel.getSpell())) {
                continue;
            }
            if (!StringUtils.isEmpty(cityModel.getCode()) && cityModel.getCode().contains(string)) {
                result.add(cityModel);
            } else if (!StringUtils.isEmpty(cityModel.getCity()) && cityModel.getCity().contains(string)) {
                result.add(cityModel);
            } else if (!StringUtils.isEmpty(cityModel.getSpell()) && cityModel.getSpell().contains(string)) {
                result.add(cityModel);
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeLocation();
    }
}
