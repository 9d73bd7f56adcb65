/*
 * Its constructor adds the app's own mapper, so the merged binding lookups reach the app's
 * layouts.
 */
package androidx.databinding;

/** The mapper that DataBindingUtil loads: the app's own, as the data binding compiler writes it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.teldelor.demo.DataBinderMapperImpl());
    }
}
