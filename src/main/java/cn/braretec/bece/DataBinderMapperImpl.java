/*
 * Gives the data-binding framework the mappers of two library modules, so that bindings declared
 * in those modules can be resolved when the app runs. Only collectDependencies is overridden.
 */
package cn.braretec.bece;

import android.databinding.DataBinderMapper;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray emptyIntArray = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is rebuilt on each call, and its order is the order the two mappers are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mcxtzhang.commonadapter.DataBinderMapperImpl());
    return result;
  }

}
