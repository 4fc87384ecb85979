/*
 * Lists rate/depth entries, one row per entity, handing each entity to the row layout's data
 * binding through setRate. A row click forwards its entity to the listener given at construction,
 * which RateDepthGroupListAdapter shares across every nested list. DiffUtil matches old and new
 * entries by label and redraws a matched row only when the two entities are unequal.
 */
package com.vellenor.curienllc.ui.main.meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenor.curienllc.data.RateDepthEntity;
import com.vellenor.curienllc.data.VideoInfo;
import com.vellenor.curienllc.databinding.ItemRateMenuBinding;

public class RateDepthListAdapter extends ListAdapter<RateDepthEntity, RateDepthListAdapter.ItemViewHolder> {
	private Context context;
	private OnRateDepthClickListener callback;

    public RateDepthListAdapter(OnRateDepthClickListener callback) {
        super(DIFF_CALLBACK);
	    this.callback = callback;
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
	    if(context == null)
		    context = parent.getContext();
        ItemRateMenuBinding binding = ItemRateMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemRateMenuBinding binding;

        public ItemViewHolder(@NonNull ItemRateMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(RateDepthEntity entity) {
	        binding.setRate(entity);

	        // Entries with a rate of "0" are not selectable
	        binding.getRoot().setOnClickListener(v -> {
		        // A null listener turns clicks into no-ops. getRate() must be non-null at click
		        // time, because equals is called on it.
		        if(callback != null && !entity.getRate().equals("0"))
			        callback.rateClicked(entity);
	        });
        }
    }


	public static final DiffUtil.ItemCallback<RateDepthEntity> DIFF_CALLBACK = new DiffUtil.ItemCallback<RateDepthEntity>() {
        @Override
        public boolean areItemsTheSame(@NonNull RateDepthEntity oldItem, @NonNull RateDepthEntity newItem) {
            // Label serves as row identity. For example, an entry labelled "A" whose rate changes
            // from "1" to "2" is matched to the same row and updated in place rather than removed
            // and reinserted.
            return oldItem.getLabel().equals(newItem.getLabel());
        }

		@Override
		public boolean areContentsTheSame(@NonNull RateDepthEntity oldItem, @NonNull RateDepthEntity newItem) {
			return oldItem.equals(newItem);
		}
	};


    /**
     * Receives row actions from these lists. Within this adapter, only rateClicked is ever called.
     */
    public interface OnRateDepthClickListener {

		void rateClicked(RateDepthEntity entity);
		void infoClicked(VideoInfo info);
	}
}
