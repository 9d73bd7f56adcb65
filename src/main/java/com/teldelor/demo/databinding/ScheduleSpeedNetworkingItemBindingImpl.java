/*
 * Concrete binding for the speed networking item that maps 11 slots once, at construction: slot 0
 * the root card, slot 1 the tagged header that hosts the schedule_time_container include in slot
 * 2, and slots 3 to 10 views found by id. The constructor fills the parent's fields from the slot
 * array, registers the included binding and marks everything dirty. There are no variables;
 * invalidation, pending checks, the lifecycle owner and execution all pass through to the included
 * time binding, whose whole-binding changes set this binding's dirty flag.
 */
package com.teldelor.demo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldelor.demo.BR;

@SuppressWarnings("unchecked")
public class ScheduleSpeedNetworkingItemBindingImpl extends ScheduleSpeedNetworkingItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 11 slots, matching the count given to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Parallel arrays: schedule_time_container inside slot 1 goes to slot 2 and is built from
        // R.layout.schedule_time_container.
        sIncludes.setIncludes(1, 
            new String[] {"schedule_time_container"},
            new int[] {2},
            new int[] {com.teldelor.demo.R.layout.schedule_time_container});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.teldelor.demo.R.id.titleTv, 3);
        sViewsWithIds.put(com.teldelor.demo.R.id.meetingsContainer, 4);
        sViewsWithIds.put(com.teldelor.demo.R.id.meetingsTitle, 5);
        sViewsWithIds.put(com.teldelor.demo.R.id.meetingsList, 6);
        sViewsWithIds.put(com.teldelor.demo.R.id.meetingsEmptyMessage, 7);
        sViewsWithIds.put(com.teldelor.demo.R.id.withoutMeetingsContainer, 8);
        sViewsWithIds.put(com.teldelor.demo.R.id.title, 9);
        sViewsWithIds.put(com.teldelor.demo.R.id.message, 10);
    }

    public ScheduleSpeedNetworkingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the 11-slot array unpacked by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ScheduleSpeedNetworkingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, id 0, which setContainedBinding assigns to scheduleTimeContainer
        // and onFieldChange handles as case 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[5]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[10]
            , (com.teldelor.demo.databinding.ScheduleTimeContainerBinding) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[9]
            , (com.teldelor.demo.ui.views.DefiniteTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the binding tags on the header and root card that mapBindings used to locate
        // them.
        this.headerWrapper.setTag(null);
        setContainedBinding(this.scheduleTimeContainer);
        this.sessionWrapper.setTag(null);
        setRootTag(root);
        // Runs the first full binding pass for the item and its include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-invalidate bit (flag 1) and drops any other bit.
                mDirtyFlags = 0x2L;
        }
        scheduleTimeContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the time container counts as pending for this item as well.
        if (scheduleTimeContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and ignored, since this layout declares none.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        scheduleTimeContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered; other ids request no rebind.
                return onChangeScheduleTimeContainer((com.teldelor.demo.databinding.ScheduleTimeContainerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeScheduleTimeContainer(com.teldelor.demo.databinding.ScheduleTimeContainerBinding ScheduleTimeContainer, int fieldId) {
        // A BR._all change in the time container sets flag 0x1 and returns true so that the base
        // class requests a rebind.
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
            // Cleared first so changes arriving mid-pass mark the binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(scheduleTimeContainer);
    }
    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x2; bit 0 marks an
     * included-binding change, bit 1 a full invalidate.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scheduleTimeContainer
        flag 1 (0x2L): null
    flag mapping end*/
}
