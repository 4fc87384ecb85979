/*
 * RecyclerView list adapter that shows MathInputDescriptor entries as tappable menu rows. Each row
 * takes its text, background and text color from its descriptor, and taps go to the
 * OnMenuClickListener given to the constructor. DiffUtil compares entries by name to decide which
 * rows changed when a new list is submitted.
 */
package com.vellenor.curienllc.ui.main.meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenor.curienllc.data.VideoInfo;
import com.vellenor.curienllc.data.sensor.MathInputDescriptor;
import com.vellenor.curienllc.databinding.ItemMenuBinding;

public class MenuListAdapter extends ListAdapter<MathInputDescriptor, MenuListAdapter.ItemViewHolder> {

    private OnMenuClickListener callback;
    /**
     * Captured from the first parent that creates a view holder and reused in every bind to
     * resolve text colors.
     */
    private Context context;

    public MenuListAdapter(OnMenuClickListener callback) {
        super(DIFF_CALLBACK);
        this.callback = callback;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders are always created before they are bound, so context is set by the time bind
        // reads it.
        if (context == null) {
            context = parent.getContext();
        }
        ItemMenuBinding binding = ItemMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemMenuBinding binding;

        public ItemViewHolder(ItemMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(MathInputDescriptor inputDescriptor) {
            // Listeners are set again on every bind because holders are recycled and must point to
            // their current descriptor.
            binding.getRoot().setOnClickListener(view -> {
                if (callback != null) {
                    callback.menuClicked(inputDescriptor);
                }
            });
            binding.info.setOnClickListener(view -> {
                if (callback != null) {
                    callback.infoClicked(inputDescriptor.getVideoInfo());
                }
            });
            binding.menu.setText(inputDescriptor.getName());
            binding.menu.setBackgroundResource(inputDescriptor.getBgColor());
            // getTextColor is treated as a color resource id and resolved here, while getBgColor
            // is used directly as a background resource id.
            binding.menu.setTextColor(context.getColor(inputDescriptor.getTextColor()));
            // Hidden on every bind, so a recycled row never keeps the info view visible.
            binding.info.setVisibility(View.GONE);
        }
    }

    public interface OnMenuClickListener {
        void menuClicked(MathInputDescriptor inputDescriptor);

        void infoClicked(VideoInfo videoInfo);
    }

    public static final DiffUtil.ItemCallback<MathInputDescriptor> DIFF_CALLBACK = new DiffUtil.ItemCallback<MathInputDescriptor>() {
        @Override
        public boolean areItemsTheSame(MathInputDescriptor oldItem, MathInputDescriptor newItem) {
            // Items count as the same when their names match, so two entries with one name are
            // treated as one row when the list is diffed.
            return oldItem.getName().equals(newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(MathInputDescriptor oldItem, MathInputDescriptor newItem) {
            return oldItem.equals(newItem);
        }
    };
}
