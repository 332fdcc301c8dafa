package unnamed;

import com.dji.store.basic.ladder.model.AddressData;
import com.dji.store.basic.ladder.model.StateModel;
import com.dji.store.biz.purchase.address.StateCityData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The international form's rules for the user's country, from the store's address config (which of
 * state and city are picked from a list: "1"; only_city "1": the city list does not depend on the
 * state) and its list of state and city pairs. Names and abbreviations match case-insensitively.
 */
public final class AddressRules {
    private static AddressData config;
    private static List<StateCityData> data = new ArrayList<>();

    private AddressRules() {
    }

    public static void setConfig(AddressData addressConfig) {
        config = addressConfig;
    }

    public static void setData(List<StateCityData> pairs) {
        data = pairs != null ? pairs : new ArrayList<StateCityData>();
    }

    public static boolean hasStatePicker() {
        return config != null && "1".equals(config.getState()) && !getStateList().isEmpty();
    }

    public static boolean hasCityPicker() {
        return config != null && "1".equals(config.getCity()) && !data.isEmpty();
    }

    public static boolean isCityDependentOnState() {
        return hasStatePicker() && hasCityPicker() && !"1".equals(config.getOnlyCity());
    }

    public static boolean needsCityNameNormalization() {
        return hasCityPicker() && !isCityDependentOnState();
    }

    /** Each state once, in list order: its abbreviation as id, its name as text. */
    public static List<StateModel> getStateList() {
        Map<String, StateModel> states = new LinkedHashMap<>();
        for (StateCityData pair : data) {
            if (pair.getStateName() != null && !states.containsKey(pair.getStateName())) {
                StateModel state = new StateModel(pair.getStateName());
                state.setId(pair.getStateAbbreviation() != null ? pair.getStateAbbreviation() : pair.getStateName());
                states.put(pair.getStateName(), state);
            }
        }
        return new ArrayList<>(states.values());
    }

    /** The cities of the state (name or abbreviation), or all when state is null. */
    public static List<StateModel> getCityList(String state) {
        List<StateModel> cities = new ArrayList<>();
        for (StateCityData pair : data) {
            if (pair.getCityName() != null && (state == null || same(state, pair.getStateName()) || same(state, pair.getStateAbbreviation()))) {
                StateModel city = new StateModel(pair.getCityName());
                city.setId(pair.getCityAbbreviation() != null ? pair.getCityAbbreviation() : pair.getCityName());
                cities.add(city);
            }
        }
        return cities;
    }

    /** A state as the list names it; unknown ones stay as they are. */
    public static String normalizeState(String state) {
        for (StateCityData pair : data) {
            if (same(state, pair.getStateName()) || same(state, pair.getStateAbbreviation())) {
                return pair.getStateName();
            }
        }
        return state;
    }

    /** A city of the state as the list names it; unknown ones stay as they are. */
    public static String normalizeCity(String state, String city) {
        for (StateModel model : getCityList(state)) {
            if (same(city, model.getText()) || same(city, model.getId())) {
                return model.getText();
            }
        }
        return city;
    }

    public static String normalizeCityName(String city) {
        return normalizeCity(null, city);
    }

    private static boolean same(String a, String b) {
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }
}
