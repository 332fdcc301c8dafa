package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dji.store.basic.ladder.model.search.SearchResultModel;
import com.dji.store.biz.purchase.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The recommended products, or the suggestions for the typed term with the term in bold.
 */
public class RecommendAdapter extends BaseAdapter {

    private final Context context;
    private List<SearchResultModel> items = new ArrayList<>();
    private String term = "";

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchResultModel> items, String term) {
        this.items = items == null ? new ArrayList<>() : items;
        this.term = term == null ? "" : term;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SearchResultModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.biz_purchase_item_search_recommend, parent, false));
        String title = String.valueOf(getItem(position).getTitle());
        int at = term.isEmpty() ? -1 : title.toLowerCase(Locale.ROOT).indexOf(term.toLowerCase(Locale.ROOT));
        if (at < 0) {
            view.setText(title);
        } else {
            view.setText(Html.fromHtml(TextUtils.htmlEncode(title.substring(0, at)) + "<b>"
                    + TextUtils.htmlEncode(title.substring(at, at + term.length())) + "</b>"
                    + TextUtils.htmlEncode(title.substring(at + term.length()))));
        }
        return view;
    }
}
