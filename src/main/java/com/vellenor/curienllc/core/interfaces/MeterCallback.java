package com.vellenor.curienllc.core.interfaces;

import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.data.sensor.BaseInputDescriptor;
import com.vellenor.curienllc.data.sensor.BaseRangeDescriptor;
import com.vellenor.curienllc.data.sensor.LogFile;
import com.vellenor.curienllc.data.sensor.MeterReading;

/**
 * Meter events. Rate and depth changes carry the command id along with the value.
 */
public interface MeterCallback {
    /**
     * rate is the new value; rateCommandId identifies the command that set it.
     */
    void onSampleRateChanged(int rate, int rateCommandId);
    void onBufferDepthChanged(int index, int commandId);
    void onInputChange(Channel ch, BaseInputDescriptor descriptor);
    void onRangeChange(Channel ch, BaseRangeDescriptor rangeDescriptor);
    /**
     * Timestamp is double, rate float; buffer holds a block of samples for one channel.
     */
    void onBufferReceived(double timestamp, Channel ch, float rate, float[] buffer);
    void onSampleReceived(double timestamp, Channel ch, MeterReading reading);
    void onOffsetChange(Channel ch, MeterReading reading);

    /**
     * Reports the logging state together with its rate in hertz and its file name.
     */
    void onLoggingStatusChanged(boolean loggingOn, int rateHz, String fileName);
    void onLogInfoReceived(LogFile logFile);
    void onLogFileReceived(LogFile logFile);
    void onLogDataReceived(LogFile logFile, String data);

    void onBatteryVoltageReceived(float voltage);
    void alert(boolean alert);

}
