package androidx.databinding;

/**
 * DataBindingUtil's static initializer does {@code new androidx.databinding.DataBinderMapperImpl()}:
 * the data binding compiler normally generates this class, with the app module's mapper added.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dralafen.pro.DataBinderMapperImpl());
    }
}
