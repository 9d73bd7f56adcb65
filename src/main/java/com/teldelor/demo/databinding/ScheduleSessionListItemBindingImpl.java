/*
 * Concrete binding for the schedule session list item that finds its views once, at construction,
 * and keeps the included schedule_container binding in step with its own state. Two static tables
 * describe 49 slots: slot 0 is the root, slot 1 the tagged buttonsWrapper that hosts the include
 * in slot 2, and slots 3 to 48 are views found by id. The constructor fills the parent's fields
 * from that array, registers the included binding, and marks everything dirty. Invalidation, the
 * pending-bindings check, the lifecycle owner and executeBindings all forward to the included
 * binding; setVariable ignores every variable, so no data of its own is bound here.
 */
package com.teldelor.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldelor.demo.BR;

@SuppressWarnings("unchecked")
public class ScheduleSessionListItemBindingImpl extends ScheduleSessionListItemBinding  {

    /**
     * Records which included layouts sit under which parent slot; mapBindings reads it when
     * building the slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 49 is the total slot count and must match the count passed to mapBindings in the
        // constructor, or slots would be missing or out of range.
        sIncludes = new ViewDataBinding.IncludedLayouts(49);
        // The three arrays are parallel: the include named schedule_container inside the view in
        // slot 1 goes to slot 2 and is built from R.layout.schedule_container.
        sIncludes.setIncludes(1, 
            new String[] {"schedule_container"},
            new int[] {2},
            new int[] {com.teldelor.demo.R.layout.schedule_container});
        // Maps each view id to its slot; slots 0 to 2 are absent because they come from the root,
        // a binding tag and the include rather than from an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.teldelor.demo.R.id.topContainer, 3);
        sViewsWithIds.put(com.teldelor.demo.R.id.imageContainer, 4);
        sViewsWithIds.put(com.teldelor.demo.R.id.logoImage, 5);
        sViewsWithIds.put(com.teldelor.demo.R.id.categoryWrapper, 6);
        sViewsWithIds.put(com.teldelor.demo.R.id.categoryTitle, 7);
        sViewsWithIds.put(com.teldelor.demo.R.id.liveCard, 8);
        sViewsWithIds.put(com.teldelor.demo.R.id.liveImage, 9);
        sViewsWithIds.put(com.teldelor.demo.R.id.llInfoBlock, 10);
        sViewsWithIds.put(com.teldelor.demo.R.id.titleStatus, 11);
        sViewsWithIds.put(com.teldelor.demo.R.id.sessionTitle, 12);
        sViewsWithIds.put(com.teldelor.demo.R.id.paidContainer, 13);
        sViewsWithIds.put(com.teldelor.demo.R.id.price, 14);
        sViewsWithIds.put(com.teldelor.demo.R.id.labelsWrapper, 15);
        sViewsWithIds.put(com.teldelor.demo.R.id.inBasketBtn, 16);
        sViewsWithIds.put(com.teldelor.demo.R.id.bookedTv, 17);
        sViewsWithIds.put(com.teldelor.demo.R.id.isOverMarker, 18);
        sViewsWithIds.put(com.teldelor.demo.R.id.basketButton, 19);
        sViewsWithIds.put(com.teldelor.demo.R.id.gotoSessionButton, 20);
        sViewsWithIds.put(com.teldelor.demo.R.id.exhibitorContainer, 21);
        sViewsWithIds.put(com.teldelor.demo.R.id.exhibitorLogoWrapper, 22);
        sViewsWithIds.put(com.teldelor.demo.R.id.exhibitorLogo, 23);
        sViewsWithIds.put(com.teldelor.demo.R.id.exhibitorTitleWrapper, 24);
        sViewsWithIds.put(com.teldelor.demo.R.id.earthImg, 25);
        sViewsWithIds.put(com.teldelor.demo.R.id.exhibitorTitleTv, 26);
        sViewsWithIds.put(com.teldelor.demo.R.id.exhibitorLocation, 27);
        sViewsWithIds.put(com.teldelor.demo.R.id.dateTitle, 28);
        sViewsWithIds.put(com.teldelor.demo.R.id.timeTitle, 29);
        sViewsWithIds.put(com.teldelor.demo.R.id.timeLocalTitle, 30);
        sViewsWithIds.put(com.teldelor.demo.R.id.dayAlertText, 31);
        sViewsWithIds.put(com.teldelor.demo.R.id.locationTitle, 32);
        sViewsWithIds.put(com.teldelor.demo.R.id.addressTitle, 33);
        sViewsWithIds.put(com.teldelor.demo.R.id.typeTitle, 34);
        sViewsWithIds.put(com.teldelor.demo.R.id.tags, 35);
        sViewsWithIds.put(com.teldelor.demo.R.id.speakersModeratorsWrapper, 36);
        sViewsWithIds.put(com.teldelor.demo.R.id.speakersContainer, 37);
        sViewsWithIds.put(com.teldelor.demo.R.id.speakersTitle, 38);
        sViewsWithIds.put(com.teldelor.demo.R.id.speakersList, 39);
        sViewsWithIds.put(com.teldelor.demo.R.id.moderatorsContainer, 40);
        sViewsWithIds.put(com.teldelor.demo.R.id.moderatorsTitle, 41);
        sViewsWithIds.put(com.teldelor.demo.R.id.moderatorsList, 42);
        sViewsWithIds.put(com.teldelor.demo.R.id.contactsContainer, 43);
        sViewsWithIds.put(com.teldelor.demo.R.id.contactsTitle, 44);
        sViewsWithIds.put(com.teldelor.demo.R.id.contactsList, 45);
        sViewsWithIds.put(com.teldelor.demo.R.id.sponsorsContainer, 46);
        sViewsWithIds.put(com.teldelor.demo.R.id.sponsorsTitle, 47);
        sViewsWithIds.put(com.teldelor.demo.R.id.sponsorsList, 48);
    }

    public ScheduleSessionListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 49-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private ScheduleSessionListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observable slot count, and slot 0 is what setContainedBinding gives
        // scheduleGroup and what onFieldChange handles as case 0. Each cast must match the view
        // type in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 1
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[33]
            , (android.widget.ImageButton) bindings[19]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[17]
            , (android.widget.FrameLayout) bindings[1]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[45]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[44]
            , (android.widget.FrameLayout) bindings[0]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[28]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[31]
            , (android.widget.ImageView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[27]
            , (com.teldelor.libraries.utils.widget.UniversalExternalImage) bindings[23]
            , (com.google.android.material.card.MaterialCardView) bindings[22]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.ImageButton) bindings[20]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[16]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[18]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.teldelor.demo.ui.views.TopIconTextView) bindings[32]
            , (com.teldelor.libraries.utils.widget.UniversalExternalImage) bindings[5]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[42]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[41]
            , (android.widget.LinearLayout) bindings[13]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[14]
            , (com.teldelor.demo.databinding.ScheduleContainerBinding) bindings[2]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[36]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[38]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[48]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[47]
            , (com.teldelor.widgets.tagsgroup.TagsGroupLayout) bindings[35]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[30]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[29]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[34]
            );
        // Clears the binding tags that let mapBindings find these two views, so the tags are free
        // for other use.
        this.buttonsWrapper.setTag(null);
        this.content.setTag(null);
        // Registers the included binding in local field 0, so its change events reach
        // onFieldChange below.
        setContainedBinding(this.scheduleGroup);
        // Stores this binding on the root so a later bind or lookup on the same root returns this
        // instance instead of building another.
        setRootTag(root);
        // Forces a first full binding pass for this item and its include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the full-invalidate bit in the mapping below; it is assigned, not
                // ORed, since everything is dirty anyway.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well because executeBindings reaches it only through
        // executeBindingsOn.
        scheduleGroup.invalidateAll();
        // Schedules a rebind on the next frame rather than binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because onChangeScheduleGroup and executeBindings write
            // mDirtyFlags in synchronized blocks too.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so callers can wait on this
        // binding alone.
        if (scheduleGroup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout: any id is accepted, the value is ignored, and true
        // is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its observers follow the same lifecycle as
        // this one.
        scheduleGroup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, scheduleGroup, is registered; any other id returns false and so
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeScheduleGroup((com.teldelor.demo.databinding.ScheduleContainerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScheduleGroup(com.teldelor.demo.databinding.ScheduleContainerBinding ScheduleGroup, int fieldId) {
        // Only the whole-binding change BR._all sets flag 0x1; other property ids return false.
        // Returning true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work, so a change that arrives during the pass sets
            // bits again and causes another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the pass just runs the included binding's
        // pending work.
        executeBindingsOn(scheduleGroup);
    }
    /**
     * Starts with every bit set; Java runs this initializer after the super constructor returns
     * and before the rest of the constructor body, so the constructor's invalidateAll then narrows
     * it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scheduleGroup
        flag 1 (0x2L): null
    flag mapping end*/
}
