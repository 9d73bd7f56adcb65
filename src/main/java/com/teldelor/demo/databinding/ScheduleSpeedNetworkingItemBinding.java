/*
 * Holds typed references to the views of the speed networking schedule item layout plus the
 * binding of its included time container, and offers static ways to create it. inflate builds
 * R.layout.schedule_speed_networking_item, and bind wraps a view already inflated from it. The
 * short overloads use DataBindingUtil's default component and delegate to the deprecated ones that
 * take one explicitly. The subclass in this document supplies the views to the constructor in
 * field order.
 */
package com.teldelor.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldelor.demo.R;
import com.teldelor.demo.ui.views.DefiniteTextView;
import com.google.android.material.card.MaterialCardView;

public abstract class ScheduleSpeedNetworkingItemBinding extends ViewDataBinding {
  /**
   * Found by a binding tag (bindings[1] in the implementation) and hosts the included
   * schedule_time_container layout.
   */
  @NonNull
  public final LinearLayout headerWrapper;

  @NonNull
  public final LinearLayout meetingsContainer;

  @NonNull
  public final DefiniteTextView meetingsEmptyMessage;

  @NonNull
  public final LinearLayout meetingsList;

  @NonNull
  public final DefiniteTextView meetingsTitle;

  @NonNull
  public final DefiniteTextView message;

  /**
   * A binding for the included time layout, not a view; the implementation registers it as a
   * contained binding.
   */
  @NonNull
  public final ScheduleTimeContainerBinding scheduleTimeContainer;

  /**
   * Root of the layout, passed as bindings[0] by the implementation.
   */
  @NonNull
  public final MaterialCardView sessionWrapper;

  @NonNull
  public final DefiniteTextView title;

  @NonNull
  public final DefiniteTextView titleTv;

  @NonNull
  public final LinearLayout withoutMeetingsContainer;

  /**
   * Arguments are stored in this exact order; several share a type (LinearLayout,
   * DefiniteTextView), so a swapped pair compiles but wires the wrong view.
   */
  protected ScheduleSpeedNetworkingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout headerWrapper, LinearLayout meetingsContainer,
      DefiniteTextView meetingsEmptyMessage, LinearLayout meetingsList, DefiniteTextView meetingsTitle,
      DefiniteTextView message, ScheduleTimeContainerBinding scheduleTimeContainer,
      MaterialCardView sessionWrapper, DefiniteTextView title, DefiniteTextView titleTv,
      LinearLayout withoutMeetingsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerWrapper = headerWrapper;
    this.meetingsContainer = meetingsContainer;
    this.meetingsEmptyMessage = meetingsEmptyMessage;
    this.meetingsList = meetingsList;
    this.meetingsTitle = meetingsTitle;
    this.message = message;
    this.scheduleTimeContainer = scheduleTimeContainer;
    this.sessionWrapper = sessionWrapper;
    this.title = title;
    this.titleTv = titleTv;
    this.withoutMeetingsContainer = withoutMeetingsContainer;
  }

  @NonNull
  public static ScheduleSpeedNetworkingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is also added to root; otherwise root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScheduleSpeedNetworkingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScheduleSpeedNetworkingItemBinding bind(@NonNull View view) {
    // The view must come from schedule_speed_networking_item, the layout id used by the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScheduleSpeedNetworkingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScheduleSpeedNetworkingItemBinding>inflateInternal(inflater, R.layout.schedule_speed_networking_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScheduleSpeedNetworkingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller adds the view to a container later.
    return ViewDataBinding.<ScheduleSpeedNetworkingItemBinding>inflateInternal(inflater, R.layout.schedule_speed_networking_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ScheduleSpeedNetworkingItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only while this layout id maps to a ScheduleSpeedNetworkingItemBinding.
    return (ScheduleSpeedNetworkingItemBinding)bind(component, view, R.layout.schedule_speed_networking_item);
  }
}
