/*
 * Shows log files in a RecyclerView, diffing list updates by log index and forwarding row taps to
 * the listener given at construction.
 */
package com.vellenor.curienllc.ui.main.log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenor.curienllc.data.sensor.LogFile;
import com.vellenor.curienllc.databinding.ItemLogFileBinding;

public class LogFileListAdapter extends ListAdapter<LogFile, LogFileListAdapter.ItemViewHolder> {

    /**
     * Rows with the same mIndex count as the same item, so other changed fields update that row in
     * place. Full equality decides whether the row needs rebinding.
     */
    public static final DiffUtil.ItemCallback<LogFile> DIFF_CALLBACK = new DiffUtil.ItemCallback<LogFile>() {
        @Override
        public boolean areItemsTheSame(LogFile oldItem, LogFile newItem) {
            return oldItem.mIndex == newItem.mIndex;
        }

        @Override
        public boolean areContentsTheSame(LogFile oldItem, LogFile newItem) {
            return oldItem.equals(newItem);
        }
    };
    private OnLogFileClickListener callback;
    private Context context;

    public LogFileListAdapter(OnLogFileClickListener callback) {
        super(DIFF_CALLBACK);
        this.callback = callback;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // attachToRoot is false because RecyclerView adds the row view itself; the parent still
        // supplies the layout params.
        ItemLogFileBinding binding = ItemLogFileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public interface OnLogFileClickListener {
        void logFileClicked(LogFile file);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemLogFileBinding binding;

        public ItemViewHolder(ItemLogFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The click listener is replaced on every bind, so a recycled holder always reports the
         * item it currently shows.
         */
        public void bind(LogFile item) {
            binding.setFile(item);
            binding.getRoot().setOnClickListener(v -> {
                // Rows with a negative mIndex are shown but do nothing on tap; a null callback
                // also makes taps a no-op.
                if (item.mIndex < 0) return;
                if (callback != null) {
                    callback.logFileClicked(item);
                }
            });
        }
    }

}
