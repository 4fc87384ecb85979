package com.vellenor.curienllc.ui.main.log;

import android.content.Intent;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.google.common.io.Files;
import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.core.interfaces.MeterCallback;
import com.vellenor.curienllc.core.utils.DateUtil;
import com.vellenor.curienllc.data.sensor.BaseInputDescriptor;
import com.vellenor.curienllc.data.sensor.BaseRangeDescriptor;
import com.vellenor.curienllc.data.sensor.LogFile;
import com.vellenor.curienllc.data.sensor.MeterDevice;
import com.vellenor.curienllc.data.sensor.MeterReading;
import com.vellenor.curienllc.databinding.FragmentDownloadBinding;
import com.vellenor.curienllc.ui.base.BaseFragment;
import com.vellenor.curienllc.ui.main.device.DeviceViewModel;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Downloads one of the meter's log files, picked by the "log_index" argument, into its local copy
 * while showing the progress and the received text. The finished file can be shared, and the file
 * can be deleted on the meter and on the phone.
 */
public class DownloadLogFragment extends BaseFragment<FragmentDownloadBinding> implements MeterCallback {

    private DeviceViewModel viewModel;
    private MeterDevice meterDevice;
    private LogFile logFile;
    /**
     * Set once the local copy holds the whole file. Leaving before that cancels the stream.
     */
    private boolean downloaded = false;

    @Override
    public FragmentDownloadBinding inflateBinding(LayoutInflater layoutInflater) {
        return FragmentDownloadBinding.inflate(layoutInflater);
    }

    @Override
    public void initializeUI() {
        binding.titlebar.title.setText(getString(R.string.log_download));
        binding.titlebar.action.setVisibility(View.GONE);
        binding.twLog.setMovementMethod(new ScrollingMovementMethod());

        // Only a finished file can be shared.
        binding.share.setVisibility(View.INVISIBLE);
        binding.share.setOnClickListener(view -> shareLog());
        binding.delete.setOnClickListener(view -> deleteLog());
    }

    @Override
    public void initializeVM() {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DeviceViewModel.class);

        meterDevice = viewModel.getMeterDevice();
        if (meterDevice == null) {
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }

        // The file comes from the meter's list that LogSettingsFragment polled.
        logFile = meterDevice.getLogInfo(getArguments().getInt("log_index"));
        binding.twFile.setText(logFile.getFile().getName());
        binding.twInfo.setText(getString(R.string.endtime) + ": "
                + DateUtil.convertMilliToDate("MM.dd HH:mm z", logFile.mEndTime * 1000L) + "   "
                + getString(R.string.size) + ": " + logFile.mBytes / 1024 + "kB");
        binding.progressbar.setMax(logFile.mBytes);
    }

    @Override
    protected void observeViewModel() {
    }

    /**
     * Each resume (re)starts the download. downloadLog continues a partly downloaded copy from its
     * length and reports a complete one at once, so the text area first shows the local copy.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!viewModel.isDeviceConnected()) {
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }

        meterDevice.addMeterCallback(this);
        binding.progressbar.setProgress((int) logFile.getFile().length());
        try {
            binding.twLog.setText(Files.asCharSource(logFile.getFile(), Charset.defaultCharset()).read());
        } catch (IOException e) {
            // no local copy yet
        }
        meterDevice.downloadLog(logFile);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (meterDevice != null) {
            meterDevice.removeMeterCallback(this);
            //leaving before the end stops the meter's stream
            if (!downloaded) {
                meterDevice.cancelLogDownload();
            }
        }
    }

    private void shareLog() {
        Uri uri = FileProvider.getUriForFile(requireActivity(), "com.vellenor.curienllc.fileprovider", logFile.getFile());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * Deletes the file on the meter and the local copy, and tells the log list through the view
     * model before leaving.
     */
    private void deleteLog() {
        //a running stream is stopped first, so no more data is written to the local copy
        if (!downloaded) {
            meterDevice.cancelLogDownload();
        }
        meterDevice.deleteLog(logFile.mIndex);
        logFile.getFile().delete();
        viewModel.setDeletedFile(logFile);
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void onLogDataReceived(LogFile file, String data) {
        binding.twLog.append(data);
        binding.progressbar.setProgress((int) file.getFile().length());
    }

    @Override
    public void onLogFileReceived(LogFile file) {
        downloaded = true;
        binding.progressbar.setProgress(binding.progressbar.getMax());
        binding.share.setVisibility(View.VISIBLE);
    }

    /**
     * The remaining MeterCallback events are not used by this screen.
     */
    @Override
    public void onLogInfoReceived(LogFile file) {
    }

    @Override
    public void onSampleRateChanged(int index, int rateHz) {
    }

    @Override
    public void onBufferDepthChanged(int index, int depth) {
    }

    @Override
    public void onInputChange(Channel channel, BaseInputDescriptor descriptor) {
    }

    @Override
    public void onRangeChange(Channel channel, BaseRangeDescriptor rangeDescriptor) {
    }

    @Override
    public void onBufferReceived(double timestamp, Channel channel, float dt, float[] buffer) {
    }

    @Override
    public void onSampleReceived(double timestamp, Channel channel, MeterReading meterReading) {
    }

    @Override
    public void onOffsetChange(Channel channel, MeterReading offset) {
    }

    @Override
    public void onLoggingStatusChanged(boolean loggingOn, int loggingStatus, String message) {
    }

    @Override
    public void onBatteryVoltageReceived(float voltage) {
    }

    @Override
    public void alert(boolean on) {
    }
}
