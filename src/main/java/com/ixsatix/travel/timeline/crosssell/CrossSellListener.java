package com.ixsatix.travel.timeline.crosssell;

/**
 * RecyclerView listener interface for the CrossSell list item.
 */
public abstract interface CrossSellListener
{
  /**
   * Position is the holder's layout position in the whole list, not within a section.
   */
  public abstract void onItemClick(CrossSellViewHolder holder, int position);

  public abstract boolean onItemLongClick(CrossSellViewHolder holder, int position);

  public abstract boolean onItemTouch(int position);
}
