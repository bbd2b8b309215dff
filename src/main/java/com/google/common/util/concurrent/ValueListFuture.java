package com.google.common.util.concurrent;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.AggregateFuture;

import java.util.Collections;
import java.util.List;

@GwtCompatible(emulated = true)
public abstract class ValueListFuture<V, C> extends AggregateFuture<V, C> {
  private List<ValueHolder<V>> values;

  public ValueListFuture(
          ImmutableCollection<? extends ListenableFuture<? extends V>> futures, boolean allMustSucceed) {
    super(futures, allMustSucceed, true);

    List<ValueHolder<V>> values =
        futures.isEmpty()
            ? ImmutableList.<ValueHolder<V>>of()
            : Lists.<ValueHolder<V>>newArrayListWithCapacity(futures.size());
    for (int i = 0; i < futures.size(); ++i) {
      values.add(null);
    }
    this.values = values;
  }

  @Override
  public final void handleAllCompleted() {
    List<ValueHolder<V>> localValues = values;
    if (localValues != null) {
      set(combine(localValues));
    }
  }

  @Override
  public void releaseResources(ReleaseResourcesReason reason) {
    super.releaseResources(reason);
    values = null;
  }

  @Override
  public final void collectOneValue(int index, V returnedValue) {
    List<ValueHolder<V>> localValues = values;
    if (localValues != null) {
      localValues.set(index, new ValueHolder<V>(returnedValue));
    }
  }

  public abstract C combine(List<ValueHolder<V>> values);

  public static final class ValueHolder<V> {
    public V value;

    public ValueHolder(V value) {
      this.value = value;
    }
  }

  public static final class ListCollector<V> extends ValueListFuture<V, List<V>> {
    public ListCollector(
        ImmutableCollection<? extends ListenableFuture<? extends V>> futures, boolean allMustSucceed) {

      super(futures, allMustSucceed);
      init();
    }

    @Override
    public List<V> combine(List<ValueHolder<V>> values) {
      List<V> result = Lists.newArrayListWithCapacity(values.size());
      for (ValueHolder<V> element : values) {
        result.add(element != null ? element.value : null);
      }
      return Collections.unmodifiableList(result);
    }
  }
}
