/*
 * Bottom sheet that lists the choices of one input descriptor for a meter channel. The descriptor
 * and a channel number come from the arguments, and the target fragment receives the result if it
 * implements InputMenuCallback. A tap stores the chosen index on the descriptor, reports it with
 * the channel and closes the sheet.
 */
package com.vellenor.curienllc.ui.main.meter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.core.interfaces.InputMenuCallback;
import com.vellenor.curienllc.data.sensor.InputDescriptor;
import com.vellenor.curienllc.databinding.DialogBottomMainMenuBinding;
import com.vellenor.curienllc.ui.base.BaseDialogFragment;
import com.vellenor.curienllc.ui.main.settings.OptionListAdapter;

public class InputMenuBottomDialog extends BaseDialogFragment<DialogBottomMainMenuBinding> implements OptionListAdapter.OnOptionSelected {

    public static final String TAG = "InputMenuBottomDialog";
    public static final String INPUT_DESCRIPTOR = "math_descriptor";
    public static final String CHANNEL_ORDINAL = "channel_ordinary";

    private InputMenuCallback callback;
    private InputDescriptor inputDescriptor;
    private OptionListAdapter adapter;
    private int channelOrdinal;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The callback stays null when no target fragment is set or it lacks the interface; taps
        // then still set the choice and dismiss but report nothing.
        if (getTargetFragment() instanceof InputMenuCallback) {
            callback = (InputMenuCallback) getTargetFragment();
        }
    }

    @Override
    public DialogBottomMainMenuBinding inflateBinding(LayoutInflater layoutInflater) {
        return DialogBottomMainMenuBinding.inflate(layoutInflater);
    }

    @Override
    public void initializeVM() {
    }

    @Override
    public void initializeUI() {
        // getArguments() is used without a null check, so the caller must always set arguments
        // holding a descriptor.
        inputDescriptor = (InputDescriptor) getArguments().getSerializable(INPUT_DESCRIPTOR);
        // Defaults to 0, which selects CH1, when the argument is absent.
        channelOrdinal = getArguments().getInt(CHANNEL_ORDINAL, 0);

        setCancelable(true);

        binding.title.setText(inputDescriptor.getName());
        binding.listview.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new OptionListAdapter(this);
        binding.listview.setAdapter(adapter);
        binding.listview.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        adapter.submitList(inputDescriptor.getChoices());
    }

    @Override
    protected void observeViewModel() {
    }

    @Override
    public void optionSelected(int index) {
        // The choice is stored on the descriptor before the callback so the receiver gets it
        // already selected.
        inputDescriptor.setSelectedChoice(index);
        if (callback != null) {
            // Only 0 maps to CH1; any other number, such as 1 or 5, maps to CH2.
            callback.inputSelected(channelOrdinal == 0 ? Channel.CH1 : Channel.CH2, inputDescriptor);
        }

        dismiss();
    }
}
