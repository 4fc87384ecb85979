/*
 * Runs an over-the-air firmware update to a BLE device: it loads the latest firmware file, writes
 * its identity header, then sends blocks as the device requests them. With no MAC argument it uses
 * the already connected device; with a MAC it waits for a reboot, scans and connects, then sets up
 * the same way once deviceConnected emits. Each block-request notification from getByteData drives
 * the next programBlock call, with nextBlock as a shared cursor and inRecovery pausing progress
 * when the device falls behind. mProgramming gates programBlock and stopProgramming, and the Start
 * button toggles it.
 */
package com.vellenor.curienllc.ui.main.firmwareupdate;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.utils.ByteUtils;
import com.vellenor.curienllc.core.utils.CommonUtils;
import com.vellenor.curienllc.core.utils.FirmwareUtil;
import com.vellenor.curienllc.data.AppConst;
import com.vellenor.curienllc.data.sensor.FirmwareFile;
import com.vellenor.curienllc.databinding.FragmentUpdateFirmwareBinding;
import com.vellenor.curienllc.ui.base.BaseFragment;

import javax.inject.Inject;

public class FirmwareUpdateFragment extends BaseFragment<FragmentUpdateFirmwareBinding> {

    public static final String TAG = "FirmwareUpdateFragment";

    /**
     * The identity length counts flash words, so ProgInfo.reset divides it by 4 to get blocks and
     * displayStats multiplies it by 4 to get bytes; a len of 4000 gives 1000 blocks and a
     * 16000-byte image.
     */
    private static final int HAL_FLASH_WORD_SIZE = 4;
    private boolean mProgramming = false;
    private boolean inRecovery;

    private ProgInfo mProgInfo = new ProgInfo();
    private final Handler handler = new Handler();
    private String deviceMac = "";

    /**
     * Cursor of the next block to send; startProgramming sets it to 0, recovery sets it back to
     * the requested block, and outside recovery it moves forward by one per notification.
     */
    private short nextBlock = 0;

    @Inject
    FirmwareUtil firmwareUtil;

    private FirmwareFile mFirmwareFile;

    private FirmwareViewModel viewModel;


    @Override
    public FragmentUpdateFirmwareBinding inflateBinding(LayoutInflater inflater) {
        return FragmentUpdateFirmwareBinding.inflate(inflater);
    }

    @Override
    public void initializeUI() {
        // A MAC in the arguments selects the reboot path in initializeVM; without one, deviceMac
        // stays empty or null, and TextUtils.isEmpty treats both as empty.
        if (getArguments() != null) {
            deviceMac = getArguments().getString(AppConst.DEVICE_MAC);
        }
        // May be null; initUI then logs that firmware is downloading and leaves Start disabled.
        mFirmwareFile = firmwareUtil.getLatestFirmware();
        binding.titlebar.title.setText(getString(R.string.firmware_update));
        binding.titlebar.action.setVisibility(View.GONE);

        binding.start.setOnClickListener(view -> {
            if (mProgramming) {
                stopProgramming();
            } else {
                startProgramming();
            }
        });
    }

    @Override
    public void initializeVM() {
        // Scoped to the activity, so the same view model and its subjects outlive this fragment's
        // view.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(FirmwareViewModel.class);
        if (TextUtils.isEmpty(deviceMac)) {
            viewModel.initConnectedDevice();
            // With no connected device there is nothing to update, so the screen closes before any
            // notify is set up.
            if (viewModel.getConnectedBleDevice() == null) {
                NavHostFragment.findNavController(FirmwareUpdateFragment.this).navigateUp();
                return;
            }
            viewModel.addOADIdentifyNotify();
            initUI();
        } else {
            appendToLog(getString(R.string.waiting_reboot));

            // The scan starts 6 seconds after the waiting-for-reboot log line, unless the screen
            // is left first. The handler runs on the looper of the thread that creates it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.scan(deviceMac);
                }
            }, 6000L);

        }

    }

    @Override
    protected void observeViewModel() {
        // The identity write succeeding sends nextBlock without advancing it; its failing stops
        // programming. The subject replays its last value to new subscribers, so programBlock and
        // stopProgramming rely on their mProgramming checks.
        autoDispose(viewModel.identityWritten().subscribe(b -> {
            if (b) programBlock(nextBlock);
            else stopProgramming();
        }));
        autoDispose(viewModel.deviceConnected().subscribe(b -> {
            if (b) {
                viewModel.initConnectedDevice();
                if (viewModel.getConnectedBleDevice() == null) {
                    NavHostFragment.findNavController(FirmwareUpdateFragment.this).navigateUp();
                    return;
                }
                viewModel.addOADIdentifyNotify();
                initUI();
            }
        }));

        autoDispose(viewModel.deviceDisconnected().subscribe(b -> {
            if (b) {
                NavHostFragment.findNavController(FirmwareUpdateFragment.this).navigateUp();
            }
        }));

        autoDispose(viewModel.getByteData().subscribe(bs -> {
            // The requested block number comes from the view model's OAD block, which the notify
            // callback has just unpacked, not from the emitted bytes.
            mProgInfo.requestedBlock = viewModel.getOadData().getOadBlock().requestedBlock;
            short rb = mProgInfo.requestedBlock;

            // Recovery starts only when the device is more than 10 blocks behind: with nextBlock
            // 50, a request for 39 triggers it (49 < 50) and a request for 40 does not.
            if (!inRecovery && rb + 10 < nextBlock) {
                nextBlock = rb;
                inRecovery = true;
            }

            // While inRecovery is true, each further notification restarts the delay instead of
            // advancing nextBlock, so the requested block goes out once.
            if (inRecovery){
                // delay a bit before resuming from the requested block (the reboot scan has long
                // run by now, so only a waiting resume is dropped here)
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inRecovery = false;
                        programBlock(nextBlock);
                    }
                },500);

            } else {

                // Sends the cursor and then advances it, so in the normal path one block goes out
                // per notification, whichever block was requested.
                programBlock(nextBlock++);
            }

            // Progress refreshes on every 32nd requested block; with nBlocks 1000 and rb 320 the
            // bar shows 32, and the nBlocks check keeps the division from running before reset has
            // set a count.
            if (rb % 32 == 0) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgInfo.nBlocks != 0) {
                            binding.progressbar.setProgress(rb * 100 / mProgInfo.nBlocks);
                            displayStats();
                        }
                    }
                });
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called once a device is known, on either entry path; it makes the log scrollable and enables
     * Start only when a firmware file is loaded.
     */
    private void initUI() {
        binding.twLog.setMovementMethod(new ScrollingMovementMethod());
        binding.start.setEnabled(false);
        if (mFirmwareFile == null) {
            appendToLog(getString(R.string.downloading_latest_firmware));
        } else {
            unpackFirmwareFileBuffer();
        }
        updateStartButton();
    }


    private void startProgramming() {
        // The identity is parsed from the file first so that reset can compute nBlocks from its
        // len; swapping these steps would use the identity's earlier length.
        viewModel.getOadData().getOadIdentity().unpackFromFile(mFirmwareFile.getFileBuffer());
        mProgInfo.reset();
        appendToLog(getString(R.string.progamming_started));
        mProgramming = true;

        nextBlock = 0;

        updateStartButton();
        // Writing the identity starts the transfer: success on identityWritten sends block 0, and
        // the device's block requests drive the rest.
        viewModel.initIdentitySend(viewModel.getOadData().getOadIdentity().pack());
    }


    /**
     * synchronized so that calls from the notification stream, the identity stream and the
     * handler's delayed resume run one at a time.
     */
    private synchronized void programBlock(short blockNum) {
        if (!mProgramming) {
            return;
        }

        viewModel.getOadData().getOadBlock().blockNum = blockNum;
        viewModel.getOadData().getOadBlock().bytes = mFirmwareFile.getFileBlock(blockNum);

        viewModel.send(viewModel.getOadData().getOadBlock().pack());

        // Sending the last block (index nBlocks - 1) ends programming at once, without waiting for
        // the device to confirm it.
        if (blockNum == mProgInfo.nBlocks - 1) {
            stopProgramming();
        }

    }


    private void stopProgramming() {

        if (!mProgramming) {
            return;
        }

        mProgramming = false;
        requireActivity().runOnUiThread(() -> {
            binding.progressInfo.setText("");
            binding.progressbar.setProgress(0);
        });

        updateStartButton();

        // Completion is judged by the cursor: with nBlocks 1000, a nextBlock of 999 or more logs
        // completed and anything lower logs cancelled; after block 999 the post-increment has
        // already made it 1000.
        if (nextBlock >= mProgInfo.nBlocks - 1) {
            appendToLog(getString(R.string.programming_completed));
        } else {
            appendToLog(getString(R.string.programming_cancelled));
        }

    }

    /**
     * Posts to the UI thread because stream subscribers reach it, not only clicks.
     */
    private void updateStartButton() {
        requireActivity().runOnUiThread(() -> {
            if (mProgramming) {
                binding.start.setText(R.string.cancel);
                binding.progressInfo.setText(R.string.programming);
            } else {
                binding.progressbar.setProgress(0);
                binding.start.setText(R.string.start_porogramming);
                binding.progressInfo.setText(R.string.idle);
            }
        });
    }

    private void unpackFirmwareFileBuffer() {
        displayImageInfo(binding.imageInfo);
        binding.start.setEnabled(true);
        displayStats();
        appendToLog(getString(R.string.image_loaded));
        appendToLog(getString(R.string.ready_to_program));
        updateStartButton();
    }


    /**
     * Shows the build version derived from the connected device next to the file's version cast to
     * int, rendered from the oad_build_format template as HTML.
     */
    private void displayImageInfo(TextView view) {
        view.setText(
                Html.fromHtml(String.format(getString(R.string.oad_build_format),
                        ByteUtils.calculateBuildVersion(viewModel.getConnectedBleDevice()),
                        (int) mFirmwareFile.getVersion()))
        );
    }

    private void displayStats() {

        // Each requested block counts as 16 bytes (4 * 4), so block 100 gives 1600. Until a block
        // has been requested there is nothing to estimate from, and the total shows 0.
        int bytesWritten = mProgInfo.requestedBlock * HAL_FLASH_WORD_SIZE * 4;
        // Measured from ProgInfo.timeStart, which is set when the fragment is built and again on
        // each start.
        double elapsed = CommonUtils.getUTCTime() - mProgInfo.timeStart;
        double rate = (elapsed > 0) ? bytesWritten / elapsed : 0;
        // Scales elapsed by image bytes over bytes written: a 16000-byte image with 1600 bytes
        // written after an elapsed of 10 gives a total of 100.
        double estimatedTotal = (bytesWritten > 0) ? ((double) (viewModel.getOadData().getOadIdentity().len * HAL_FLASH_WORD_SIZE) / (double) bytesWritten) * elapsed : 0;
        String msg = String.format(getString(R.string.oad_time_format), (int) elapsed, (int) estimatedTotal) + "   ";
        msg += String.format(getString(R.string.oad_byte_format), bytesWritten, (int) rate);

        String txt = msg;
        requireActivity().runOnUiThread(() -> binding.progressInfo.setText(txt));

    }


    /**
     * Programming stops before the disconnect, so no further block is queued, and a reboot scan
     * or resume still waiting is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        if (mProgramming) {
            stopProgramming();
        }
        viewModel.disconnect();
    }

    private void appendToLog(String s) {
        binding.twLog.append(s + "\n");
    }

    /**
     * An inner class rather than a static one, because reset reads the fragment's viewModel.
     */
    private class ProgInfo {
        short requestedBlock = 0;
        short nBlocks = 0;
        double timeStart = CommonUtils.getUTCTime();

        void reset() {
            timeStart = CommonUtils.getUTCTime();
            // Integer division truncates, so a len of 4002 still gives 1000 blocks; the short
            // field holds counts only up to 32767.
            nBlocks =  (short) (viewModel.getOadData().getOadIdentity().len / HAL_FLASH_WORD_SIZE);
        }
    }

}
