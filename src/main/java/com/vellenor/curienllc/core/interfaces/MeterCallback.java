package com.vellenor.curienllc.core.interfaces;

import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.data.sensor.BaseInputDescriptor;
import com.vellenor.curienllc.data.sensor.BaseRangeDescriptor;
import com.vellenor.curienllc.data.sensor.LogFile;
import com.vellenor.curienllc.data.sensor.MeterReading;

/**
 * Meter events. Rate and depth changes carry the meter's option index along with the value.
 */
public interface MeterCallback {
    void onSampleRateChanged(int index, int rateHz);
    void onBufferDepthChanged(int index, int depth);
    void onInputChange(Channel ch, BaseInputDescriptor descriptor);
    void onRangeChange(Channel ch, BaseRangeDescriptor rangeDescriptor);
    /**
     * dt is the time between samples; buffer holds a block of samples for one channel.
     */
    void onBufferReceived(double timestamp, Channel ch, float dt, float[] buffer);
    void onSampleReceived(double timestamp, Channel ch, MeterReading reading);
    void onOffsetChange(Channel ch, MeterReading reading);

    /**
     * Reports the logging state together with the meter's logging status code and its message.
     */
    void onLoggingStatusChanged(boolean loggingOn, int loggingStatus, String message);
    void onLogInfoReceived(LogFile logFile);
    void onLogFileReceived(LogFile logFile);
    void onLogDataReceived(LogFile logFile, String data);

    void onBatteryVoltageReceived(float voltage);
    void alert(boolean alert);

}
