/*
 * Base RecyclerView adapter for AdItem lists. Each item's type is its view type and also its index
 * into layoutIds, so types must run from 0 to layoutIds.length - 1. Subclasses fill rows in
 * bindItem through ItemViewHolder, which caches view lookups. Row clicks reach OnItemClickListener
 * with the view, item, type and current position.
 */
package app.support;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public List<AdItem> items;
    public int[] layoutIds;
    public OnItemClickListener clickListener;

    public ItemAdapter(Context ctx, List<AdItem> items, OnItemClickListener listener, int... layoutIds) {
        inflater = LayoutInflater.from(ctx);
        this.items = items;
        this.clickListener = listener;
        this.layoutIds = layoutIds;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always creates an ItemViewHolder, so this check passes for holders
        // from this adapter.
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Example: with layoutIds {rowLayout, headerLayout}, type 1 inflates headerLayout; a type
        // outside the array throws ArrayIndexOutOfBoundsException.
        int layoutId = layoutIds[viewType];
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so layout params resolve against it.
        final View itemView = inflater.inflate(layoutId, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since holders are reused for other rows;
                // NO_POSITION means the row is being removed or not yet laid out. viewType stays
                // valid because a holder is only reused for its own type.
                if (clickListener != null && holder.getLayoutPosition() != RecyclerView.NO_POSITION) {
                    int pos = holder.getLayoutPosition();
                    clickListener.onItemClick(itemView, items.get(pos), viewType, pos);
                }
            }
        });
        return holder;
    }

    public abstract void bindItem(ItemViewHolder holder, AdItem item, int position);

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        /**
         * Views cached by id, filled on first lookup.
         */
        public SparseArray<View> views;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            views = new SparseArray<View>();
        }

        public View getConvertView() {
            return itemView;
        }

        public View findView(int viewId) {
            View v = views.get(viewId);
            // An id missing from the layout stores null, so it is searched again on every call.
            if (v == null) {
                v = itemView.findViewById(viewId);
                views.put(viewId, v);
            }
            return v;
        }

        /**
         * The typed finders cast the cached view and throw ClassCastException when the id belongs
         * to another kind of view.
         */
        public Button findButton(int viewId) {
            return (Button) findView(viewId);
        }

        public ImageView findImageView(int viewId) {
            return (ImageView) findView(viewId);
        }

        public TextView findTextView(int viewId) {
            return (TextView) findView(viewId);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, AdItem item, int type, int position);
    }

}
