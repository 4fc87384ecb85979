/*
 * Shows scanned BLE devices as rows and reports taps back to a listener. Items are matched across
 * list updates by MAC and compared for content with equals. Each row is bound to its device
 * through data binding and gets two click targets, the row and the status icon, which call the
 * same listener with a flag that tells them apart. The icon shows bleUtil's connection state at
 * bind time, so it only changes when the row is bound again.
 */
package com.vellenor.curienllc.ui.main.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.utils.BleUtil;
import com.vellenor.curienllc.databinding.ItemSensorBinding;

public class SensorListAdapter extends ListAdapter<BleDevice, SensorListAdapter.ItemViewHolder> {

    public static final DiffUtil.ItemCallback<BleDevice> DIFF_CALLBACK = new DiffUtil.ItemCallback<BleDevice>() {
        @Override
        public boolean areItemsTheSame(BleDevice oldItem, BleDevice newItem) {
            // Rows are matched by MAC, so a device found again in a later scan keeps its row.
            return oldItem.getMac().equals(newItem.getMac());
        }

        @Override
        public boolean areContentsTheSame(BleDevice oldItem, BleDevice newItem) {
            return oldItem.equals(newItem);
        }
    };

    private Context context;
    private BleUtil bleUtil;
    private OnDeviceClickListener callback;

    public SensorListAdapter(
            BleUtil bleUtil,
            OnDeviceClickListener callback
    ) {
        super(DIFF_CALLBACK);
        this.bleUtil = bleUtil;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        ItemSensorBinding binding = ItemSensorBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemSensorBinding binding;

        public ItemViewHolder(ItemSensorBinding binding) {
            super(binding.getRoot());
            this.binding  = binding;
        }

        public void bind(BleDevice device) {
            binding.setDevice(device);
            // Listeners are set again on every bind because holders are reused for other devices;
            // each lambda captures the device of this bind.
            binding.getRoot().setOnClickListener(v -> {
                if (callback != null) {
                    callback.deviceClicked(device, false);
                }
            });
            binding.connectStatus.setOnClickListener(v -> {
                if (callback != null) {
                    callback.deviceClicked(device, true);
                }
            });
            binding.connectStatus.setImageResource(
                    bleUtil.isConnected(device.getMac()) ? R.drawable.connected : R.drawable.disconnected
            );
        }
    }

    public interface OnDeviceClickListener {
        /**
         * statusIconTapped is true for a tap on the status icon and false for a tap anywhere else
         * on the row.
         */
        void deviceClicked(BleDevice device, boolean statusIconTapped);
    }
}
