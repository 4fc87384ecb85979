/*
 * Holds typed references to the views of the fragment_update_firmware layout, so callers need not
 * look them up by id. Each inflate overload builds the view tree and hands it to bind. bind finds
 * each required child, wraps the title bar in its own ChildTitleBinding and then builds the
 * instance through the private constructor. Every field is final and set only once bind has found
 * all views. A missing view makes bind throw instead of leaving a field null.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenor.curienllc.R;

public final class FragmentUpdateFirmwareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView imageInfo;

    @NonNull
    public final CheckBox legacyModeCheckbox;

    @NonNull
    public final TextView progressInfo;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final Button start;

    /**
     * A nested binding rather than a plain view, so the title bar's own children are reached
     * through it.
     */
    @NonNull
    public final ChildTitleBinding titlebar;

    @NonNull
    public final TextView twFile;

    @NonNull
    public final TextView twLog;

    private FragmentUpdateFirmwareBinding(@NonNull LinearLayout rootView, @NonNull TextView imageInfo,
            @NonNull CheckBox legacyModeCheckbox, @NonNull TextView progressInfo, @NonNull ProgressBar progressbar,
            @NonNull Button start, @NonNull ChildTitleBinding titlebar, @NonNull TextView twFile,
            @NonNull TextView twLog) {
        this.rootView = rootView;
        this.imageInfo = imageInfo;
        this.legacyModeCheckbox = legacyModeCheckbox;
        this.progressInfo = progressInfo;
        this.progressbar = progressbar;
        this.start = start;
        this.titlebar = titlebar;
        this.twFile = twFile;
        this.twLog = twLog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpdateFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUpdateFirmwareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the returned root is the layout's own top
        // view and not the parent. Attaching is done by hand next. If attachToParent is true while
        // parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_update_firmware, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpdateFirmwareBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id;
        // Labeled block: each lookup stores its id in id before searching, so breaking out on the
        // first null leaves id naming exactly that view. Reaching the return skips the error path.
        // Example: if image_info exists but legacy_mode_checkbox does not, id holds
        // legacy_mode_checkbox's id when the break happens.
        missingId: {
            id = R.id.image_info;
            TextView imageInfo = ViewBindings.findChildViewById(rootView, id);
            if (imageInfo == null) {
                break missingId;
            }

            id = R.id.legacy_mode_checkbox;
            CheckBox legacyModeCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (legacyModeCheckbox == null) {
                break missingId;
            }

            id = R.id.progress_info;
            TextView progressInfo = ViewBindings.findChildViewById(rootView, id);
            if (progressInfo == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.start;
            Button start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.titlebar;
            View titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            // The title bar view is only checked for presence here. Its children are handled by
            // ChildTitleBinding.bind, which runs before tw_file and tw_log are even checked.
            ChildTitleBinding binding_titlebar = ChildTitleBinding.bind(titlebar);

            id = R.id.tw_file;
            TextView twFile = ViewBindings.findChildViewById(rootView, id);
            if (twFile == null) {
                break missingId;
            }

            id = R.id.tw_log;
            TextView twLog = ViewBindings.findChildViewById(rootView, id);
            if (twLog == null) {
                break missingId;
            }

            // The cast assumes the given root is a LinearLayout. Any other root type fails with
            // ClassCastException here, after all children were found.
            return new FragmentUpdateFirmwareBinding((LinearLayout) rootView, imageInfo,
                    legacyModeCheckbox, progressInfo, progressbar, start, binding_titlebar, twFile,
                    twLog);
        }
        // Turns the numeric id into its resource name so the exception message is readable. This
        // is only reached through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
