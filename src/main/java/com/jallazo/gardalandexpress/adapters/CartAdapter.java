/*
 * Renders cart lines for the cart screen, joining each Cart with its ProductModel by product code
 * to show the image, name, today's date, quantity and line total. Each row's delete button gets a
 * CartItemDeleteListener, which checks readOnly and on confirmation hands off to
 * CartRemoveConfirmListener. That listener replaces products and edits carts in place, then calls
 * notifyDataSetChanged and the activity's refreshCart. hideDeleteButton only controls visibility,
 * while readOnly decides whether a tap does anything, so the two are set independently.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.Cart;
import com.jallazo.gardalandexpress.models.ProductModel;
import com.jallazo.gardalandexpress.picasso.RoundedCornersTransformation;
import com.jallazo.gardalandexpress.ui.commerce.CartActivity;

import app.booking.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class CartAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Formatted once at construction as day/month/year, so every row shows the same date for the
     * adapter's whole life.
     */
    public final String date;
    public final List<Cart> carts;
    public final CartActivity activity;
    /**
     * Not final because CartRemoveConfirmListener swaps in a freshly loaded list after a removal.
     */
    public List<ProductModel> products;
    public boolean hideDeleteButton = false;
    public boolean readOnly = false;

    @Override
    public int getCount() {
        return this.carts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.carts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(this.context).inflate(R.layout.item_cart, parent, false);
        }
        Cart cart = (Cart) this.carts.get(position);
        ProductModel product = null;
        // Linear search by code in which the first product whose code equals the cart's wins. With
        // no match, product stays null and the image block is skipped.
        Iterator it = this.products.iterator();
        while (it.hasNext()) {
            ProductModel pro = (ProductModel) it.next();
            if (pro.code.equals(cart.getCode())) {
                product = pro;
                break;
            }
        }
        // Images load through Picasso with rounded corners; a null or empty URL leaves the image
        // view as it was.
        if (product != null && !(product.imageUrl == null || product.imageUrl.isEmpty())) {
            try {
                ImageView imgProduct = v.findViewById(R.id.imgProduct);
                RequestCreator requestCreator = Picasso.get().load(product.imageUrl);
                requestCreator.transform(new RoundedCornersTransformation());
                requestCreator.into(imgProduct);
            } catch (Exception exception) {
            }
        }
        TextView textView = v.findViewById(R.id.txtName);
        // If no product matched, product.name throws here and the catch leaves the name text
        // unchanged; the price block below behaves the same way.
        try {
            textView.setText(product.name);
        } catch (Exception e) {
        }
        textView = v.findViewById(R.id.txtDate);
        try {
            textView.setText(this.date);
        } catch (Exception e) {
        }
        // Quantity is shown with a trailing "x", so quantity 3 reads "3x".
        textView = v.findViewById(R.id.lbQty);
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(Integer.valueOf(cart.getQuantity()));
            sb.append("x");
            textView.setText(sb.toString());
        } catch (Exception e2) {
        }
        textView = v.findViewById(R.id.lbPrice);
        try {
            // The total is unit price times quantity, formatted in euros for the device's locale.
            // For example, price 12.5 with quantity 3 shows 37.5.
            textView.setText(AppUtils.euroFormat().format((double) (product.price * ((float) cart.getQuantity()))));
        } catch (Exception e3) {
        }
        // The listener is attached even when the button is hidden; whether a tap deletes anything
        // is decided in CartItemDeleteListener from readOnly.
        Button btnDelete = v.findViewById(R.id.btDelete);
        try {
            int visibility;
            if (this.hideDeleteButton) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            btnDelete.setVisibility(visibility);
            btnDelete.setOnClickListener(new CartItemDeleteListener(this, cart));
        } catch (Exception e4) {
        }
        return v;
    }

    /**
     * Constructor
     */
    public CartAdapter(Context context, List<ProductModel> products, List<Cart> carts, CartActivity activity, boolean hideDeleteButton, boolean readOnly) {
        this.context = context;
        this.products = products;
        this.carts = carts;
        this.activity = activity;
        this.hideDeleteButton = hideDeleteButton;
        this.readOnly = readOnly;
        this.date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }
}
