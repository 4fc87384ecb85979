/*
 * Holds typed references to the views of the fragment_meter_reading_test layout, so callers reach
 * them without repeated lookups. Both inflate methods inflate the layout and then pass the result
 * to bind; a view that is already inflated can go straight to bind. bind finds every required id
 * under the root and wraps the two channel sections and the title bar in their own binding
 * objects. It builds the instance only after all of that succeeds, so a constructed binding never
 * has a null field. A missing view ends construction with an exception instead.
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

/**
 * The constructor is private, so every instance comes from bind, and all fields are final and set
 * once there.
 */
public final class FragmentMeterReadingTestBinding implements ViewBinding {
  /**
   * The root stays private and is exposed through getRoot, which narrows the ViewBinding return
   * type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ch1Const;

  /**
   * This field holds the nested binding that ChildChannelBinding.bind built from the ch1_parent
   * view, not the view itself.
   */
  @NonNull
  public final ChildChannelBinding ch1Parent;

  @NonNull
  public final LinearLayout ch2Const;

  /**
   * This field holds the same kind of nested binding as ch1Parent, built from the ch2_parent view.
   */
  @NonNull
  public final ChildChannelBinding ch2Parent;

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

  @NonNull
  public final EditText powerInput;

  @NonNull
  public final TextView powerValue;

  @NonNull
  public final LinearLayout rateConst;

  @NonNull
  public final Button rateDepthBtn;

  /**
   * This field holds the ChildTitleBinding built from the titlebar view, not the raw view.
   */
  @NonNull
  public final ChildTitleBinding titlebar;

  private FragmentMeterReadingTestBinding(@NonNull LinearLayout rootView,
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

  /**
   * With no parent, the root is not attached and gets no layout parameters derived from a
   * container, so the caller must place it in a hierarchy.
   */
  @NonNull
  public static FragmentMeterReadingTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterReadingTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater derive layout parameters for the
    // root while still returning the root itself, which bind needs. Attaching afterwards keeps
    // that return value. When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_meter_reading_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are looked up among rootView's descendants in the order written, and the first absent one
   * ends the search. For example, with both ch1_const and titlebar missing, only ch1_const is
   * reported. Each typed local takes the generic return of findChildViewById, so a view of another
   * class under a listed id throws ClassCastException at assignment.
   */
  @NonNull
  public static FragmentMeterReadingTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id has to be assigned before each lookup, because the code after the block reads it to
      // name the missing view. A lookup added without updating id would report the previous id's
      // name.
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
      // The nested binding is created as soon as ch1_parent is found, before any later id is
      // checked. If a later lookup fails, this binding is simply discarded.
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

      // This point is reached only when every lookup succeeded. The cast requires the layout root
      // to be a LinearLayout, or it throws ClassCastException.
      return new FragmentMeterReadingTestBinding((LinearLayout) rootView, ch1Const,
          binding_ch1Parent, ch2Const, binding_ch2Parent, constraint, graphBtn, inputConst, logBtn,
          logConst, mathConst, otherConst, powerBtn, powerInput, powerValue, rateConst, rateDepthBtn,
          binding_titlebar);
    }
    // The id is the last one tried, which is the one found missing. Its full resource name, such
    // as "com.vellenor.curienllc:id/graph_btn", makes the message readable instead of showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
