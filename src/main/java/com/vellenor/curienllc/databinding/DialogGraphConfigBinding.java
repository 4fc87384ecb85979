/*
 * Binds the dialog_graph_config layout, a LinearLayout root whose twelve named children are each
 * an included block wrapped in its own ChildGraphConfigBinding. bind walks the ids in a fixed
 * order. For each id it finds the root view of the included block, stops if that view is absent,
 * and otherwise passes it straight to ChildGraphConfigBinding.bind. The outer holder is built only
 * after all twelve nested bindings exist, so a caller gets either the full set or an exception.
 * inflate creates the tree, optionally attaches it, and then calls bind.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

public final class DialogGraphConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of these fields is a nested binding built from the view found under the matching id.
   * Reach the block's own children through that binding.
   */
  @NonNull
  public final ChildGraphConfigBinding autoscroll;

  @NonNull
  public final ChildGraphConfigBinding background;

  @NonNull
  public final ChildGraphConfigBinding ch1Mode;

  @NonNull
  public final ChildGraphConfigBinding ch1PlotColor;

  @NonNull
  public final ChildGraphConfigBinding ch1Range;

  @NonNull
  public final ChildGraphConfigBinding ch2Mode;

  @NonNull
  public final ChildGraphConfigBinding ch2PlotColor;

  @NonNull
  public final ChildGraphConfigBinding ch2Range;

  @NonNull
  public final ChildGraphConfigBinding diagMode;

  @NonNull
  public final ChildGraphConfigBinding points;

  @NonNull
  public final ChildGraphConfigBinding waveforms;

  @NonNull
  public final ChildGraphConfigBinding xymode;

  /**
   * The twelve arguments share one type, so bind must pass them in exactly this order. A swap
   * compiles but wires the wrong block to a field.
   */
  private DialogGraphConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ChildGraphConfigBinding autoscroll, @NonNull ChildGraphConfigBinding background,
      @NonNull ChildGraphConfigBinding ch1Mode, @NonNull ChildGraphConfigBinding ch1PlotColor,
      @NonNull ChildGraphConfigBinding ch1Range, @NonNull ChildGraphConfigBinding ch2Mode,
      @NonNull ChildGraphConfigBinding ch2PlotColor, @NonNull ChildGraphConfigBinding ch2Range,
      @NonNull ChildGraphConfigBinding diagMode, @NonNull ChildGraphConfigBinding points,
      @NonNull ChildGraphConfigBinding waveforms, @NonNull ChildGraphConfigBinding xymode) {
    this.rootView = rootView;
    this.autoscroll = autoscroll;
    this.background = background;
    this.ch1Mode = ch1Mode;
    this.ch1PlotColor = ch1PlotColor;
    this.ch1Range = ch1Range;
    this.ch2Mode = ch2Mode;
    this.ch2PlotColor = ch2PlotColor;
    this.ch2Range = ch2Range;
    this.diagMode = diagMode;
    this.points = points;
    this.waveforms = waveforms;
    this.xymode = xymode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGraphConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGraphConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The optional add happens after inflation and before
    // binding, so bind sees the same tree either way.
    View root = inflater.inflate(R.layout.dialog_graph_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGraphConfigBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the outer lookup in progress, and a missing block root breaks out with that id.
    // For example, a layout with no ch2_range view gives a message ending in id/ch2_range; the
    // seven nested bindings already built are dropped.
    missingId: {
      id = R.id.autoscroll;
      // Typed as a plain View because all that is needed here is the root of the included block,
      // to hand to the nested bind.
      View autoscroll = ViewBindings.findChildViewById(rootView, id);
      if (autoscroll == null) {
        break missingId;
      }
      // This call runs before the next outer lookup. Any exception it throws passes straight out
      // of this method and bypasses the error path below, which covers only the twelve outer ids.
      ChildGraphConfigBinding binding_autoscroll = ChildGraphConfigBinding.bind(autoscroll);

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      ChildGraphConfigBinding binding_background = ChildGraphConfigBinding.bind(background);

      id = R.id.ch1_mode;
      View ch1Mode = ViewBindings.findChildViewById(rootView, id);
      if (ch1Mode == null) {
        break missingId;
      }
      ChildGraphConfigBinding binding_ch1Mode = ChildGraphConfigBinding.bind(ch1Mode);

      id = R.id.ch1_plot_color;
      View ch1PlotColor = ViewBindings.findChildViewById(rootView, id);
      if (ch1PlotColor == null) {
        break missingId;
      }
      ChildGraphConfigBinding binding_ch1PlotColor = ChildGraphConfigBinding.bind(ch1PlotColor);

      id = R.id.ch1_range;
      View ch1Range = ViewBindings.findChildViewById(rootView, id);
      if (ch1Range == null) {
        break missingId;
      }
      ChildGraphConfigBinding binding_ch1Range = ChildGraphConfigBinding.bind(ch1Range);

      id = R.id.ch2_mode;
      View ch2Mode = ViewBindings.findChildViewById(rootView, id);
      if (ch2Mode == null) {
        break missingId;
      }
      ChildGraphConfigBinding binding_ch2Mode = ChildGraphConfigBinding.bind(ch2Mode);

      id = R.id.ch2_plot_color;
      View ch2PlotColor = ViewBindings.findChildViewById(rootView, id);
      if (ch2PlotColor == null) {
        break missingId;
      }
      ChildGraphConfigBinding binding_ch2PlotColor = ChildGraphConfigBinding.bind(ch2PlotColor);

      id = R.id.ch2_range;
      View ch2Range = ViewBindings.findChildViewById(rootView, id);
      if (ch2Range == null) {
        break missingId;
      }
      ChildGraphConfigBinding binding_ch2Range = ChildGraphConfigBinding.bind(ch2Range);

      id = R.id.diag_mode;
      View diagMode = ViewBindings.findChildViewById(rootView, id);
      if (diagMode == null) {
        break missingId;
      }
      ChildGraphConfigBinding binding_diagMode = ChildGraphConfigBinding.bind(diagMode);

      id = R.id.points;
      View points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }
      ChildGraphConfigBinding binding_points = ChildGraphConfigBinding.bind(points);

      id = R.id.waveforms;
      View waveforms = ViewBindings.findChildViewById(rootView, id);
      if (waveforms == null) {
        break missingId;
      }
      ChildGraphConfigBinding binding_waveforms = ChildGraphConfigBinding.bind(waveforms);

      id = R.id.xymode;
      View xymode = ViewBindings.findChildViewById(rootView, id);
      if (xymode == null) {
        break missingId;
      }
      ChildGraphConfigBinding binding_xymode = ChildGraphConfigBinding.bind(xymode);

      // The cast requires the root to be a LinearLayout. The nested bindings are passed in the
      // same order the lookups ran.
      return new DialogGraphConfigBinding((LinearLayout) rootView, binding_autoscroll,
          binding_background, binding_ch1Mode, binding_ch1PlotColor, binding_ch1Range,
          binding_ch2Mode, binding_ch2PlotColor, binding_ch2Range, binding_diagMode,
          binding_points, binding_waveforms, binding_xymode);
    }
    // Reached only when an outer lookup returned null. The message names that outer id, never an
    // id inside an included block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
