/*
 * Fetches the address form config for the country LocationHelper reports. It returns an Observable
 * that emits one AddressResponse and completes, or fails with the Volley error. The request is
 * sent only on subscription, and each subscription sends its own request.
 */
package unnamed;

import com.dji.store.basic.ladder.model.AddressResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;

/** The address form's config of the user's country (which of city and state it asks for). */
public final class AddressDataSource {
    private AddressDataSource() {
    }

    public static Observable<AddressResponse> getAddresses() {
        return Observable.create(emitter -> JsonRequester.request(UrlFactory.build("api/v5/addresses/config?country="
                + LocationHelper.getInstance().getCountryCode()), new JsonRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only the response's "data" field is parsed into the AddressResponse.
                emitter.onNext(new Gson().fromJson(response.optString("data"), AddressResponse.class));
                emitter.onComplete();
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                emitter.onError(error);
            }
        }));
    }
}
