/*
 * Feeds a RecyclerView city picker: row 0 shows the device location, row 1 a grid of hot cities
 * when useSpell is set, and every later row a city with an optional letter header. The constructor
 * calls buildIndex, which prepends placeholder CityModel entries to cities so list index and
 * adapter position coincide, then records in letterPositions the first position of each initial
 * letter for jumping from a letter bar. getItemViewType uses the same placeholder count to choose
 * a holder type, and the bind methods route clicks to the OnCitySelectListener given to
 * setListener. updateLocation and location-row taps change locationState.
 */
package com.dji.store.biz.plus.city;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dji.store.basic.common.views.CustomGridView;
import com.dji.store.basic.ladder.base.activity.BaseActivity;
import com.dji.store.basic.ladder.model.CityModel;
import com.dji.store.basic.ladder.model.LocationModel;
import com.dji.store.biz.plus.R;
import com.dji.store.biz.plus.R2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.CollectionUtils;
import unnamed.SearchAdapter;
import unnamed.Logger;
import unnamed.OnCitySelectListener;
import unnamed.StringUtils;

public class CityListAdapter extends RecyclerView.Adapter {
    /**
     * Row kinds; which one a position gets is decided by getItemViewType, not stored in the data.
     */
    private static final int TYPE_LOCATION = 0;
    private static final int TYPE_HOT = 1;
    private static final int TYPE_CITY = 2;

    public BaseActivity activity;
    public List<CityModel> cities;
    public List<CityModel> hotCities;
    public LocationModel location;
    // 1: 定位中, 2: 定位失败, 3: 定位成功
    public int locationState;
    /**
     * True groups cities by getSpell and adds the hot-city row; false groups by getState with only
     * the location row above the cities.
     */
    public boolean useSpell;
    public OnCitySelectListener listener;

    /**
     * Maps an upper-case initial, or '#', to the adapter position of the first row carrying it;
     * filled only by buildIndex.
     */
    public HashMap<String, Integer> letterPositions;

    public CityListAdapter(BaseActivity activity, List<CityModel> cities, List<CityModel> hotCities, LocationModel location, boolean useSpell) {
        this.activity = activity;
        this.cities = cities;
        this.hotCities = hotCities;
        this.location = location;
        // Starts in the located state, so a non-null location passed in is shown at once.
        this.locationState = 3;
        this.useSpell = useSpell;
        buildIndex();
    }

    /**
     * Reduces a value to its header letter: the upper-cased first character when it is an ASCII
     * letter, otherwise '#', including for null or empty input; 'chengdu' gives 'C', '3rd' gives
     * '#'.
     */
    public static String firstLetter(String spell) {
        if (TextUtils.isEmpty(spell)) {
            return "#";
        }
        String firstLetter = spell.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (!pattern.matcher(firstLetter).matches()) {
            if ("0".equals(firstLetter)) {
                return "#";
            } else if ("1".equals(firstLetter)) {
                return "#";
            } else {
                return "#";
            }
        } else {
            return firstLetter.toUpperCase();
        }
    }

    /**
     * 获取Item条目数量
     */
    @Override
    public int getItemCount() {
        // The count includes the placeholder rows buildIndex prepended, so the location and hot
        // rows are part of it.
        return cities == null ? 0 : cities.size();
    }

    /**
     * 获取首字母在Position索引表中的位置
     */
    public int getLetterPosition(String letter) {
        // Empty and '#' both point to the top, where the placeholder rows sit; a letter no city
        // starts with yields -1.
        if (StringUtils.isEmpty(letter)) return 0;
        if (letter.equals("#")) return 0;

        Integer integer = letterPositions.get(letter);
        Logger.log("getLetterPosition letter = " + letter +  " integer = " + integer);
        return integer == null ? -1 : integer;
    }

    /**
     * 建立AlphabetList首字母的Position索引建立
     */
    public final void buildIndex() {
        // A null list becomes a new empty one, so cities is non-null after construction and the
        // top rows still show.
        if (cities == null) {
            cities = new ArrayList<>();
        }

        int cityCount = cities.size();
        letterPositions = new HashMap<>();
        if (useSpell) {
            // Prepends the location and hot placeholders, shifting each real city by two; the list
            // given to the constructor is changed in place, and each call prepends again.
            cities.add(0, new CityModel("#", "#", "", 0.0, 0.0));
            cities.add(1, new CityModel("#", "#", "", 0.0, 0.0));
            cityCount = cities.size();
            // A letter is recorded only where it differs from the previous row's, so a sorted list
            // yields each group's first position: spells beijing, baoding, chengdu sit at 2, 3, 4,
            // giving '#' to 0, B to 2, C to 4. A letter met again later is overwritten with the
            // later position.
            for (int i = 0; i < cityCount; i++) {
                String letter = firstLetter(cities.get(i).getSpell());
                String letterLast = (i >= 1 && i <= cityCount - 1) ? firstLetter(cities.get(i - 1).getSpell()) : "";

                if (!TextUtils.equals(letter, letterLast)) {
                    letterPositions.put(letter, i);
                }
            }
        } else {
            // One placeholder here, matching the single top row getItemViewType gives when
            // useSpell is false.
            cities.add(0, new CityModel("#", "#", 0.0, 0.0));
            cityCount = cities.size();
            for (int i = 0; i < cityCount; i++) {
                String letter = firstLetter(cities.get(i).getState());
                String letterLast = (i >= 1 && i <= cityCount - 1) ? firstLetter(cities.get(i - 1).getState()) : "";

                if (!TextUtils.equals(letter, letterLast)) {
                    letterPositions.put(letter, i);
                }
            }
        }
    }

    /**
     * 更新位置信息
     */
    public void updateLocation(LocationModel model, int state) {
        this.location = model;
        this.locationState = state;
        // The location row is always position 0, so only that row is redrawn.
        notifyItemChanged(0);
    }

    /**
     * 绑定City子项
     */
    public final void bindCityItem(CityViewHolder holder, int position) {
        CityModel city = getCity(position);
        // A null entry leaves the row as it was last bound.
        if (city == null) return;
        holder.txtCityName.setText(city.getName());
        String letter = firstLetter(city.getSpell());
        String letterLast = (position >= 1 && position <= cities.size() - 1) ? firstLetter(cities.get(position - 1).getSpell()) : "";
        // The letter comes from spell or state to match how buildIndex grouped the list, so the
        // header shows on exactly the rows letterPositions points to.
        if (useSpell) {
            letter = firstLetter(city.getSpell());
            letterLast = (position >= 1 && position <= cities.size() - 1) ? firstLetter(cities.get(position - 1).getSpell()) : "";
        } else {
            letter = firstLetter(city.getState());
            letterLast = (position >= 1 && position <= cities.size() - 1) ? firstLetter(cities.get(position - 1).getState()) : "";
        }

        if (!TextUtils.equals(letter, letterLast)) {
            holder.txtLetter.setVisibility(View.VISIBLE);
            holder.txtLetter.setText(letter);
        } else {
            holder.txtLetter.setVisibility(View.GONE);
        }

        // The listener field is read at click time, so setListener after binding still applies;
        // the city is fixed when the row is bound.
        holder.txtCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCitySelected(city, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 绑定Hot子项
     */
    public final void bindHotItem(final HotViewHolder holder, final int position) {
        // A null or empty hot list hides the row's content but keeps its position, so city rows do
        // not move.
        if (CollectionUtils.isEmpty(hotCities)) {
            holder.layoutHot.setVisibility(View.GONE);
        } else {
            holder.layoutHot.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind from the current hotCities.
            SearchAdapter hotCityAdapter = new SearchAdapter(activity, hotCities);
            holder.gridViewHot.setAdapter(hotCityAdapter);
            holder.gridViewHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Guards against the hot list having shrunk since the grid was filled.
                    if (hotCities != null && hotCities.size() > i) {
                        if (listener != null) {
                            listener.onCitySelected(hotCities.get(i), null);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                }
            });
        }
    }

    /**
     * 绑定Location子项
     */
    public final void bindLocationItem(final LocationViewHolder holder, int position) {
        // State 3 with a null location, and any state outside 1 to 3, fall through to the failed
        // text.
        if (locationState == 3 && location != null) {
            holder.txtLocationCity.setText(location.getCity());
        } else if (locationState == 1) {
            holder.txtLocationCity.setText(R.string.city_locating);
        } else if (locationState == 2) {
            holder.txtLocationCity.setText(R.string.location_failed);
        } else {
            holder.txtLocationCity.setText(R.string.location_failed);
        }

        holder.txtLocationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    if (locationState == 3 && location != null) {
                        // A located city is forwarded only when its country matches the list mode,
                        // China for spell lists and USA for state lists; otherwise the tap does
                        // nothing.
                        if ((useSpell && location.isChinaCode()) || (!useSpell && location.isUSACode())) {
                            listener.onCitySelected(null, location);
                        }
                    } else if (locationState == 2) {
                        // After a failure a tap asks for a new fix and shows the locating text at
                        // once; the state becomes 1 without notifying the adapter, and the outcome
                        // arrives through updateLocation.
                        listener.onRelocate();
                        locationState = 1;
                        holder.txtLocationCity.setText(R.string.city_locating);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type comes from the position, so each cast matches the holder onCreateViewHolder
        // built for that type.
        switch (getItemViewType(position)) {
            case TYPE_LOCATION:
                bindLocationItem((LocationViewHolder) holder, position);
                break;
            case TYPE_HOT:
                bindHotItem((HotViewHolder) holder, position);
                break;
            case TYPE_CITY:
                bindCityItem((CityViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        LayoutInflater inflater = activity.getLayoutInflater();
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_LOCATION:
                holder = new LocationViewHolder(inflater.inflate(R.layout.biz_plus_item_location_city, parent, false));
                break;
            case TYPE_HOT:
                holder = new HotViewHolder(inflater.inflate(R.layout.biz_plus_item_hot_city, parent, false));
                break;
            case TYPE_CITY:
                holder = new CityViewHolder(inflater.inflate(R.layout.biz_plus_item_city, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The top rows here match the placeholders buildIndex inserted, two with useSpell and one
        // without, so each city row binds a real city.
        if (useSpell) {
            if (position == 0) {
                return TYPE_LOCATION;
            } else if (position == 1) {
                return TYPE_HOT;
            } else {
                return TYPE_CITY;
            }
        } else {
            if (position == 0) {
                return TYPE_LOCATION;
            } else {
                return TYPE_CITY;
            }
        }
    }

    public CityModel getCity(int position) {
        // Positions come from getItemCount, which counts this same list, so get stays in range.
        return cities == null ? null : cities.get(position);
    }

    public void setListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife.bind fills the annotated fields from itemView during construction, before any
     * bind call reads them.
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.txt_location_city) public TextView txtLocationCity;
        public LocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HotViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.layout_hot) public LinearLayout layoutHot;
        @BindView(R2.id.grid_view_hot) public CustomGridView gridViewHot;
        public HotViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.txt_letter) public TextView txtLetter;
        @BindView(R2.id.txt_city_name) public TextView txtCityName;
        public CityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
