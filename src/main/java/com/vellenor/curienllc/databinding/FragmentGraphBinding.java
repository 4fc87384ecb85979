/*
 * Holds typed references to the views of the fragment_graph layout, including two LineChartView
 * charts from the hellocharts library. It builds them by inflating that layout or by binding an
 * existing view tree. Both inflate overloads delegate to bind, which checks fourteen ids in a
 * fixed order and constructs the binding only when all of them are present. No field wraps an
 * included layout; each one is a plain view. A missing view stops the checks at that point and
 * produces a NullPointerException naming its resource.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

import lecho.lib.hellocharts.view.LineChartView;

public final class FragmentGraphBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, so getRoot returns that type and bind requires the view passed
   * to it to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout allCharts;

  @NonNull
  public final ImageView autoscrollOff;

  @NonNull
  public final ImageView autoscrollOn;

  @NonNull
  public final Button back;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final TextView chartLabel1;

  @NonNull
  public final TextView chartLabel2;

  @NonNull
  public final RelativeLayout chartLabels;

  @NonNull
  public final Button configBtn;

  /**
   * Typed as LineChartView, so the view under R.id.lineChart1 must be that class or a subclass.
   * findChildViewById's generic result is cast at the assignment, and a mismatch fails there with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final LineChartView lineChart1;

  @NonNull
  public final LineChartView lineChart2;

  @NonNull
  public final Button refresh;

  @NonNull
  public final ImageView sampleratedepth;

  @NonNull
  public final ImageView waveformsOnoff;

  /**
   * Arguments are positional and many share a type: four ImageViews, three Buttons, two TextViews,
   * two RelativeLayouts and two LineChartViews. bind must therefore pass them in exactly this
   * order, because a swap would still compile.
   */
  private FragmentGraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout allCharts, @NonNull ImageView autoscrollOff,
      @NonNull ImageView autoscrollOn, @NonNull Button back, @NonNull LinearLayout bottomArea,
      @NonNull TextView chartLabel1, @NonNull TextView chartLabel2,
      @NonNull RelativeLayout chartLabels, @NonNull Button configBtn,
      @NonNull LineChartView lineChart1, @NonNull LineChartView lineChart2,
      @NonNull Button refresh, @NonNull ImageView sampleratedepth,
      @NonNull ImageView waveformsOnoff) {
    this.rootView = rootView;
    this.allCharts = allCharts;
    this.autoscrollOff = autoscrollOff;
    this.autoscrollOn = autoscrollOn;
    this.back = back;
    this.bottomArea = bottomArea;
    this.chartLabel1 = chartLabel1;
    this.chartLabel2 = chartLabel2;
    this.chartLabels = chartLabels;
    this.configBtn = configBtn;
    this.lineChart1 = lineChart1;
    this.lineChart2 = lineChart2;
    this.refresh = refresh;
    this.sampleratedepth = sampleratedepth;
    this.waveformsOnoff = waveformsOnoff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build layout params from
    // parent while still returning the layout's own root. The manual addView then attaches it.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraphBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.all_charts;
      RelativeLayout allCharts = ViewBindings.findChildViewById(rootView, id);
      if (allCharts == null) {
        break missingId;
      }

      id = R.id.autoscroll_off;
      ImageView autoscrollOff = ViewBindings.findChildViewById(rootView, id);
      if (autoscrollOff == null) {
        break missingId;
      }

      id = R.id.autoscroll_on;
      ImageView autoscrollOn = ViewBindings.findChildViewById(rootView, id);
      if (autoscrollOn == null) {
        break missingId;
      }

      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_area;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.chart_label_1;
      TextView chartLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (chartLabel1 == null) {
        break missingId;
      }

      id = R.id.chart_label_2;
      TextView chartLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (chartLabel2 == null) {
        break missingId;
      }

      id = R.id.chart_labels;
      RelativeLayout chartLabels = ViewBindings.findChildViewById(rootView, id);
      if (chartLabels == null) {
        break missingId;
      }

      id = R.id.config_btn;
      Button configBtn = ViewBindings.findChildViewById(rootView, id);
      if (configBtn == null) {
        break missingId;
      }

      // These two ids are camel case in R.id, unlike the snake-case ids around them. The layout
      // must declare exactly lineChart1 and lineChart2 for the lookups to succeed.
      id = R.id.lineChart1;
      LineChartView lineChart1 = ViewBindings.findChildViewById(rootView, id);
      if (lineChart1 == null) {
        break missingId;
      }

      id = R.id.lineChart2;
      LineChartView lineChart2 = ViewBindings.findChildViewById(rootView, id);
      if (lineChart2 == null) {
        break missingId;
      }

      id = R.id.refresh;
      Button refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.sampleratedepth;
      ImageView sampleratedepth = ViewBindings.findChildViewById(rootView, id);
      if (sampleratedepth == null) {
        break missingId;
      }

      id = R.id.waveforms_onoff;
      ImageView waveformsOnoff = ViewBindings.findChildViewById(rootView, id);
      if (waveformsOnoff == null) {
        break missingId;
      }

      // All fourteen lookups succeeded by this point. The cast to ConstraintLayout is the last
      // check, and it throws ClassCastException rather than the missing-view error if the root is
      // another layout type.
      return new FragmentGraphBinding((ConstraintLayout) rootView, allCharts, autoscrollOff,
          autoscrollOn, back, bottomArea, chartLabel1, chartLabel2, chartLabels, configBtn,
          lineChart1, lineChart2, refresh, sampleratedepth, waveformsOnoff);
    }
    // getResourceName turns the int id back into a package:id/name string. A missing
    // waveforms_onoff, for instance, is reported with a name ending in id/waveforms_onoff.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
