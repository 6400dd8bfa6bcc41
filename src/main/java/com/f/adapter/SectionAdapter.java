/*
 * Keeps one ItemDelegate per enum constant. The item count is the sum of every delegate's count,
 * and the view type is the ordinal of the enum that getTypeOf returns for a position.
 */
package com.f.adapter;

import java.util.HashMap;
import java.util.Map;

public abstract class SectionAdapter<E extends Enum<E>> extends DelegateAdapter {
  public Map<E, ItemDelegate> delegates = new HashMap<>();

  @Override public int getItemCount() {
    int count = 0;
    for (ItemDelegate delegate : delegates.values()) {
      count += delegate.getCount();
    }
    return count;
  }

  @Override public int getItemViewType(int position) {
    return getTypeOf(position).ordinal();
  }

  @Override public final <T extends ItemDelegate> T getDelegate(int position) {
    return getDelegateForType(getTypeAt(position));
  }

  @Override public final int getTypePosition(int position) {
    E type = getTypeOf(position);
    int counter = -1;
    // Counts the positions from 0 through position, inclusive, whose type matches, which gives the
    // index within that type; for types A, B, A, position 2 yields 1.
    for(int index = 0; index <= position; ++index) {
      if(type == getTypeOf(index)) {
        ++counter;
      }
    }
    if(counter == -1) {
      throw new IllegalArgumentException("Invalid Argument");
    }
    return counter;
  }

  public abstract E getTypeOf(int position);
  public abstract E getTypeAt(int type);

  public final <T extends ItemDelegate> T getDelegateForType(E type) {
    return (T) delegates.get(type);
  }

  /**
   * A second put for the same type replaces the earlier delegate, because the map holds one value
   * per key.
   */
  public final void putDelegate(E type, ItemDelegate delegate) {
    delegates.put(type, delegate);
  }
}
