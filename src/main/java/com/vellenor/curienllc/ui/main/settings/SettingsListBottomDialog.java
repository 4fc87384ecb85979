/*
 * Shows a bottom list of option strings taken from its arguments and reports the tapped position,
 * together with the setting type it was given, to the fragment set as its target, then closes. The
 * caller must put the arguments under the keys below and set the target fragment before showing
 * it.
 */
package com.vellenor.curienllc.ui.main.settings;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenor.curienllc.core.interfaces.MeterSettingsListCallback;
import com.vellenor.curienllc.databinding.DialogBottomMainMenuBinding;
import com.vellenor.curienllc.ui.base.BaseDialogFragment;

import java.util.ArrayList;

public class SettingsListBottomDialog extends BaseDialogFragment<DialogBottomMainMenuBinding> implements OptionListAdapter.OnOptionSelected {

    /**
     * Argument keys that the caller fills and initializeUI reads.
     */
    public static final String SETTING_LIST_OPTIONS = "list_options";
    public static final String SETTING_TYPE = "setting_type";
    public static final String SETTING_TITLE = "setting_title";
    public static final String TAG = "SettingsListBottomDialog";
    /**
     * Null when the target fragment is missing or does not implement the callback, and a tap then
     * only closes the dialog.
     */
    private MeterSettingsListCallback callback;
    private OptionListAdapter adapter;
    private int type;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getTargetFragment() instanceof MeterSettingsListCallback) {
            callback = (MeterSettingsListCallback) getTargetFragment();
        }
    }

    @Override
    public DialogBottomMainMenuBinding inflateBinding(LayoutInflater inflater) {
        return DialogBottomMainMenuBinding.inflate(inflater);
    }

    @Override
    public void initializeUI() {
        // Defaults to -1 when no type was passed, a value that matches no case in
        // MeterSettingsFragment.optionSelected. getArguments must not be null here.
        type = getArguments().getInt(SETTING_TYPE, -1);
        ArrayList<String> list = getArguments().getStringArrayList(SETTING_LIST_OPTIONS);
        String title = getArguments().getString(SETTING_TITLE);

        setCancelable(true);
        binding.title.setText(title);
        binding.listview.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new OptionListAdapter(this);
        binding.listview.setAdapter(adapter);
        binding.listview.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));

        adapter.submitList(list);
    }

    @Override
    public void optionSelected(int index) {
        if (callback != null) {
            callback.optionSelected(type, index);
        }
        // Closes on every tap, whether or not a callback was found.
        dismiss();
    }

    @Override
    public void initializeVM() {

    }

    @Override
    protected void observeViewModel() {

    }
}
