/*
 * Drives a RecyclerView from a list of BindableItem objects through data binding. When a holder is
 * created, each item's view type picks a layout through the LayoutResolver. Binding stamps the
 * item's position, stores the item in binding variable 29 and wires a row click to the shared
 * Callback. The adapter keeps and mutates the list passed to its constructor, so replaceItems and
 * removeItem change that same list.
 */
package com.dravevan.commons.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.commons.listeners.Callback;
import com.dravevan.commons.listeners.DragListener;

import java.util.List;

public class BindingRecyclerAdapter<T extends BindableItem> extends RecyclerView.Adapter {

    private final List<T> items;
    private final Callback<T> clickListener;
    private final LayoutResolver layoutResolver;
    private DragListener edgeListener;
    /**
     * Created from the first parent's context and reused for every later holder.
     */
    private LayoutInflater inflater;

    public BindingRecyclerAdapter(final List<T> items, final Callback<T> clickListener,
            final LayoutResolver layoutResolver) {
        this.items = items;
        this.clickListener = clickListener;
        this.layoutResolver = layoutResolver;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because holders come from createBindingViewHolder.
        bindViewHolder((BindingViewHolder<T>) holder, position);
    }

    public BindingViewHolder<T> createBindingViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new BindingViewHolder<>(inflater.inflate(layoutResolver.getLayoutResId(viewType), parent, false));
    }

    public void bindViewHolder(BindingViewHolder<T> holder, int position) {

        // The item is told its position on every bind, so the stored value reflects the last bind,
        // not later moves, until the row is bound again.
        items.get(position).setPosition(position);
        holder.bind(items.get(position), clickListener);

        // reports the bound position and when the first or last item is reached
        if (edgeListener != null) {
            edgeListener.onDragProgress(position);

            if (position == 0) {
                edgeListener.onDragStart();
            } else if (items.size() != 0 && position == items.size() - 1) {
                edgeListener.onDragEnd();
            }
        }
    }

    static class BindingViewHolder<T> extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        BindingViewHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
        }

        void bind(T t, Callback<T> clickListener) {
            binding.setVariable(29, t);
            // The click listener is replaced on each bind, so a recycled row reports the item it
            // currently shows.
            binding.getRoot().setOnClickListener(v -> {
                clickListener.accept(t);
            });
        }
    }

    public void replaceItems(List<T> items) {
        // Passing null leaves the list empty; notifyDataSetChanged then redraws all rows.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Positions past the end are ignored: with 3 items, position 3 fails 3 <= 2 and nothing is
        // removed.
        if (position <= items.size() - 1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
}
