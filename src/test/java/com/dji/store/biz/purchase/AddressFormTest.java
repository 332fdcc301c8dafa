/*
 * Robolectric tests of the add and edit address forms, opened either from the list screen as
 * activities for a result or by their own route. Helpers type into fields, press the form's submit
 * control, hand a form's result back to the list that started it, and find rows or picker items by
 * their text. The locale set through RuntimeEnvironment.setQualifiers picks the form and its
 * rules. The English form shows, hides and checks zip, city and state per region, while zh-rCN
 * opens the China form with a province, city and district picker. Each check reads the server's
 * address book to see what was actually sent.
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.biz.purchase.address.activity.AddressEditActivity;
import com.dji.store.biz.purchase.address.activity.AddressEditEnActivity;
import com.dji.store.host.StoreServerRule;
import com.google.gson.JsonObject;

import com.dji.store.biz.purchase.address.activity.AddressPredictActivity;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.StandInPlacesClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressFormTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * The submit control is the inner store_view_tv_submit view of btn_submit, so the click goes
     * to that child.
     */
    private static void submit(Activity form) {
        form.findViewById(R.id.btn_submit).findViewById(R.id.store_view_tv_submit).performClick();
    }

    /** Opens the form the list started for a result, and hands its answer back to the list. */
    private static Activity formOf(Activity list, ShadowActivity.IntentForResult[] started) {
        // Each call consumes one queued start. Keeping it in the caller's slot lets answer later
        // return the result against that same intent. The form is always built as
        // AddressEditEnActivity, so this helper only fits the English form.
        started[0] = shadowOf(list).getNextStartedActivityForResult();
        return Robolectric.buildActivity(AddressEditEnActivity.class, started[0].intent).setup().get();
    }

    private static void answer(Activity list, ShadowActivity.IntentForResult started, Activity form) {
        // Delivers the form's result code and data to the list as if the form had returned, which
        // is what the list's reload in the following waits depends on.
        shadowOf(list).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void addThenEditFromTheAddressBook() throws Exception {
        String user = ShopTestSupport.signIn(server, "form@example.com");
        AddressBookTest.addAddress(server, user, "Li", "Shenzhen");
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/AddressListActivity").navigation(start);
        Activity list = ShopTestSupport.follow(start);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Exactly one row, Li, before anything is added.
        StoreServerRule.await(() -> rows.getChildCount() == 1);

        // Add: the US form, its state and zip typed in, goes to the server and back to the list.
        list.findViewById(R.id.btn_ok).findViewById(R.id.store_view_tv_submit).performClick();
        // A one-slot holder, so formOf can hand back the started intent as well as the form it
        // builds; the edit step below reuses the slot.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Activity form = formOf(list, started);
        type(form, R.id.edt_first_name, "Ann");
        type(form, R.id.edt_last_name, "Lee");
        type(form, R.id.edt_phone_number, "4155550100");
        type(form, R.id.edt_street_address, "1 Market St");
        type(form, R.id.edt_zip_code, "94105");
        type(form, R.id.edt_city, "San Francisco");
        type(form, R.id.edt_state, "CA");
        submit(form);
        // The form finishes only once the save is done, so the server is read after this wait.
        StoreServerRule.await(form::isFinishing);
        List<JsonObject> book = server.server().shop().addresses(user);
        assertEquals(2, book.size());
        // Index 1, because the new address follows Li, seeded first.
        JsonObject added = book.get(1);
        assertEquals("Ann", added.get("first_name").getAsString());
        assertEquals("San Francisco", added.get("city").getAsString());
        assertEquals("94105", added.get("zip_code").getAsString());
        answer(list, started[0], form);
        // Both counts are checked because the adapter can report two items before the second row
        // is laid out.
        StoreServerRule.await(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);

        // Edit: a phone left empty is refused on the form, nothing is sent; then a new city is kept.
        StoreServerRule.await(() -> rowOf(rows, "Ann") != null);
        // The row is found by name rather than by position, since the new address's place in the
        // list is not assumed.
        rowOf(rows, "Ann").findViewById(R.id.txt_address_edit).performClick();
        Activity edit = formOf(list, started);
        assertEquals("Ann", ((TextView) edit.findViewById(R.id.edt_first_name)).getText().toString());
        // Clearing the phone must keep the form open, show the required-field message under the
        // phone field, and leave the stored phone as first typed.
        type(edit, R.id.edt_phone_number, "");
        submit(edit);
        assertFalse(edit.isFinishing());
        TextView phoneError = edit.findViewById(R.id.wrong_phone_number);
        assertEquals(View.VISIBLE, phoneError.getVisibility());
        assertEquals(edit.getString(R.string.address_field_required), phoneError.getText().toString());
        assertEquals("4155550100", server.server().shop().addresses(user).get(1).get("phone").getAsString());

        // formOf has put the edit's start into started[0], so answer below returns the edit's
        // result, not the add's.
        type(edit, R.id.edt_phone_number, "4155550199");
        type(edit, R.id.edt_city, "Oakland");
        submit(edit);
        StoreServerRule.await(edit::isFinishing);
        JsonObject changed = server.server().shop().addresses(user).get(1);
        assertEquals("Oakland", changed.get("city").getAsString());
        assertEquals("4155550199", changed.get("phone").getAsString());
        answer(list, started[0], edit);
        // The row is looked up again on each check, because the reload can replace the row views.
        StoreServerRule.await(() -> rowOf(rows, "Ann") != null && ((TextView) rowOf(rows, "Ann")
                .findViewById(R.id.txt_user_address)).getText().toString().contains("Oakland"));
    }

    /**
     * Scans only the attached rows and matches by containment, so "Ann" would also match a longer
     * name. Returns the first match, or null when no row matches.
     */
    private static View rowOf(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_user_name)).getText().toString().contains(name)) {
                return row;
            }
        }
        return null;
    }

    /** The form of the user's country, opened by its route to add an address, with the name, phone and street typed. */
    private Activity openForm(String qualifiers) throws Exception {
        // Sets the locale for the activities built after it; its region part decides which country
        // rules the form applies.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/AddressEditEnActivity").withInt("addressType", 1).withInt("addressFrom", 1).navigation(start);
        Activity form = ShopTestSupport.follow(start);
        // Typing starts only once the submit control has a click listener, which this helper uses
        // as the sign that the form has finished setting up.
        StoreServerRule.await(() -> form.findViewById(R.id.btn_submit).findViewById(R.id.store_view_tv_submit).hasOnClickListeners());
        type(form, R.id.edt_first_name, "Chan");
        type(form, R.id.edt_last_name, "Tai");
        type(form, R.id.edt_phone_number, "85291234567");
        type(form, R.id.edt_street_address, "1 Queen's Road");
        return form;
    }

    @Test
    public void eachCountryAsksForItsOwnFields() throws Exception {
        String user = ShopTestSupport.signIn(server, "rules@example.com");

        // US: state and zip are needed.
        Activity us = openForm("en-rUS");
        type(us, R.id.edt_city, "Austin");
        submit(us);
        assertFalse(us.isFinishing());
        assertEquals(View.VISIBLE, us.findViewById(R.id.layout_state).getVisibility());
        // validStateMap holds each field's check state, keyed by its view, and "check_valid" marks
        // a field that passed. Neither the empty zip nor the empty state may carry it.
        assertNotEquals("check_valid", ((AddressEditEnActivity) us).validStateMap.get(us.findViewById(R.id.edt_zip_code)));
        assertNotEquals("check_valid", ((AddressEditEnActivity) us).validStateMap.get(us.findViewById(R.id.edt_state)));
        // A three-digit zip is still refused even with the state filled in, and the message shown
        // is the invalid-zip one rather than the required one.
        type(us, R.id.edt_zip_code, "787");
        type(us, R.id.edt_state, "TX");
        submit(us);
        assertFalse(us.isFinishing());
        assertEquals(us.getString(R.string.address_zip_invalid), ((TextView) us.findViewById(R.id.wrong_zip_code)).getText().toString());
        // Nothing reached the server from the US form, so the HK entry below is the first in the
        // book.
        assertTrue(server.server().shop().addresses(user).isEmpty());

        // HK and MO: no zip, city or state; the region stands for them.
        String[][] regions = {{"en-rHK", "Hong Kong"}, {"en-rMO", "Macau"}};
        for (String[] region : regions) {
            Activity form = openForm(region[0]);
            assertEquals(View.GONE, form.findViewById(R.id.layout_zipcode).getVisibility());
            assertEquals(View.GONE, form.findViewById(R.id.layout_city).getVisibility());
            assertEquals(View.GONE, form.findViewById(R.id.layout_state).getVisibility());
            submit(form);
            StoreServerRule.await(form::isFinishing);
            List<JsonObject> book = server.server().shop().addresses(user);
            // The newest entry is last in the book, so each region reads what it has just sent.
            JsonObject sent = book.get(book.size() - 1);
            assertEquals(region[1], sent.get("city").getAsString());
            assertEquals(region[1], sent.get("state").getAsString());
            // With the zip, city and state fields hidden, the form sends a zip of six zeros and
            // the region name as both city and state.
            assertEquals("000000", sent.get("zip_code").getAsString());
        }

        // TW: no state (Taiwan), but zip and city.
        Activity tw = openForm("en-rTW");
        assertEquals(View.GONE, tw.findViewById(R.id.layout_state).getVisibility());
        assertEquals(View.VISIBLE, tw.findViewById(R.id.layout_city).getVisibility());
        submit(tw);
        // With zip and city still empty, the form stays open.
        assertFalse(tw.isFinishing());
        type(tw, R.id.edt_zip_code, "100");
        type(tw, R.id.edt_city, "Taipei");
        submit(tw);
        StoreServerRule.await(tw::isFinishing);
        // Index 2: the US form saved nothing, and the HK and MO forms saved entries 0 and 1, so
        // the TW entry is the third. Its state is sent as "Taiwan" even though the state field is
        // hidden.
        JsonObject sent = server.server().shop().addresses(user).get(2);
        assertEquals("Taipei", sent.get("city").getAsString());
        assertEquals("Taiwan", sent.get("state").getAsString());
    }

    @Test
    public void placesPredictionsFillTheForm() throws Exception {
        // The form opens the Places search only when this system property holds a key. The finally
        // block clears it, so later tests run without Places.
        System.setProperty("google.places.key", "test-key");
        try {
            Activity form = openForm("en-rUS");
            // Draining both request queues here throws away anything asked while the form opened,
            // so the lists read later hold only requests from the search screen.
            StandInPlacesClient.takePredictionRequests();
            StandInPlacesClient.takePlaceRequests();
            // With a Places key the street field opens the search, which asks Places as the user types.
            form.findViewById(R.id.edt_street_address).requestFocus();
            ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(AddressPredictActivity.class.getName(), started.intent.getComponent().getClassName());
            Activity search = Robolectric.buildActivity(AddressPredictActivity.class, started.intent).setup().get();
            ((EditText) search.findViewById(R.id.edt_address)).setText("1600 Amph");

            List<StandInPlacesClient.Pending<FindAutocompletePredictionsRequest, FindAutocompletePredictionsResponse>> asked =
                    StandInPlacesClient.takePredictionRequests();
            // Typing can send more than one request, so the last one, carrying the full query, is
            // the one answered. Its country "us" follows from the en-rUS locale.
            StandInPlacesClient.Pending<FindAutocompletePredictionsRequest, FindAutocompletePredictionsResponse> last = asked.get(asked.size() - 1);
            assertEquals("1600 Amph", last.request.getQuery());
            assertEquals("us", last.request.getCountry());
            // No rows appear until this pending answer is completed with the two predictions.
            last.answer.setResult(FindAutocompletePredictionsResponse.newInstance(Arrays.asList(
                    AutocompletePrediction.builder("place-1").setPrimaryText("1600 Amphitheatre Pkwy").setSecondaryText("Mountain View, CA").build(),
                    AutocompletePrediction.builder("place-2").setPrimaryText("1600 Amphitheatre Ct").setSecondaryText("Novato, CA").build())));
            RecyclerView rows = search.findViewById(R.id.response);
            StoreServerRule.await(() -> rows.getChildCount() == 2);
            assertEquals("Novato, CA", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_predict_secondary)).getText().toString());

            // Picking one answers the street and asks Places for its parts, which fill zip, city and state.
            rows.getChildAt(0).performClick();
            // The search screen finishes as soon as a row is picked, before any place details have
            // come back.
            assertTrue(search.isFinishing());
            Place place = Place.builder().setId("place-1").setAddressComponents(AddressComponents.newInstance(Arrays.asList(
                    AddressComponent.builder("94043", Collections.singletonList("postal_code")).build(),
                    AddressComponent.builder("Mountain View", Arrays.asList("locality", "political")).build(),
                    AddressComponent.builder("California", Arrays.asList("administrative_area_level_1", "political")).build()))).build();
            // Every fetch raised by the pick is answered with the same place, and each must ask
            // for the id of the picked row.
            for (StandInPlacesClient.Pending<?, FetchPlaceResponse> fetch : StandInPlacesClient.takePlaceRequests()) {
                assertEquals("place-1", ((com.google.android.libraries.places.api.net.FetchPlaceRequest) fetch.request).getPlaceId());
                fetch.answer.setResult(FetchPlaceResponse.newInstance(place));
            }
            // The street and the fetched parts reach the form only once the search's result is
            // delivered, which is why the wait is on the zip field.
            shadowOf(form).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            StoreServerRule.await(() -> "94043".equals(((TextView) form.findViewById(R.id.edt_zip_code)).getText().toString()));
            assertEquals("1600 Amphitheatre Pkwy", ((TextView) form.findViewById(R.id.edt_street_address)).getText().toString());
            assertEquals("Mountain View", ((TextView) form.findViewById(R.id.edt_city)).getText().toString());
            // postal_code fills the zip, locality the city and administrative_area_level_1 the
            // state, using the component's full name "California" as given.
            assertEquals("California", ((TextView) form.findViewById(R.id.edt_state)).getText().toString());
        } finally {
            System.clearProperty("google.places.key");
        }
    }

    /**
     * Waits until a picker row shows exactly the given text, then clicks the first such row. Rows
     * are read as TextViews, and if no row matches, the method returns without clicking.
     */
    private static void pick(android.app.Dialog picker, String text) throws Exception {
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        StoreServerRule.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    @Test
    public void chinaFormTakesTheRegionFromThePicker() throws Exception {
        // Under zh-rCN the list's add button starts AddressEditActivity, the China form, rather
        // than the English one, as asserted below.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        String user = ShopTestSupport.signIn(server, "cn@example.com");
        AddressBookTest.addAddress(server, user, "Li", "Shenzhen");
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/AddressListActivity").navigation(start);
        Activity list = ShopTestSupport.follow(start);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        StoreServerRule.await(() -> rows.getChildCount() == 1);

        list.findViewById(R.id.btn_ok).findViewById(R.id.store_view_tv_submit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddressEditActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(AddressEditActivity.class, started.intent).setup().get();
        type(form, R.id.edt_user_name, "Zhang San");
        type(form, R.id.edt_phone_number, "13912345678");
        type(form, R.id.edt_address_detail, "8 Keji Road");

        // The region: province, city and district, one tab after another.
        form.findViewById(R.id.txt_address).performClick();
        // All three picks go to this one dialog, each moving it on to the next tab; it closes
        // after the district.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        pick(picker, "Guangdong");
        pick(picker, "Shenzhen");
        pick(picker, "Nanshan");
        assertFalse(picker.isShowing());
        // The region label joins the three picks with single spaces.
        assertEquals("Guangdong Shenzhen Nanshan", ((TextView) form.findViewById(R.id.txt_address)).getText().toString());

        submit(form);
        StoreServerRule.await(form::isFinishing);
        // Index 1, after the seeded Li; the picked region is sent split into state, city and
        // district.
        JsonObject added = server.server().shop().addresses(user).get(1);
        assertEquals("Zhang San", added.get("first_name").getAsString());
        assertEquals("Guangdong", added.get("state").getAsString());
        assertEquals("Shenzhen", added.get("city").getAsString());
        assertEquals("Nanshan", added.get("district").getAsString());
        assertEquals("8 Keji Road", added.get("address").getAsString());
    }

    @Test
    public void aSavedChinaAddressIsSavedWithoutPickingItsRegionAgain() throws Exception {
        RuntimeEnvironment.setQualifiers("zh-rCN");
        String user = ShopTestSupport.signIn(server, "cnedit@example.com");
        AddressBookTest.addAddress(server, user, "Li", "Shenzhen");
        Activity list = AddressBookTest.openList();
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.txt_address_edit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(AddressEditActivity.class, started.intent).setup().get();
        // The label is built from the saved state and city, the values addAddress fixes, with no
        // district part since none was saved.
        assertEquals("Guangdong Shenzhen", ((TextView) form.findViewById(R.id.txt_address)).getText().toString());
        assertEquals("1 Road", ((TextView) form.findViewById(R.id.edt_address_detail)).getText().toString());

        type(form, R.id.edt_phone_number, "13912345678");
        submit(form);
        StoreServerRule.await(form::isFinishing);
        // Still index 0: the edit changes the saved entry in place. Its region and street go back
        // unchanged even though the picker was never opened.
        JsonObject changed = server.server().shop().addresses(user).get(0);
        assertEquals("13912345678", changed.get("phone").getAsString());
        assertEquals("Guangdong", changed.get("state").getAsString());
        assertEquals("Shenzhen", changed.get("city").getAsString());
        assertEquals("1 Road", changed.get("address").getAsString());
    }

    @Test
    public void aCanadaAddressTakesItsStateAndCityFromTheLists() throws Exception {
        String user = ShopTestSupport.signIn(server, "ca@example.com");
        Activity form = openForm("en-rCA");
        // Both state and city come from picker dialogs that open when the fields are clicked.
        form.findViewById(R.id.edt_state).performClick();
        pick(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "Ontario");
        form.findViewById(R.id.edt_city).performClick();
        pick(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "Toronto");
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_zipcode).getVisibility());
        type(form, R.id.edt_zip_code, "M5V 2T6");
        submit(form);
        StoreServerRule.await(form::isFinishing);
        JsonObject sent = server.server().shop().addresses(user).get(0);
        // The picker shows the province name, but the form sends its code.
        assertEquals("ON", sent.get("state").getAsString());
        assertEquals("Toronto", sent.get("city").getAsString());
        assertEquals("M5V 2T6", sent.get("zip_code").getAsString());
    }
}
