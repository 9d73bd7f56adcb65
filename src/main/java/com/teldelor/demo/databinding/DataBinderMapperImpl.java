/*
 * Maps a data-bound view to its binding class by checking both the tag on the view's root and the
 * layout id, and maps tags back to layout ids. LAYOUTS and TAGS are read as pairs by index, so
 * entry i of one belongs to entry i of the other.
 */
package com.teldelor.demo;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldelor.demo.databinding.ActivityBlockedTimeProfileBinding;
import com.teldelor.demo.databinding.ScheduleContainerBinding;
import com.teldelor.demo.databinding.ScheduleSessionListItemBindingImpl;
import com.teldelor.demo.databinding.ScheduleSpeedNetworkingItemBindingImpl;
import com.teldelor.demo.databinding.ScheduleTimeContainerBinding;

/**
 * The app's data binding mapper (in place of the compiler's output): the binding of each
 * data-bound layout, recognised by the tag that the layout's root carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Kept in the same order as TAGS, so a new layout needs its tag added at the same index.
     */
    private static final int[] LAYOUTS = {R.layout.schedule_session_list_item, R.layout.schedule_speed_networking_item,
            R.layout.schedule_container, R.layout.schedule_time_container};
    private static final String[] TAGS = {"layout/schedule_session_list_item_0", "layout/schedule_speed_networking_item_0",
            "layout/schedule_container_0", "layout/schedule_time_container_0"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // a layout of the view-binding generator carries no tag: its binding is taken by the layout's id
        if (layoutId == R.layout.activity_blocked_time_profile) return ActivityBlockedTimeProfileBinding.bind(view);
        Object tag = view.getTag();
        // Every other layout needs a tag, and a view without one fails here.
        if (tag == null) throw new RuntimeException("view must have a tag");
        // Both must match, so the right tag under another layout id falls through to the
        // exception.
        if (tag.equals(TAGS[0]) && layoutId == LAYOUTS[0]) return new ScheduleSessionListItemBindingImpl(component, view);
        if (tag.equals(TAGS[1]) && layoutId == LAYOUTS[1]) return new ScheduleSpeedNetworkingItemBindingImpl(component, view);
        if (tag.equals(TAGS[2]) && layoutId == LAYOUTS[2]) return new ScheduleContainerBinding(component, view);
        if (tag.equals(TAGS[3]) && layoutId == LAYOUTS[3]) return new ScheduleTimeContainerBinding(component, view);
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views get no binding from this mapper.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < TAGS.length; i++) if (TAGS[i].equals(tag)) return LAYOUTS[i];
        // 0 means the tag is unknown.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Every other id has no name.
        return id == BR._all ? "_all" : null;
    }
}
