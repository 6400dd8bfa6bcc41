/*
 * Routes RecyclerView view-holder creation and binding to an ItemDelegate picked by view type.
 * Subclasses supply the delegate for a type and turn an adapter position into a position within
 * that delegate's own items.
 */
package com.f.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public DelegateAdapter() {}

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemDelegate delegate = getDelegate(viewType);
    return delegate.createViewHolder(parent);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int delegatePosition = getTypePosition(position);
    ItemDelegate delegate = getDelegate(holder.getItemViewType());
    delegate.bindViewHolder(holder, delegatePosition);
  }

  public abstract <T extends ItemDelegate> T getDelegate(int position);
  public abstract int getTypePosition(int position);
}
