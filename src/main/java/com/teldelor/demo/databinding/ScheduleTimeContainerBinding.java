/*
 * Exposes headerTime from the schedule_time_container layout, found once by id when the binding is
 * made. bind turns an already inflated view into this binding through the library's default
 * component and the layout id. With no variables in the layout, nothing is ever evaluated,
 * observed or pending.
 */
package com.teldelor.demo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldelor.demo.R;
import com.teldelor.demo.ui.views.DefiniteTextView;

/** Binds schedule_time_container, the time of a schedule item's header; it declares no variables. */
public class ScheduleTimeContainerBinding extends ViewDataBinding {
    @NonNull public final DefiniteTextView headerTime;

    public ScheduleTimeContainerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 0 says no local fields are observed, which is why onFieldChange always returns
        // false.
        super(component, root, 0);
        // The root must contain headerTime, or the field holds null.
        headerTime = root.findViewById(R.id.headerTime);
        setRootTag(root);
    }

    @NonNull
    public static ScheduleTimeContainerBinding bind(@NonNull View view) {
        return (ScheduleTimeContainerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.schedule_time_container);
    }

    @Override protected void executeBindings() {}
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Always false, because the layout declares no variables.
     */
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public void invalidateAll() {}
}
