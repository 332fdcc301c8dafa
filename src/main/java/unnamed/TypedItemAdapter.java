/*
 * Maps each item's exact runtime class to the index of the binder registered for it, uses that
 * index as the view type, and lets that binder create and fill the row. Every item class must be
 * registered before the list is shown, and the caller's list is read directly, so changing it
 * needs a notify call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of items of several classes, each class shown by the binder registered for it. */
public class TypedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Makes and fills the view of one class of items. */
    public abstract static class Binder<T> {
        public abstract View create(ViewGroup parent);

        public abstract void bind(View view, T item);
    }

    private final List<Object> items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<Binder<?>> binders = new ArrayList<>();

    public TypedItemAdapter(List<Object> items) {
        this.items = items;
    }

    public <T> void register(Class<T> type, Binder<T> binder) {
        classes.add(type);
        binders.add(binder);
    }

    @Override
    public int getItemViewType(int position) {
        // Exact class match: an item of an unregistered class or subclass gives -1 here; a class
        // registered twice keeps its first index.
        return classes.indexOf(items.get(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(binders.get(viewType).create(parent)) {
        };
    }

    /**
     * The cast holds because view type i is the index of the class registered with binder i.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Binder<Object>) binders.get(holder.getItemViewType())).bind(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
