/*
 * Exposes the two views of the schedule_container layout as fields, looked up once by id when the
 * binding is made. bind wraps an already inflated view through the data binding library's default
 * component and the layout id. The layout has no variables, so the overrides below have nothing to
 * evaluate, observe or invalidate.
 */
package com.teldelor.demo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldelor.demo.R;
import com.teldelor.demo.ui.views.ScheduleButtonGroup;

/** Binds schedule_container, the schedule button of a session; it declares no variables. */
public class ScheduleContainerBinding extends ViewDataBinding {
    @NonNull public final ScheduleButtonGroup scheduleButtonGroup;
    @NonNull public final View scheduleButton;

    public ScheduleContainerBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 0 is the number of observed local fields; onFieldChange always returns false to
        // match.
        super(component, root, 0);
        // The root must hold both ids, since findViewById gives null for a missing one.
        scheduleButtonGroup = root.findViewById(R.id.scheduleButtonGroup);
        scheduleButton = root.findViewById(R.id.scheduleButton);
        // Stores this binding as the root's tag, so the library finds this binding again for the
        // same view.
        setRootTag(root);
    }

    @NonNull
    public static ScheduleContainerBinding bind(@NonNull View view) {
        return (ScheduleContainerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.schedule_container);
    }

    @Override protected void executeBindings() {}
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Always false, because no variable is accepted.
     */
    @Override public boolean setVariable(int variableId, @Nullable Object variable) { return false; }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public void invalidateAll() {}
}
