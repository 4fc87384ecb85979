/*
 * Shows groups of rate/depth entries as stacked rows, each row holding its own nested vertical
 * list. Each group list submitted to this adapter becomes one row. Binding that row builds a fresh
 * RateDepthListAdapter for the group and passes along the same click listener, so clicks in any
 * nested row reach one shared callback. The Context used for the nested layout managers is
 * captured from the first parent seen in onCreateViewHolder, which runs before any bind.
 */
package com.vellenor.curienllc.ui.main.meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenor.curienllc.data.RateDepthEntity;
import com.vellenor.curienllc.databinding.ItemRateGroupMenuBinding;

import java.util.List;

public class RateDepthGroupListAdapter extends ListAdapter<List<RateDepthEntity>, RateDepthGroupListAdapter.ItemViewHolder> {
	/**
	 * Set once from the first parent view. bind relies on onCreateViewHolder having already run,
	 * so this is non-null when the nested layout manager is built.
	 */
	private Context context;
	private RateDepthListAdapter.OnRateDepthClickListener callback;

    public RateDepthGroupListAdapter(RateDepthListAdapter.OnRateDepthClickListener callback) {
        super(DIFF_CALLBACK);
	    this.callback = callback;
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
	    if(context == null)
		    context = parent.getContext();
        ItemRateGroupMenuBinding binding = ItemRateGroupMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemRateGroupMenuBinding binding;

        public ItemViewHolder(@NonNull ItemRateGroupMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(List<RateDepthEntity> rates) {
			// A new layout manager and adapter on every bind mean a recycled row keeps nothing
			// from the group it showed before.
			binding.listview.setLayoutManager(new LinearLayoutManager(context));
			RateDepthListAdapter adapter = new RateDepthListAdapter(callback);
			binding.listview.setAdapter(adapter);
			adapter.submitList(rates);
        }
    }


	public static final DiffUtil.ItemCallback<List<RateDepthEntity>> DIFF_CALLBACK = new DiffUtil.ItemCallback<List<RateDepthEntity>>() {
        @Override
        public boolean areItemsTheSame(@NonNull List<RateDepthEntity> oldItem, @NonNull List<RateDepthEntity> newItem) {
            // Returning false makes DiffUtil treat every old and new group as distinct. Each
            // submitList therefore redraws all rows as removals and insertions, and
            // areContentsTheSame is not reached.
            return false;
        }

		@Override
		public boolean areContentsTheSame(@NonNull List<RateDepthEntity> oldItem, @NonNull List<RateDepthEntity> newItem) {
			return oldItem.equals(newItem);
		}
	};
}
