package unnamed;

import com.dji.store.basic.ladder.model.StateModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** raw/state_list: the provinces of Canada and the states of the US. */
public class StateListData {
    @SerializedName("ca")
    private List<StateModel> canadaStates;
    @SerializedName("us")
    private List<StateModel> usStates;

    public List<StateModel> getCanadaStates() {
        return canadaStates;
    }

    public List<StateModel> getUsStates() {
        return usStates;
    }
}
