/*
 * Supplies a caller-chosen number of identical image-divider rows to the shared DelegateAdapter.
 * count is the row count, and each row is the inflated image-divider layout with nothing to bind.
 */
package com.ixsatix.travel.timeline.divider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.travel.AppResources;
import com.f.adapter.ItemDelegate;
import com.f.adapter.DelegateAdapter;

/**
 * RecyclerView empty adapter to manage the content for the Divider Image list item.
 */
public final class DividerImageAdapter extends ItemDelegate<RecyclerView.ViewHolder>
{
    /**
     * Starts at 0, so this section has no rows until a caller sets it.
     */
    public int count;

    private Context context;
    private DelegateAdapter wrapper;

    public DividerImageAdapter(DelegateAdapter wrapper, Context context)
    {
        super(wrapper);
        this.wrapper = wrapper;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return this.count;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.list_item_divider_image, parent, false);
        // RecyclerView.ViewHolder is abstract, so an anonymous subclass wraps the inflated
        // image-divider view.
        return new RecyclerView.ViewHolder(view)
        {
            @Override
            public String toString()
            {
                return super.toString();
            }
        };
    }

    /**
     * Left empty because the image-divider layout shows no per-row data.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
    }
}
