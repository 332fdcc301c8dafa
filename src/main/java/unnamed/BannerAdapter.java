/*
 * Supplies banner pages to a DataSource consumer. On each call, getItemView inflates a new
 * home_banner_item view, fills the title and description by joining the banner's text entries, and
 * starts loading the banner's image.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dji.overSeaStore.R;
import com.dji.store.basic.ladder.model.BannerModel;
import com.dji.store.basic.ladder.view.AsyncImageView;

import java.util.List;

/**
 * The home tab's banner pages: each banner's image with its title and text over it.
 */
public class BannerAdapter implements DataSource<BannerModel> {

    private final List<BannerModel> banners;
    private final Context context;

    public BannerAdapter(List<BannerModel> banners, Context context) {
        this.banners = banners;
        this.context = context;
    }

    @Override
    public List<BannerModel> getData() {
        return banners;
    }

    @Override
    public View getItemView(int position) {
        BannerModel banner = banners.get(position);
        // The view is inflated without a parent, so the caller attaches it, and the layout params
        // of the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
        ((TextView) view.findViewById(R.id.tvBannerTitle)).setText(join(banner.getText()));
        ((TextView) view.findViewById(R.id.tvBannerDesc)).setText(join(banner.getDesc()));
        ((AsyncImageView) view.findViewById(R.id.ivBannerImage)).loadImage(banner.getImage());
        return view;
    }

    /**
     * Joins the entries' content with newlines between them and none at the ends: entries "Mavic"
     * and "New" give "Mavic\nNew", and an empty list gives "".
     */
    private static String join(List<BannerModel.Text> texts) {
        StringBuilder joined = new StringBuilder();
        for (BannerModel.Text text : texts) {
            if (joined.length() > 0) {
                joined.append('\n');
            }
            joined.append(text.getTextContent());
        }
        return joined.toString();
    }
}
