/*
 * Supplies the horizontal supplier strip with real supplier cards followed by empty placeholder
 * cards. placeholderCount is the minimum number of items, so getItemCount returns the larger of
 * that and the number of suppliers. getItemViewType picks a card or a placeholder by position,
 * onCreateViewHolder inflates the matching layout, and only supplier cards report clicks to the
 * listener. onBindViewHolder fills supplier cards with the accent border, the background, the logo
 * and the name.
 */
package com.ixsatix.travel.contact.multi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.travel.R;
import com.ixsatix.travel.utils.ColorUtils2;
import com.ixsatix.travel.utils.DrawableHelper;
import com.dalretec.roadmap.data.contact.Supplier;

import java.util.ArrayList;

public final class SupplierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_SUPPLIER      = 0;
    private final int TYPE_PLACEHOLDER   = 1;
    private ArrayList<Supplier> suppliers;
    private Context context;
    /**
     * Minimum number of items to show; positions past the last supplier up to this count become
     * placeholders.
     */
    private int placeholderCount;
    /**
     * Called with the tapped card view; the caller resolves the position itself.
     */
    public OnSupplierClickListener listener;

    public SupplierAdapter(Context context, ArrayList<Supplier> suppliers, int placeholderCount, OnSupplierClickListener listener) {
        this.context = context;
        this.suppliers = suppliers;
        this.placeholderCount = placeholderCount;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder supplierHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than TYPE_PLACEHOLDER, including -1, gets a supplier card.
        switch (viewType) {
            case TYPE_PLACEHOLDER:
                View placeholder = inflater.inflate(R.layout.list_item_supplier_placeholder, parent, false);
                supplierHolder = new PlaceholderViewHolder(placeholder);
                break;
            //Supplier
            default:
                View v = inflater.inflate(R.layout.list_item_supplier, parent, false);
                // Only supplier cards are clickable, so placeholder positions never reach the
                // listener.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSupplierClick(v);
                    }
                });
                supplierHolder = new SupplierAdapter.SupplierViewHolder(v);
                break;
        }

        return supplierHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholders have nothing to bind; supplier cards index directly into suppliers, which
        // is valid because supplier positions come first.
        switch (holder.getItemViewType()) {
            case TYPE_PLACEHOLDER:
                break;
            default:
                SupplierViewHolder vh = (SupplierViewHolder) holder;
                Supplier supplier = suppliers.get(position);

                //Accent color
                int accentColor = ColorUtils2.resolveColor(context, R.attr.secondary);
                // The theme's secondary colour with alpha 70 out of 255 (about 27% opaque) is used
                // for the card border.
                int accentColorFaded = ColorUtils.setAlphaComponent(accentColor, 70);
                vh.border.setBackgroundColor(accentColorFaded);

                //Background
                if (TextUtils.isEmpty(supplier.backgroundImage)) {
                    vh.container.setBackgroundColor(supplier.backgroundColor);
                } else {
                    Drawable drawable = DrawableHelper.getDrawableByName(context, supplier.backgroundImage);
                    vh.background.setImageDrawable(drawable);
                }

                //Logo
                if (supplier.logo != null) {
                    Drawable drawable = DrawableHelper.getDrawableByName(context, supplier.logo);
                    // A logo name that resolves to no drawable leaves the image view unchanged.
                    if (drawable != null) {
                        vh.logo.setImageDrawable(drawable);
                    }
                }

                //Title
                vh.nameView.setText(supplier.name);
                vh.nameView.setTextColor(supplier.textColor);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the supplier count are suppliers. For example, with 2 suppliers and 4
        // slots, positions 0 and 1 are suppliers and 2 and 3 are placeholders.
        if (position >= 0 && position < suppliers.size()) {
            return TYPE_SUPPLIER;
        } else if (position >= suppliers.size() && position < placeholderCount) {
            return TYPE_PLACEHOLDER;
        }
        // Reached only for positions outside both ranges.
        return -1;
    }

    @Override
    public int getItemCount() {
        // Returns whichever is larger. For example, 2 suppliers with 4 slots gives 4 items, while
        // 6 suppliers with 4 slots gives 6 items and no placeholders.
        if (suppliers.size() > placeholderCount) {
            return suppliers.size();
        } else {
            return placeholderCount;
        }
    }

    public interface OnSupplierClickListener {
        void onSupplierClick(View view);
    }

    /**
     * Caches the views of a supplier card so that binding does not repeat the lookups.
     */
    public final class SupplierViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public View border;
        public ImageView logo;
        public ImageView background;
        public TextView nameView;

        public SupplierViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.supplier_container);
            border = itemView.findViewById(R.id.supplier_border);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            background = (ImageView) itemView.findViewById(R.id.background);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

    }

    /**
     * Holds an empty placeholder card; there is nothing to bind.
     */
    public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
