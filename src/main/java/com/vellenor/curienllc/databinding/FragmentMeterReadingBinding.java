/*
 * Holds typed references to the views of the fragment_meter_reading layout and builds them by
 * inflating that layout or by binding an existing tree. bind checks seventeen ids in a fixed
 * order. It wraps the two channel includes in ChildChannelBinding and the title bar in
 * ChildTitleBinding as soon as each is found. Only when all are present does it call the private
 * constructor, so every field of a returned binding is non-null. The first missing id ends the
 * checks and is reported in a NullPointerException.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

public final class FragmentMeterReadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ch1Const;

  /**
   * ch1Parent and ch2Parent are two distinct ChildChannelBinding instances, each bound from its
   * own include id. Setting up both channels therefore means addressing each field separately.
   */
  @NonNull
  public final ChildChannelBinding ch1Parent;

  @NonNull
  public final LinearLayout ch2Const;

  @NonNull
  public final ChildChannelBinding ch2Parent;

  /**
   * The container types differ. constraint, inputConst and otherConst are ConstraintLayout, while
   * ch1Const, ch2Const, logConst, mathConst and rateConst are LinearLayout. The casts at the
   * lookups in bind enforce these types.
   */
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final Button graphBtn;

  @NonNull
  public final ConstraintLayout inputConst;

  @NonNull
  public final Button logBtn;

  @NonNull
  public final LinearLayout logConst;

  @NonNull
  public final LinearLayout mathConst;

  @NonNull
  public final ConstraintLayout otherConst;

  @NonNull
  public final Button powerBtn;

  /**
   * powerInput is an EditText, while powerValue is a plain TextView. The two must keep these types
   * in the layout for the lookups in bind to pass.
   */
  @NonNull
  public final EditText powerInput;

  @NonNull
  public final TextView powerValue;

  @NonNull
  public final LinearLayout rateConst;

  @NonNull
  public final Button rateDepthBtn;

  @NonNull
  public final ChildTitleBinding titlebar;

  /**
   * Many parameters share a type, for example five LinearLayout containers and four Buttons. bind
   * must pass them in exactly this order, because a swapped pair would compile and bind the wrong
   * views.
   */
  private FragmentMeterReadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ch1Const, @NonNull ChildChannelBinding ch1Parent,
      @NonNull LinearLayout ch2Const, @NonNull ChildChannelBinding ch2Parent,
      @NonNull ConstraintLayout constraint, @NonNull Button graphBtn,
      @NonNull ConstraintLayout inputConst, @NonNull Button logBtn, @NonNull LinearLayout logConst,
      @NonNull LinearLayout mathConst, @NonNull ConstraintLayout otherConst,
      @NonNull Button powerBtn, @NonNull EditText powerInput, @NonNull TextView powerValue,
      @NonNull LinearLayout rateConst, @NonNull Button rateDepthBtn,
      @NonNull ChildTitleBinding titlebar) {
    this.rootView = rootView;
    this.ch1Const = ch1Const;
    this.ch1Parent = ch1Parent;
    this.ch2Const = ch2Const;
    this.ch2Parent = ch2Parent;
    this.constraint = constraint;
    this.graphBtn = graphBtn;
    this.inputConst = inputConst;
    this.logBtn = logBtn;
    this.logConst = logConst;
    this.mathConst = mathConst;
    this.otherConst = otherConst;
    this.powerBtn = powerBtn;
    this.powerInput = powerInput;
    this.powerValue = powerValue;
    this.rateConst = rateConst;
    this.rateDepthBtn = rateDepthBtn;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeterReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back for bind, after which it is
    // attached by hand. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_meter_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView itself must be a LinearLayout. ConstraintLayout appears here only for inner
   * containers, and a ConstraintLayout root would fail the final cast.
   */
  @NonNull
  public static FragmentMeterReadingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.ch1_const;
      LinearLayout ch1Const = ViewBindings.findChildViewById(rootView, id);
      if (ch1Const == null) {
        break missingId;
      }

      id = R.id.ch1_parent;
      View ch1Parent = ViewBindings.findChildViewById(rootView, id);
      if (ch1Parent == null) {
        break missingId;
      }
      ChildChannelBinding binding_ch1Parent = ChildChannelBinding.bind(ch1Parent);

      id = R.id.ch2_const;
      LinearLayout ch2Const = ViewBindings.findChildViewById(rootView, id);
      if (ch2Const == null) {
        break missingId;
      }

      id = R.id.ch2_parent;
      View ch2Parent = ViewBindings.findChildViewById(rootView, id);
      if (ch2Parent == null) {
        break missingId;
      }
      ChildChannelBinding binding_ch2Parent = ChildChannelBinding.bind(ch2Parent);

      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.graph_btn;
      Button graphBtn = ViewBindings.findChildViewById(rootView, id);
      if (graphBtn == null) {
        break missingId;
      }

      id = R.id.input_const;
      ConstraintLayout inputConst = ViewBindings.findChildViewById(rootView, id);
      if (inputConst == null) {
        break missingId;
      }

      id = R.id.log_btn;
      Button logBtn = ViewBindings.findChildViewById(rootView, id);
      if (logBtn == null) {
        break missingId;
      }

      id = R.id.log_const;
      LinearLayout logConst = ViewBindings.findChildViewById(rootView, id);
      if (logConst == null) {
        break missingId;
      }

      id = R.id.math_const;
      LinearLayout mathConst = ViewBindings.findChildViewById(rootView, id);
      if (mathConst == null) {
        break missingId;
      }

      id = R.id.other_const;
      ConstraintLayout otherConst = ViewBindings.findChildViewById(rootView, id);
      if (otherConst == null) {
        break missingId;
      }

      // The id is spelled power_Btn with a capital B in R.id, unlike its snake-case neighbours, so
      // the layout must declare exactly that spelling.
      id = R.id.power_Btn;
      Button powerBtn = ViewBindings.findChildViewById(rootView, id);
      if (powerBtn == null) {
        break missingId;
      }

      id = R.id.power_input;
      EditText powerInput = ViewBindings.findChildViewById(rootView, id);
      if (powerInput == null) {
        break missingId;
      }

      id = R.id.power_value;
      TextView powerValue = ViewBindings.findChildViewById(rootView, id);
      if (powerValue == null) {
        break missingId;
      }

      id = R.id.rate_const;
      LinearLayout rateConst = ViewBindings.findChildViewById(rootView, id);
      if (rateConst == null) {
        break missingId;
      }

      id = R.id.rate_depth_btn;
      Button rateDepthBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateDepthBtn == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      ChildTitleBinding binding_titlebar = ChildTitleBinding.bind(titlebar);

      // By here all seventeen lookups have succeeded and the three nested bindings exist. The
      // argument order mirrors the constructor's parameter list.
      return new FragmentMeterReadingBinding((LinearLayout) rootView, ch1Const, binding_ch1Parent,
          ch2Const, binding_ch2Parent, constraint, graphBtn, inputConst, logBtn, logConst,
          mathConst, otherConst, powerBtn, powerInput, powerValue, rateConst, rateDepthBtn,
          binding_titlebar);
    }
    // Example: if ch1_const and ch1_parent are found but ch2_const is not, binding_ch1Parent has
    // already been built and is then discarded. The message names ch2_const, and no later id is
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
