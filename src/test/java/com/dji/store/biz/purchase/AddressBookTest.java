/*
 * Robolectric tests of the saved-address list screen, run against the local store server held by
 * StoreServerRule. addAddress seeds the server's address book for a signed-in user. openList
 * reaches the list through its ARouter route and waits until rows are drawn, and AddressFormTest
 * reuses both helpers. The test checks the order of the rows, and that deleting from the list
 * removes the address on the server as well as on screen.
 */
package com.dji.store.biz.purchase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dji.store.activity.UnityActivity;
import com.dji.store.host.StoreServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    @Rule
    public final StoreServerRule server = new StoreServerRule();

    /**
     * Only the name and city vary; the phone, country, state ("Guangdong"), street ("1 Road") and
     * zip are fixed. AddressFormTest's China edit test expects those fixed values back on its
     * form.
     */
    static void addAddress(StoreServerRule server, String user, String name, String city) {
        server.server().shop().addAddress(user, Map.of("first_name", name, "phone", "13800000000", "country", "CN",
                "state", "Guangdong", "city", city, "address", "1 Road", "zip_code", "518000"));
    }

    /**
     * Returns only once at least one row is attached, so call it only after the user has an
     * address on the server, or the wait cannot succeed.
     */
    static Activity openList() throws Exception {
        Activity start = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ARouter.getInstance().build("/purchase/AddressListActivity").navigation(start);
        Activity list = ShopTestSupport.follow(start);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        StoreServerRule.await(() -> rows.getChildCount() > 0);
        return list;
    }

    @Test
    public void listShowsDefaultFirstAndDeletes() throws Exception {
        String user = ShopTestSupport.signIn(server, "book@example.com");
        addAddress(server, user, "Li", "Shenzhen");
        addAddress(server, user, "Wang", "Guangzhou");
        Activity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Li, added first, is drawn in row 0.
        assertEquals("Li", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_user_name)).getText().toString());

        // A long click on the second row raises a confirmation dialog, and its positive button
        // sends the delete.
        rows.getChildAt(1).findViewById(R.id.layout_address).performLongClick();
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server is checked first, then the adapter, since the list shrinks only after the
        // delete comes back; the entry left is Li.
        StoreServerRule.await(() -> server.server().shop().addresses(user).size() == 1);
        StoreServerRule.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Li", server.server().shop().addresses(user).get(0).get("first_name").getAsString());
    }
}
