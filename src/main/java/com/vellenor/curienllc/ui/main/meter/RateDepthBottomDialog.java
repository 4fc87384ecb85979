/*
 * Bottom sheet for picking a sample rate and buffer depth pair. The current setting, a list of
 * rates and a list of depths come in through the arguments, and the sheet builds one group of rate
 * and depth entries for each depth in a two-column grid. A rate tap is reported to the target
 * fragment, if it implements RateDepthCallback, and closes the sheet, while an info tap is
 * reported and leaves it open.
 */
package com.vellenor.curienllc.ui.main.meter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import com.vellenor.curienllc.core.interfaces.RateDepthCallback;
import com.vellenor.curienllc.data.RateDepthEntity;
import com.vellenor.curienllc.data.VideoInfo;
import com.vellenor.curienllc.databinding.DialogBottomRateDepthMenuBinding;
import com.vellenor.curienllc.ui.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class RateDepthBottomDialog extends BaseDialogFragment<DialogBottomRateDepthMenuBinding> implements RateDepthListAdapter.OnRateDepthClickListener {

    public static final String TAG = "RateDepthBottomDialog";
    public static final String RATE_DEPTH = "rate_depth";
    public static final String RATE_LIST = "rate_list";
    public static final String DEPTH_LIST = "depth_list";

    private RateDepthCallback callback;
    private RateDepthGroupListAdapter adapter;
    private RateDepthEntity currentRateDepth;
    /**
     * Replaced by the argument lists in initializeUI, so these starting empty lists only hold
     * until then.
     */
    private List<String> rateList = new ArrayList<>();
    private List<String> depthList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getTargetFragment() instanceof RateDepthCallback) {
            callback = (RateDepthCallback) getTargetFragment();
        }
    }

    @Override
    public DialogBottomRateDepthMenuBinding inflateBinding(LayoutInflater layoutInflater) {
        return DialogBottomRateDepthMenuBinding.inflate(layoutInflater);
    }

    @Override
    public void initializeVM() {
    }

    @Override
    public void initializeUI() {
        currentRateDepth = (RateDepthEntity) getArguments().getSerializable(RATE_DEPTH);
        // Both lists are read without a null check, and initMenuData walks them, so the caller
        // must supply both arguments.
        rateList = getArguments().getStringArrayList(RATE_LIST);
        depthList = getArguments().getStringArrayList(DEPTH_LIST);

        setCancelable(true);

        // The current setting supplies only the title; it is not used to mark any entry.
        binding.title.setText(currentRateDepth.getLabel());
        binding.listview.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        adapter = new RateDepthGroupListAdapter(this);
        binding.listview.setAdapter(adapter);

        initMenuData();

    }

    private void initMenuData() {
        // one group per depth, each starting with a rate of "0"
        List<List<RateDepthEntity>> depthGroup = new ArrayList<>();
        for (String depth : depthList) {
            List<RateDepthEntity> rateDepthEntities = new ArrayList<>();
            // Example: rates "10" and "100" with depths "d1" and "d2" give two groups, (0, d1),
            // (10, d1), (100, d1) and (0, d2), (10, d2), (100, d2).
            rateDepthEntities.add(new RateDepthEntity("0", depth));
            for (String rate : rateList) {
                rateDepthEntities.add(new RateDepthEntity(rate, depth));
            }
            depthGroup.add(rateDepthEntities);
        }
        adapter.submitList(depthGroup);
    }

    @Override
    protected void observeViewModel() {
    }

    @Override
    public void rateClicked(RateDepthEntity rateDepth) {
        if (callback != null) {
            // Receives the tapped entry, so the rate and depth arrive together as one
            // RateDepthEntity.
            callback.onRateDepthSelected(rateDepth);
        }

        // Dismissed even when no callback is set.
        dismiss();
    }

    @Override
    public void infoClicked(VideoInfo videoInfo) {
        if (callback != null) {
            callback.videoInfoClicked(videoInfo);
        }
    }
}
