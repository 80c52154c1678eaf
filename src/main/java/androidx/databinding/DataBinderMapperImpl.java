package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates; it merges the app module's mapper.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.talnoria.mobile_player.DataBinderMapperImpl());
  }
}
