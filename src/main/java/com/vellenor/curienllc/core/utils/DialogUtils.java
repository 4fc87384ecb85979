/*
 * Builds the app's custom dialogs and popup menus from view-binding layouts and reports user
 * choices back through callback interfaces. The dialogs share the same window setup: transparent
 * background, no dimming behind them and no title, and each builder returns early when the
 * activity is finishing. Popup menus use list positions as item ids, so a selected id indexes
 * straight back into the option array it came from. The graph settings dialog is returned so that
 * rangeButtonRefresh and diagButtonRefresh can later rewrite its range and diagnostic buttons by
 * looking them up by view id.
 */
package com.vellenor.curienllc.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupMenu;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.enums.BgColorSet;
import com.vellenor.curienllc.core.enums.Channel;
import com.vellenor.curienllc.core.enums.GraphDisplayMode;
import com.vellenor.curienllc.core.enums.PlotColorSet;
import com.vellenor.curienllc.core.interfaces.DialogButtonCallback;
import com.vellenor.curienllc.core.interfaces.DialogInputCallback;
import com.vellenor.curienllc.core.interfaces.GraphSettingsCallback;
import com.vellenor.curienllc.core.interfaces.MenuCallback;
import com.vellenor.curienllc.data.GraphSettingsData;
import com.vellenor.curienllc.data.VideoInfo;
import com.vellenor.curienllc.data.sensor.MathInputDescriptor;
import com.vellenor.curienllc.data.sensor.MeterDevice;
import com.vellenor.curienllc.databinding.DialogDefaultBinding;
import com.vellenor.curienllc.databinding.DialogGraphConfigBinding;
import com.vellenor.curienllc.databinding.DialogInputNameBinding;
import com.vellenor.curienllc.databinding.DialogVideoInfoBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DialogUtils {

    // -------------------- Alert Dialog ---------------------------------
    public static void showAlertDialog(Activity activity, String title, String msg, String positiveTitle, String negativeTitle, final DialogButtonCallback callback) {

        // Returning here means the dialog is never shown and the callback is never invoked.
        if (activity.isFinishing()) return;

        // Records which button closed the dialog; it stays false unless positive was tapped, and
        // the AtomicBoolean serves as a mutable holder that the lambdas can capture.
        final AtomicBoolean isPositive = new AtomicBoolean(false);

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back presses and outside taps leave it open; it closes through its
        // buttons.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Clearing FLAG_DIM_BEHIND keeps the content behind the dialog undimmed.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(attributes);
        // requestWindowFeature has to be called before setContentView, otherwise the platform
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DialogDefaultBinding binding = DialogDefaultBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        binding.title.setText(title);
        // An empty or null title hides the view entirely, so it takes no space.
        if (TextUtils.isEmpty(title)) {
            binding.title.setVisibility(View.GONE);
        }

        binding.message.setText(msg);
        if (TextUtils.isEmpty(msg)) {
            binding.message.setVisibility(View.GONE);
        }

        // Each button appears only when it has a label, so passing null or an empty string for one
        // gives a single-button dialog.
        if (!TextUtils.isEmpty(negativeTitle)) {
            binding.negative.setVisibility(View.VISIBLE);
            binding.negative.setText(negativeTitle);
        } else {
            binding.negative.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveTitle)) {
            binding.positive.setVisibility(View.VISIBLE);
            binding.positive.setText(positiveTitle);
        } else {
            binding.positive.setVisibility(View.GONE);
        }

        binding.negative.setOnClickListener(view -> {
            isPositive.set(false);
            dialog.dismiss();
        });

        binding.positive.setOnClickListener(view -> {
            isPositive.set(true);
            dialog.dismiss();
        });

        // The result is delivered only from the dismiss listener, so the callback fires on each
        // dismissal with the choice recorded by the buttons.
        dialog.setOnDismissListener(dialog1 -> {
            if (callback != null) {
                callback.onDismiss(isPositive.get());
            }
        });

        dialog.show();
    }

    // -------------------- Popup Menu ---------------------------------
    public static void generatePopupMenuWithOptions(Context mContext, List<String> options, View anchorView, MenuCallback menuCallback) {
        PopupMenu popup = new PopupMenu(mContext, anchorView);

        // Item ids and menu order are the list positions 0, 1, 2 and so on, so the index handed to
        // the callback selects the matching entry of options.
        int id = 0;
        for (String item : options) {
            popup.getMenu().add(0, id, id, item);
            id++;
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int index = item.getItemId();
                // The popup is closed before the callback, which receives the position of the
                // chosen option.
                popup.dismiss();
                if (menuCallback != null) {
                    menuCallback.onMenuSelected(index);
                }
                return false;
            }
        });

        popup.show();
    }

    // -------------------- Input Dialog ---------------------------------
    public static void showInputDialog(Activity activity, String title, String hint, DialogInputCallback callback) {
        if (activity.isFinishing()) return;

        // Unlike the alert dialog, cancelable is left at the Dialog default here.
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(attributes);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DialogInputNameBinding binding = DialogInputNameBinding.inflate(activity.getLayoutInflater());

        dialog.setContentView(binding.getRoot());
        binding.title.setText(title);
        binding.label.setHint(hint);

        binding.cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        binding.ok.setOnClickListener(view -> {
            // Leading and trailing spaces are trimmed, so input made only of spaces counts as
            // empty.
            String label = binding.label.getText().toString().trim();
            if (TextUtils.isEmpty(label)) {
                // Empty input keeps the dialog open, shows an error on the field and refocuses it
                // without calling the callback.
                binding.label.setError(activity.getString(R.string.invalid_value));
                binding.label.requestFocus();
                return;
            }
            if (callback != null) {
                // The callback receives the trimmed label before the dialog is dismissed.
                callback.onLabelInput(label);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    // -------------------- Graph Config---------------------------------
    public static Dialog showGraphConfig(
            Activity activity,
            SharedHelper sharedHelper,
            GraphSettingsData graphSettingsData,
            MeterDevice mMeterDevice,
            GraphSettingsCallback callback
    ) {
        // Returns null when the activity is finishing, so callers have to handle a null dialog.
        if (activity.isFinishing()) return null;

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(attributes);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DialogGraphConfigBinding binding = DialogGraphConfigBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        // CH1 Mode
        String[] graphDisplay = {GraphDisplayMode.OFF.toString(), GraphDisplayMode.MANUAL.toString(), GraphDisplayMode.AUTO.toString()};
        // The popup lists OFF, MANUAL, AUTO and the chosen index is mapped back through
        // GraphDisplayMode.values(), so the reported mode matches the label picked only while this
        // array follows the enum's declaration order.
        binding.ch1Mode.title.setText(activity.getString(R.string.ch1_mode));
        binding.ch1Mode.button.setVisibility(View.VISIBLE);
        binding.ch1Mode.button.setText(graphSettingsData.getCh1Mode().toString());
        binding.ch1Mode.button.setOnClickListener(view -> {
            List<String> items = Arrays.asList(graphDisplay);
            generatePopupMenuWithOptions(activity, items, binding.ch1Mode.button, index -> {
                if (callback != null) {
                    callback.ch1ModeChanged(GraphDisplayMode.values()[index]);
                }
                // The button label is set from the enum value after the callback, not re-read from
                // graphSettingsData.
                binding.ch1Mode.button.setText(GraphDisplayMode.values()[index].toString());
            });
        });

        // CH2 Mode
        binding.ch2Mode.title.setText(activity.getString(R.string.ch2_mode));
        binding.ch2Mode.button.setVisibility(View.VISIBLE);
        binding.ch2Mode.button.setText(graphSettingsData.getCh2Mode().toString());
        binding.ch2Mode.button.setOnClickListener(view -> {
            List<String> items = Arrays.asList(graphDisplay);
            generatePopupMenuWithOptions(activity, items, binding.ch2Mode.button, index -> {
                if (callback != null) {
                    callback.ch2ModeChanged(GraphDisplayMode.values()[index]);
                }
                binding.ch2Mode.button.setText(GraphDisplayMode.values()[index].toString());
            });
        });

        // The remaining rows are filled after the dialog is shown; rangeButtonRefresh finds its
        // button through the dialog's view tree by id instead of through the binding.
        dialog.show();

        // CH1 Range
        binding.ch1Range.title.setText(activity.getString(R.string.ch1_range));
        binding.ch1Range.button.setVisibility(View.VISIBLE);
        // Autofit limits the range label to one line, shrinking the text when needed.
        CommonUtils.setAutoFitTextView(binding.ch1Range.button, 1);
        rangeButtonRefresh(dialog, Channel.CH1, mMeterDevice, sharedHelper);
        binding.ch1Range.button.setOnClickListener(view -> {
            if (callback != null) {
                // The callback receives the channel and the button view; this dialog does not
                // change the range label itself.
                callback.chRangeClicked(Channel.CH1, binding.ch1Range.button);
            }
        });

        // CH2 Range
        binding.ch2Range.title.setText(activity.getString(R.string.ch2_range));
        binding.ch2Range.button.setVisibility(View.VISIBLE);
        CommonUtils.setAutoFitTextView(binding.ch2Range.button, 1);
        rangeButtonRefresh(dialog, Channel.CH2, mMeterDevice, sharedHelper);
        binding.ch2Range.button.setOnClickListener(view -> {
            if (callback != null) {
                callback.chRangeClicked(Channel.CH2, binding.ch2Range.button);
            }
        });

        // Diagnostic Mode
        binding.diagMode.title.setText(activity.getString(R.string.diag_menu));
        binding.diagMode.button.setVisibility(View.VISIBLE);
        CommonUtils.setAutoFitTextView(binding.diagMode.button, 1);
        // The selected MATH descriptor is cast to MathInputDescriptor; its name is shown only when
        // the device treats it as a diagnostic menu, otherwise the button shows the none string.
        if (mMeterDevice.isDiagnosticMenu((MathInputDescriptor) mMeterDevice.getSelectedDescriptor(Channel.MATH))) {
            CommonUtils.setText(binding.diagMode.button, mMeterDevice.getSelectedDescriptor(Channel.MATH).getName());
        } else {
            binding.diagMode.button.setText(activity.getString(R.string.none));
        }
        binding.diagMode.button.setOnClickListener(view -> {
            if (callback != null) {
                callback.diagnosticMenuClicked();
            }
        });

        // Background
        String[] bgColor = {
                BgColorSet.White.getBgColor(),
                BgColorSet.Black.getBgColor(),
                BgColorSet.Pink.getBgColor(),
                BgColorSet.PalePink.getBgColor()
        };

        // Options are listed White, Black, Pink, PalePink and the chosen index goes through
        // BgColorSet.values(), so the label and the reported set agree only while that is also the
        // enum's declaration order.
        binding.background.title.setText(activity.getString(R.string.background));
        binding.background.button.setVisibility(View.VISIBLE);
        binding.background.button.setText(graphSettingsData.getBackground().getBgColor());
        binding.background.button.setOnClickListener(view -> {
            List<String> items = Arrays.asList(bgColor);
            generatePopupMenuWithOptions(activity, items, binding.background.button, index -> {
                if (callback != null) {
                    callback.backgroundChanged(BgColorSet.values()[index]);
                }
                binding.background.button.setText(BgColorSet.values()[index].getBgColor());
            });
        });

        // Color
        String[] colors = {
                PlotColorSet.Red.toString(),
                PlotColorSet.Green.toString(),
                PlotColorSet.Blue.toString(),
                PlotColorSet.Orange.toString()
        };
        // Colors are listed Red, Green, Blue, Orange and the index goes through
        // PlotColorSet.values(), so the same ordering rule as the background list applies.
        binding.ch1PlotColor.title.setText(activity.getString(R.string.ch1_plot_color));
        binding.ch1PlotColor.button.setVisibility(View.VISIBLE);
        binding.ch1PlotColor.button.setText(graphSettingsData.getCh1PlotColor().toString());
        binding.ch1PlotColor.button.setOnClickListener(view -> {
            List<String> items = Arrays.asList(colors);
            generatePopupMenuWithOptions(activity, items, binding.ch1PlotColor.button, index -> {
                if (callback != null) {
                    callback.ch1PlotColorChanged(PlotColorSet.values()[index]);
                }
                binding.ch1PlotColor.button.setText(PlotColorSet.values()[index].toString());
            });
        });

        // CH2 reuses the same color list and index mapping as CH1.
        binding.ch2PlotColor.title.setText(activity.getString(R.string.ch2_plot_color));
        binding.ch2PlotColor.button.setVisibility(View.VISIBLE);
        binding.ch2PlotColor.button.setText(graphSettingsData.getCh2PlotColor().toString());
        binding.ch2PlotColor.button.setOnClickListener(view -> {
            List<String> items = Arrays.asList(colors);
            generatePopupMenuWithOptions(activity, items, binding.ch2PlotColor.button, index -> {
                if (callback != null) {
                    callback.ch2PlotColorChanged(PlotColorSet.values()[index]);
                }
                binding.ch2PlotColor.button.setText(PlotColorSet.values()[index].toString());
            });
        });

        // Autoscroll
        binding.autoscroll.title.setText(activity.getString(R.string.autoscroll));
        binding.autoscroll.prefSwitch.setChecked(graphSettingsData.isAutoScroll());
        binding.autoscroll.prefSwitch.setVisibility(View.VISIBLE);
        // A click listener runs after the switch has already toggled, so isChecked gives the new
        // state; the setChecked call above does not trigger it.
        binding.autoscroll.prefSwitch.setOnClickListener(view -> {
            if (callback != null) {
                callback.autoScrollChanged(binding.autoscroll.prefSwitch.isChecked());
            }
        });

        // XY Mode
        binding.xymode.title.setText(activity.getString(R.string.xymode));
        binding.xymode.prefSwitch.setChecked(graphSettingsData.isXyModeOn());
        binding.xymode.prefSwitch.setVisibility(View.VISIBLE);
        binding.xymode.prefSwitch.setOnClickListener(view -> {
            if (callback != null) {
                callback.xyModeOnChanged(binding.xymode.prefSwitch.isChecked());
            }
        });

        // Waveforms
        binding.waveforms.title.setText(activity.getString(R.string.waveform));
        binding.waveforms.prefSwitch.setChecked(graphSettingsData.isWaveForm());
        binding.waveforms.prefSwitch.setVisibility(View.VISIBLE);
        binding.waveforms.prefSwitch.setOnClickListener(view -> {
            if (callback != null) {
                callback.waveFormChanged(binding.waveforms.prefSwitch.isChecked());
            }
        });

        // Points
        int[] numOfPoints = {50, 100, 200, 400, 800};
        List<String> pointLabels = new ArrayList<>();
        // The loop bound of 5 equals the length of numOfPoints, so menu index i labels and reports
        // the same count; e.g. the third item gives index 2 and 200 points.
        for (int i = 0; i < 5; i++) {
            pointLabels.add(Integer.toString(numOfPoints[i]));
        }

        binding.points.title.setText(activity.getString(R.string.display_points));
        binding.points.button.setVisibility(View.VISIBLE);
        // The current value is shown as stored, even when it is not one of the five choices.
        binding.points.button.setText(String.valueOf(graphSettingsData.getDisplayPoints()));
        binding.points.button.setOnClickListener(view -> {
            generatePopupMenuWithOptions(activity, pointLabels, binding.points.button, index -> {
                if (callback != null) {
                    callback.displayPointsChanged(numOfPoints[index]);
                }
                binding.points.button.setText(String.valueOf(numOfPoints[index]));
            });
        });

        // Because the dialog is cancelable, closing it by back press or outside tap also reaches
        // this listener and notifies the callback.
        dialog.setOnDismissListener(dialog1 -> {
            if (callback != null) {
                callback.dismissed();
            }
        });

        // Returned so the caller can keep it and later refresh its buttons through
        // rangeButtonRefresh and diagButtonRefresh.
        return dialog;
    }

    public static void rangeButtonRefresh(Dialog dialog, Channel mChannel, MeterDevice mMeterDevice, SharedHelper sharedHelper) {
        // Each range row is an included layout with id ch1_range or ch2_range, and its inner view
        // with id button is looked up inside it; any channel other than CH1 uses the CH2 row.
        int rangeId = mChannel == Channel.CH1 ? R.id.ch1_range : R.id.ch2_range;
        String range = mMeterDevice.getRangeLabel(mChannel);
        Button button = dialog.findViewById(rangeId).findViewById(R.id.button);
        // The label joins the auto or manual word with the device's current range label for that
        // channel, and the mode comes from sharedHelper.
        CommonUtils.autoGraphRangeButtonRefresh(button, range, sharedHelper.isRangeAuto(mChannel), dialog.getContext());
    }

    public static void diagButtonRefresh(Dialog dialog, MeterDevice mMeterDevice, Context context) {
        Button button = dialog.findViewById(R.id.diag_mode).findViewById(R.id.button);
        // Same rule as the initial fill in showGraphConfig, applied to a dialog that is already
        // built.
        if (mMeterDevice.isDiagnosticMenu((MathInputDescriptor) mMeterDevice.getSelectedDescriptor(Channel.MATH))) {
            CommonUtils.setText(button, mMeterDevice.getSelectedDescriptor(Channel.MATH).getName());
        } else {
            button.setText(context.getString(R.string.none));
        }
    }

    // -------------------- Video Info ---------------------------------
    public static void showInfoDialog(Activity activity, VideoInfo videoInfo) {
        if (activity.isFinishing()) return;

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so back or an outside tap also closes it besides the close button.
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(attributes);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DialogVideoInfoBinding binding = DialogVideoInfoBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        binding.close.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // The info text comes from videoInfo, while the video view is initialized with fixed
        // arguments that do not depend on it.
        binding.info.setText(videoInfo.getInfo());
        binding.videoView.initialize(true, 253989945);

        dialog.show();
    }
}
