/*
 * Holds typed references to the views of the schedule session list item layout and offers static
 * ways to get an instance for that layout. The inflate overloads build
 * R.layout.schedule_session_list_item, and the bind overloads wrap a view already inflated from
 * it. The short forms pass DataBindingUtil's default component to the long forms, which are marked
 * deprecated. The concrete subclass in this document finds each view in the inflated tree and
 * hands it to the protected constructor in field order. The fields are final and set once, so each
 * keeps pointing at the same view for the binding's lifetime.
 */
package com.teldelor.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldelor.demo.R;
import com.teldelor.demo.ui.views.DefiniteTextView;
import com.teldelor.demo.ui.views.TopIconTextView;
import com.teldelor.libraries.utils.widget.UniversalExternalImage;
import com.teldelor.widgets.tagsgroup.TagsGroupLayout;
import com.google.android.material.card.MaterialCardView;

public abstract class ScheduleSessionListItemBinding extends ViewDataBinding {
  @NonNull
  public final DefiniteTextView addressTitle;

  @NonNull
  public final ImageButton basketButton;

  @NonNull
  public final DefiniteTextView bookedTv;

  /**
   * Found by a binding tag rather than an id (bindings[1] in the implementation), and it is the
   * parent that hosts the included schedule_container layout, so scheduleGroup's views sit inside
   * it.
   */
  @NonNull
  public final FrameLayout buttonsWrapper;

  @NonNull
  public final DefiniteTextView categoryTitle;

  @NonNull
  public final FrameLayout categoryWrapper;

  @NonNull
  public final LinearLayout contactsContainer;

  @NonNull
  public final LinearLayout contactsList;

  @NonNull
  public final DefiniteTextView contactsTitle;

  /**
   * Root view of the layout; the implementation passes bindings[0], the slot mapBindings reserves
   * for the root.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final DefiniteTextView dateTitle;

  @NonNull
  public final DefiniteTextView dayAlertText;

  @NonNull
  public final ImageView earthImg;

  @NonNull
  public final ConstraintLayout exhibitorContainer;

  @NonNull
  public final DefiniteTextView exhibitorLocation;

  @NonNull
  public final UniversalExternalImage exhibitorLogo;

  @NonNull
  public final MaterialCardView exhibitorLogoWrapper;

  @NonNull
  public final DefiniteTextView exhibitorTitleTv;

  @NonNull
  public final ConstraintLayout exhibitorTitleWrapper;

  @NonNull
  public final ImageButton gotoSessionButton;

  @NonNull
  public final MaterialCardView imageContainer;

  @NonNull
  public final DefiniteTextView inBasketBtn;

  @NonNull
  public final DefiniteTextView isOverMarker;

  @NonNull
  public final FrameLayout labelsWrapper;

  @NonNull
  public final FrameLayout liveCard;

  @NonNull
  public final ImageView liveImage;

  @NonNull
  public final LinearLayout llInfoBlock;

  /**
   * Typed TopIconTextView, unlike the other text fields, so its own API is reachable here without
   * a cast.
   */
  @NonNull
  public final TopIconTextView locationTitle;

  @NonNull
  public final UniversalExternalImage logoImage;

  @NonNull
  public final LinearLayout moderatorsContainer;

  @NonNull
  public final LinearLayout moderatorsList;

  @NonNull
  public final DefiniteTextView moderatorsTitle;

  @NonNull
  public final LinearLayout paidContainer;

  @NonNull
  public final DefiniteTextView price;

  /**
   * A binding for the included schedule_container layout, not a view; the implementation registers
   * it as a contained binding, so its changes and rebinds pass through this binding.
   */
  @NonNull
  public final ScheduleContainerBinding scheduleGroup;

  @NonNull
  public final DefiniteTextView sessionTitle;

  @NonNull
  public final LinearLayout speakersContainer;

  @NonNull
  public final LinearLayout speakersList;

  @NonNull
  public final LinearLayout speakersModeratorsWrapper;

  @NonNull
  public final DefiniteTextView speakersTitle;

  @NonNull
  public final LinearLayout sponsorsContainer;

  @NonNull
  public final LinearLayout sponsorsList;

  @NonNull
  public final DefiniteTextView sponsorsTitle;

  @NonNull
  public final TagsGroupLayout tags;

  @NonNull
  public final DefiniteTextView timeLocalTitle;

  @NonNull
  public final DefiniteTextView timeTitle;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View titleStatus;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final DefiniteTextView typeTitle;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the implementation
   * passes 1, used by scheduleGroup. Each argument is stored as given, so callers must keep this
   * exact order: swapping two arguments of the same type, such as two DefiniteTextView values,
   * still compiles but wires the wrong view to the field.
   */
  protected ScheduleSessionListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DefiniteTextView addressTitle, ImageButton basketButton, DefiniteTextView bookedTv,
      FrameLayout buttonsWrapper, DefiniteTextView categoryTitle, FrameLayout categoryWrapper,
      LinearLayout contactsContainer, LinearLayout contactsList, DefiniteTextView contactsTitle,
      FrameLayout content, DefiniteTextView dateTitle, DefiniteTextView dayAlertText, ImageView earthImg,
      ConstraintLayout exhibitorContainer, DefiniteTextView exhibitorLocation,
      UniversalExternalImage exhibitorLogo, MaterialCardView exhibitorLogoWrapper,
      DefiniteTextView exhibitorTitleTv, ConstraintLayout exhibitorTitleWrapper,
      ImageButton gotoSessionButton, MaterialCardView imageContainer, DefiniteTextView inBasketBtn,
      DefiniteTextView isOverMarker, FrameLayout labelsWrapper, FrameLayout liveCard, ImageView liveImage,
      LinearLayout llInfoBlock, TopIconTextView locationTitle, UniversalExternalImage logoImage,
      LinearLayout moderatorsContainer, LinearLayout moderatorsList, DefiniteTextView moderatorsTitle,
      LinearLayout paidContainer, DefiniteTextView price, ScheduleContainerBinding scheduleGroup,
      DefiniteTextView sessionTitle, LinearLayout speakersContainer, LinearLayout speakersList,
      LinearLayout speakersModeratorsWrapper, DefiniteTextView speakersTitle,
      LinearLayout sponsorsContainer, LinearLayout sponsorsList, DefiniteTextView sponsorsTitle,
      TagsGroupLayout tags, DefiniteTextView timeLocalTitle, DefiniteTextView timeTitle, View titleStatus,
      ConstraintLayout topContainer, DefiniteTextView typeTitle) {
    // The base constructor stores the component and root and sizes the observer slots before any
    // field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTitle = addressTitle;
    this.basketButton = basketButton;
    this.bookedTv = bookedTv;
    this.buttonsWrapper = buttonsWrapper;
    this.categoryTitle = categoryTitle;
    this.categoryWrapper = categoryWrapper;
    this.contactsContainer = contactsContainer;
    this.contactsList = contactsList;
    this.contactsTitle = contactsTitle;
    this.content = content;
    this.dateTitle = dateTitle;
    this.dayAlertText = dayAlertText;
    this.earthImg = earthImg;
    this.exhibitorContainer = exhibitorContainer;
    this.exhibitorLocation = exhibitorLocation;
    this.exhibitorLogo = exhibitorLogo;
    this.exhibitorLogoWrapper = exhibitorLogoWrapper;
    this.exhibitorTitleTv = exhibitorTitleTv;
    this.exhibitorTitleWrapper = exhibitorTitleWrapper;
    this.gotoSessionButton = gotoSessionButton;
    this.imageContainer = imageContainer;
    this.inBasketBtn = inBasketBtn;
    this.isOverMarker = isOverMarker;
    this.labelsWrapper = labelsWrapper;
    this.liveCard = liveCard;
    this.liveImage = liveImage;
    this.llInfoBlock = llInfoBlock;
    this.locationTitle = locationTitle;
    this.logoImage = logoImage;
    this.moderatorsContainer = moderatorsContainer;
    this.moderatorsList = moderatorsList;
    this.moderatorsTitle = moderatorsTitle;
    this.paidContainer = paidContainer;
    this.price = price;
    this.scheduleGroup = scheduleGroup;
    this.sessionTitle = sessionTitle;
    this.speakersContainer = speakersContainer;
    this.speakersList = speakersList;
    this.speakersModeratorsWrapper = speakersModeratorsWrapper;
    this.speakersTitle = speakersTitle;
    this.sponsorsContainer = sponsorsContainer;
    this.sponsorsList = sponsorsList;
    this.sponsorsTitle = sponsorsTitle;
    this.tags = tags;
    this.timeLocalTitle = timeLocalTitle;
    this.timeTitle = timeTitle;
    this.titleStatus = titleStatus;
    this.topContainer = topContainer;
    this.typeTitle = typeTitle;
  }

  @NonNull
  public static ScheduleSessionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // view is also added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScheduleSessionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used here, so the view is not attached and receives no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScheduleSessionListItemBinding bind(@NonNull View view) {
    // The view must have been inflated from this same layout, since the lookup goes by
    // R.layout.schedule_session_list_item.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScheduleSessionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding it
    // creates for that layout id; component may be null.
    return ViewDataBinding.<ScheduleSessionListItemBinding>inflateInternal(inflater, R.layout.schedule_session_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScheduleSessionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the result stands alone until the caller
    // adds it to a container.
    return ViewDataBinding.<ScheduleSessionListItemBinding>inflateInternal(inflater, R.layout.schedule_session_list_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ScheduleSessionListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding by layout id; the cast holds only while this layout id
    // maps to a ScheduleSessionListItemBinding.
    return (ScheduleSessionListItemBinding)bind(component, view, R.layout.schedule_session_list_item);
  }
}
