/*
 * Bottom sheet that lists the sub-options of a math input descriptor. The descriptor and an
 * optional filter flag come from the arguments, and the list is shown through MenuListAdapter. A
 * menu tap is passed to the target fragment, if it implements MathMenuCallback, and closes the
 * sheet, while an info tap is passed on and leaves the sheet open.
 */
package com.vellenor.curienllc.ui.main.meter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.interfaces.MathMenuCallback;
import com.vellenor.curienllc.data.VideoInfo;
import com.vellenor.curienllc.data.sensor.MathInputDescriptor;
import com.vellenor.curienllc.databinding.DialogBottomMainMenuBinding;
import com.vellenor.curienllc.ui.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class MathMenuBottomDialog extends BaseDialogFragment<DialogBottomMainMenuBinding> implements MenuListAdapter.OnMenuClickListener {

    public static final String TAG = "MathMenuBottomDialog";
    public static final String MATH_DESCRIPTOR = "math_descriptor";
    public static final String FILTER_AMPFIND = "filter_ampfind";

    private MathMenuCallback callback;
    private MenuListAdapter adapter;
    private MathInputDescriptor inputDescriptor;
    private boolean filterAmpFind;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // With no matching target fragment the callback stays null, and taps only close the sheet.
        if (getTargetFragment() instanceof MathMenuCallback) {
            callback = (MathMenuCallback) getTargetFragment();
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
        inputDescriptor = (MathInputDescriptor) getArguments().getSerializable(MATH_DESCRIPTOR);
        // Defaults to false, which shows every sub-option.
        filterAmpFind = getArguments().getBoolean(FILTER_AMPFIND, false);

        setCancelable(true);

        binding.title.setText(inputDescriptor.getName());
        binding.listview.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new MenuListAdapter(this);
        binding.listview.setAdapter(adapter);
        binding.listview.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));

        // Entries are dropped by comparing their display name with the localized amp_find string,
        // so the filter depends on the names and that string resource matching exactly in the
        // current language.
        if (filterAmpFind) {
            List<MathInputDescriptor> inputDescriptors = new ArrayList<>();
            for(MathInputDescriptor choice : inputDescriptor.getSubDescriptors().getChoices()) {
                if (!choice.getName().equals(getString(R.string.amp_find))) {
                    inputDescriptors.add(choice);
                }
            }
            adapter.submitList(inputDescriptors);
        } else {
            adapter.submitList(inputDescriptor.getSubDescriptors().getChoices());
        }
    }

    @Override
    protected void observeViewModel() {
    }

    @Override
    public void menuClicked(MathInputDescriptor inputDescriptor) {
        if (callback != null) {
            callback.mathMenuSelected(inputDescriptor);
        }

        // Dismissed even when no callback is set.
        dismiss();
    }

    @Override
    public void infoClicked(VideoInfo videoInfo) {
        if (callback != null) {
            callback.infoClicked(videoInfo);
        }
    }
}
