package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts the checkout pages are served from (the store's checkout host and the host the
 * store.base.url setting names).
 */
public final class CheckoutConfig {

    public List<String> getUrls() {
        List<String> hosts = new ArrayList<>();
        hosts.add("store.shop.example");
        String host = Uri.parse(new UrlConfig().getBaseUrl()).getHost();
        if (host != null) {
            hosts.add(host);
        }
        return hosts;
    }
}
