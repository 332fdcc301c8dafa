/*
 * An address search screen: each edit of the input field sends the full text to Google Places
 * autocomplete, limited to the current country code, and lists the returned predictions. Tapping a
 * prediction returns its primary text with result code 2, starts a place-details fetch, and closes
 * the screen. The fetch posts the postal code, state and city as an AddressComponentEvent on the
 * default EventBus. Hiding the soft keyboard instead returns whatever was typed, also with code 2.
 * The search callback and the adapter share one predictions list, and Places is initialized before
 * the client is created.
 */
package com.dji.store.biz.purchase.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.biz.purchase.R;
import com.dji.store.biz.purchase.event.AddressComponentEvent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ConfigManager;
import unnamed.EventTracker;
import unnamed.KeyboardHelper;
import unnamed.KeyboardUtils;
import unnamed.ListDividerDecoration;
import unnamed.LocationHelper;
import unnamed.PredictionAdapter;
import unnamed.StringUtils;
import unnamed.AppStateManager;

@Route(path = "/purchase/AddressPredictActivity")
public class AddressPredictActivity extends AddressBaseActivity {
    public static final String TAG = "AddressPredictActivity";

    public EditText addressInput;
    public RecyclerView resultRecycler;
    public RelativeLayout rootView;
    public View blankView;
    public PredictionAdapter adapter;
    /**
     * Holds the latest text from the input field. searchPredictions reads it when it sends a
     * request and again in the callback, so that responses for older text are dropped.
     */
    public String query;
    public PlacesClient placesClient;
    /**
     * Filled from the "inputText" Intent extra by ARouter.inject in onCreate, and used once to
     * prefill the input field.
     */
    @Autowired
    String inputText;

    /**
     * The same list instance is handed to the adapter and refilled in place, so the adapter shows
     * the new contents after notifyDataSetChanged.
     */
    public List<AutocompletePrediction> predictions = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initInput, which reads inputText.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.biz_purchase_address_predict_layout);
        this.addressInput = findViewById(R.id.edt_address);
        this.rootView = findViewById(R.id.root_view);
        this.blankView = findViewById(R.id.blank_view);
        // Places.initialize must run before Places.createClient on the next line. The API key
        // comes from ConfigManager.
        Places.initialize(getApplicationContext(), ConfigManager.getInstance().getGoogleApiKey());
        this.placesClient = Places.createClient(this);
        initInput();
        RecyclerView resultRecyclerView = findViewById(R.id.response);
        this.resultRecycler = resultRecyclerView;
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        this.resultRecycler.addItemDecoration(new ListDividerDecoration(this, RecyclerView.VERTICAL, R.drawable.biz_purchase_slim_divider, 0));
        // The adapter starts with an empty list and is attached to the RecyclerView only after the
        // first successful search.
        this.adapter = new PredictionAdapter(this, this.predictions);
        // This class creates keyboardHelper and registers the keyboard listener only in
        // setupNavigationBar, so that setup happens 500 ms after onCreate.
        resultRecycler.postDelayed(new Runnable() {
            public void run() {
                AddressPredictActivity.this.setupNavigationBar();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearKeyboardHelper();
    }

    @Override
    public void onResume() {
        super.onResume();
        clearKeyboardHelper();
    }

    public final void initInput() {
        this.addressInput.requestFocus();
        if (!StringUtils.isEmpty(this.inputText)) {
            // The text is set before the TextWatcher is attached, so a prefilled value starts no
            // search until the user edits it. The cursor is then moved to the end of the text.
            this.addressInput.setText(this.inputText);
            EditText editText = this.addressInput;
            editText.setSelection(editText.getText().length());
        }
        this.addressInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change stores the whole field text and sends a new request. Responses for
                // text that has since changed are discarded in searchPredictions.
                AddressPredictActivity.this.query = s.toString();
                AddressPredictActivity.this.searchPredictions(AddressPredictActivity.this.placesClient);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void setupAdapter(final PlacesClient placesClient) {
        // Runs after each successful search. It passes the current query and the refilled list to
        // the adapter and replaces the click listener, so a click position always indexes into the
        // current predictions.
        this.adapter.setQuery(this.query);
        this.adapter.setPredictions(this.predictions);
        this.adapter.notifyDataSetChanged();
        this.adapter.setOnItemClickListener(new PredictionAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // getPrimaryText(null) returns the prediction's main text without style spans.
                // This short text, not the full address, is what the caller receives.
                intent.putExtra("address_name", AddressPredictActivity.this.predictions.get(position).getPrimaryText(null).toString());
                AddressPredictActivity.this.setResult(2, intent);
                // The details fetch is asynchronous and the screen finishes right after it starts,
                // so its results reach other code only through the EventBus post in
                // fetchPlaceDetails.
                AddressPredictActivity.this.fetchPlaceDetails(AddressPredictActivity.this.predictions.get(position).getPlaceId(), placesClient);
                AddressPredictActivity.this.defaultFinish();
            }
        });
    }

    public final void setupNavigationBar() {
        // Stays 0 when the system setting does not exist, because getInt throws
        // SettingNotFoundException rather than returning a default.
        int state = 0;
        this.keyboardHelper = new KeyboardHelper(this.rootView, this.blankView, this);
        try {
            state = Settings.Global.getInt(getContentResolver(), "navigationbar_hide_bar_enabled");
        } catch (Settings.SettingNotFoundException e) {
        }
        this.keyboardHelper.setHideMode(state);
        this.keyboardHelper.init();
        KeyboardUtils.addKeyboardListener(this, new KeyboardUtils.KeyboardListener() {

            @Override
            public void onKeyboardRefresh() {
                // A keyboard refresh only records in AppStateManager that the keyboard is visible.
                AppStateManager.getInstance().setKeyboardVisible(true);
            }

            @Override
            public void onKeyboardShown(int height) {
            }

            // Closing the keyboard returns the typed text as the address
            @Override
            public void onKeyboardHidden(int height) {
                Intent intent = new Intent();
                intent.putExtra("address_name", AddressPredictActivity.this.addressInput.getText().toString());
                AddressPredictActivity.this.setResult(2, intent);
                AddressPredictActivity.this.clearKeyboardHelper();
                AddressPredictActivity.this.defaultFinish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the exit animation each time finish runs.
        overridePendingTransition(R.anim.biz_purchase_no_out, R.anim.biz_purchase_bottom_out);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public final void fetchPlaceDetails(String placeId, PlacesClient placesClient) {
        // Only the ID and address components are requested, which limits the Place fields the
        // response carries.
        final FetchPlaceRequest request = FetchPlaceRequest.newInstance(placeId, Arrays.asList(Place.Field.ID, Place.Field.ADDRESS_COMPONENTS));
        Task<FetchPlaceResponse> fetchTask = placesClient.fetchPlace(request);
        fetchTask.addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {

            public void onSuccess(FetchPlaceResponse response) {
                new StringBuilder().append("api Place not found: ").append(response.toString());
                AddressComponentEvent event = new AddressComponentEvent();
                AddressComponents components = response.getPlace().getAddressComponents();
                components.asList();
                // A component can carry several types, and each matching type writes that
                // component's name. A later component with the same type overwrites an earlier
                // one. Example: a component typed [locality, political] named Springfield sets
                // only the city.
                for (AddressComponent addressComponent : components.asList()) {
                    List<String> types = addressComponent.getTypes();
                    for (String type : types) {
                        if ("postal_code".equals(type)) {
                            event.setPostalCode(addressComponent.getName());
                        }
                        if ("administrative_area_level_1".equals(type)) {
                            event.setState(addressComponent.getName());
                        }
                        if ("locality".equals(type)) {
                            event.setCity(addressComponent.getName());
                        }
                    }
                }
                // The event is posted even when no component matched, with those fields left
                // unset.
                EventBus.getDefault().post(event);
            }
        });
        fetchTask.addOnFailureListener(new OnFailureListener() {

            public void onFailure(Exception exception) {
                // Only ApiException failures are logged and reported. Any failure still posts an
                // empty AddressComponentEvent, which subscribers receive the same way as a
                // successful one.
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    Log.e(AddressPredictActivity.TAG, " api Place not found: " + exception.getMessage());
                    EventTracker.reportError(apiException);
                }
                EventBus.getDefault().post(new AddressComponentEvent());
            }
        });
    }

    public final void searchPredictions(final PlacesClient placesClient) {
        // Captures the query at request time for the staleness check in the callback.
        final String requestQuery = this.query;
        placesClient.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder().setQuery(this.query).setCountry(LocationHelper.getInstance().getCountryCode()).build()).addOnCompleteListener(new OnCompleteListener<FindAutocompletePredictionsResponse>() {

            @Override
            public void onComplete(Task<FindAutocompletePredictionsResponse> task) {
                // Drops any response whose query no longer matches the field. Example: typing "ma"
                // then "mai" sends two requests. If the "ma" response arrives while the field
                // holds "mai", it is ignored, so the list never shows results for old text.
                if (!TextUtils.equals(requestQuery, AddressPredictActivity.this.query)) {
                    return;
                }
                if (task.isSuccessful()) {
                    List<AutocompletePrediction> newPredictions = task.getResult().getAutocompletePredictions();
                    AddressPredictActivity.this.predictions.clear();
                    AddressPredictActivity.this.predictions.addAll(newPredictions);
                    // setAdapter is called on every success, and the first call attaches the
                    // adapter created in onCreate.
                    AddressPredictActivity.this.setupAdapter(placesClient);
                    AddressPredictActivity.this.resultRecycler.setAdapter(AddressPredictActivity.this.adapter);
                    return;
                }
                // On failure the shared list is emptied and the adapter refreshed, so no
                // predictions for earlier text stay on screen.
                AddressPredictActivity.this.predictions.clear();
                AddressPredictActivity.this.adapter.setPredictions(AddressPredictActivity.this.predictions);
                AddressPredictActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }
}
