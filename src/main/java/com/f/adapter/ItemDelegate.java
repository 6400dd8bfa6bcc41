/*
 * Handles one kind of RecyclerView item: it reports its item count, creates its view holders and
 * binds one at a position local to that kind.
 */
package com.f.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class ItemDelegate<T extends RecyclerView.ViewHolder> {
  private DelegateAdapter adapter;

  public ItemDelegate(DelegateAdapter adapter) {
    this.adapter = adapter;
  }

  public abstract int getCount();

  public abstract T createViewHolder(ViewGroup parent);

  public abstract void bindViewHolder(T holder, int position);
}
