/*
 * ListView adapter for a product catalogue that also edits a shopping cart, held as a list of Cart
 * lines keyed by product code. getView fills each row with a translated price label, the image,
 * name, a localized description and the euro price. It also sets up cart controls whose add, plus,
 * minus and remove buttons reach the static addToCart and removeFromCart through listeners. Both
 * cart methods change the shared cart list in place, publish it to AppSession.instance.cart and
 * call notifyDataSetChanged, so the rows are rebuilt with the new quantities. Tapping a row's
 * header opens ProductDetailListener's dialog.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.dto.commerce.CommerceLocaleDto;
import com.jallazo.gardalandexpress.models.Cart;
import com.jallazo.gardalandexpress.models.ProductModel;
import com.jallazo.gardalandexpress.picasso.RoundedCornersTransformation;

import core.AppSession;
import app.booking.AppUtils;
import app.booking.Translator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public final class ProductAdapter extends BaseAdapter {
    public final Context context;
    public final List<ProductModel> products;
    public final List<Cart> cart;
    public final List<ProductModel> visibleProducts;
    /**
     * Set at construction. In edit mode a row shows only an add or a remove button; otherwise it
     * shows a quantity stepper once the product is in the cart.
     */
    public boolean editMode = false;

    public ProductAdapter(Context context, ArrayList<ProductModel> products, List<Cart> cart, boolean editMode) {
        this.context = context;
        // Both lists are held by reference; addToCart and removeFromCart change the cart list in
        // place.
        this.products = products;
        this.cart = cart;
        this.visibleProducts = products;
        this.editMode = editMode;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return this.products.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.products.get(position);
    }

    /**
     * Finds the line whose code equals the product's code and adds one to its quantity; if none
     * matches, a new line with quantity 1 is appended. For example, cart [A:2, B:1] with product B
     * becomes [A:2, B:2], and with product C becomes [A:2, B:1, C:1].
     */
    public static void addToCart(ProductAdapter adapter, ProductModel product) {
        boolean found = false;
        List<Cart> list = adapter.cart;
        int i = 0;
        Iterator<Cart> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getCode().equals(product.code)) {
                found = true;
                // The counter i follows the iterator, so the matched line is fetched by index, and
                // break leaves before the iterator advances again.
                list.get(i).setQuantity(list.get(i).getQuantity() + 1);
                break;
            }
            i++;
        }
        if (!found) {
            // The append happens after the loop, once the iterator is no longer in use.
            list.add(new Cart(product.code, 1));
        }
        // The session then refers to the very list this adapter edits.
        AppSession.instance.cart = list;
        adapter.notifyDataSetChanged();
    }

    /**
     * Lowers the matching line's quantity by one, or removes the line when its quantity is 1 or
     * less. A code not in the cart leaves the list unchanged. For example, [A:2] becomes [A:1] and
     * then an empty list.
     */
    public static void removeFromCart(ProductAdapter adapter, ProductModel product) {
        List<Cart> list = adapter.cart;
        int i = 0;
        Iterator<Cart> iterator = list.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Cart cart = iterator.next();
                if (cart.getCode().equals(product.code)) {
                    if (cart.getQuantity() > 1) {
                        list.get(i).setQuantity(cart.getQuantity() - 1);
                        break;
                    }
                    // Removal by index is followed straight by break, so the iterator is never
                    // advanced after the list has changed.
                    list.remove(i);
                    break;
                }
                i++;
                continue;
            }
            break;
        }
        AppSession.instance.cart = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Context context = this.context;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        } else {
            view = convertView;
        }
        // Rows index products directly, matching getCount.
        final ProductModel product = this.products.get(position);
        TextView lblPrice = view.findViewById(R.id.lbPrice);
        Translator translator = new Translator(context);
        try {
            lblPrice.setText(translator.translate("commerce", "lblPrice"));
        } catch (Exception ignored) {}

        if (product.imageUrl != null && !product.imageUrl.isEmpty()) {
            try {
                ImageView imgProduct = view.findViewById(R.id.imgProduct);
                RequestCreator pix = Picasso.get().load(product.imageUrl);
                pix.transform((new RoundedCornersTransformation()));
                pix.into(imgProduct);
            } catch (Exception ignored) { }
        }

        try {
            TextView txtName = view.findViewById(R.id.txtName);
            txtName.setText(product.name);
        } catch (Exception ignored) {}

        TextView txtDescription = view.findViewById(R.id.txtDescription);
        Collection<CommerceLocaleDto> cLocales = product.translations;
        try {
            // A null collection or one with no entries leaves the description empty; if anything
            // here throws, setText is skipped and the row keeps its previous text.
            String description2 = "";
            if (cLocales != null) {
                // Try the preferred translation, then the fallback one, then any available
                Optional<CommerceLocaleDto> item = cLocales.stream()
                        .filter(new MultiTypeFilterPredicate(0))
                        .findFirst();
                if (!item.isPresent()) {
                    item = cLocales.stream()
                            .filter(new NameRequiredPredicate(0))
                            .findFirst();
                    if (!item.isPresent()) {
                        item = cLocales.stream().findFirst();
                        if (item.isPresent()) {
                            description2 = item.get().getDescription();
                        }
                    } else {
                        description2 = item.get().getDescription();
                    }
                } else {
                    description2 = item.get().getDescription();
                }
            }

            txtDescription.setText(description2);
        } catch (Exception e) {
        }

        TextView txtPrice = view.findViewById(R.id.lbPriceValue);
        try {
            // The price goes through Float.valueOf before euro formatting; if conversion or
            // formatting throws, the previous price text stays.
            txtPrice.setText(AppUtils.euroFormat().format(Float.valueOf(product.price)));
        } catch (Exception ignored) {
        }

        try {
            TextView txtQtyCart = view.findViewById(R.id.txtQtyCart);

            LinearLayout llQty = view.findViewById(R.id.llQty);
            Button btPlus = view.findViewById(R.id.btPlus);
            Button btMinus = view.findViewById(R.id.btMinus);
            Button btAdd = view.findViewById(R.id.btAdd);
            Button btRemove = view.findViewById(R.id.btRemove);
            Space spaceXXX = view.findViewById(R.id.spaceXXX);

            // Scans the whole cart without stopping, so if a code appears twice, the quantity of
            // the last matching line is shown.
            int quantity = 0;
            boolean isInCart = false;
            for (Cart cart : this.cart) {
                if (cart.getCode().equals(product.code)) {
                    quantity = cart.getQuantity();
                    isInCart = true;
                }
            }
            // Reset first because a recycled row may still show it from an earlier bind; only edit
            // mode can make it visible again.
            btRemove.setVisibility(View.GONE);
            // Edit mode shows exactly one of add or remove. Remove goes through QtyMinusListener,
            // so it drops the line only once its quantity is 1.
            if (this.editMode) {
                spaceXXX.setVisibility(View.GONE);
                btRemove.setVisibility(isInCart ? View.VISIBLE : View.GONE);
                llQty.setVisibility(View.GONE);
                btAdd.setVisibility(isInCart ? View.GONE : View.VISIBLE);
                btAdd.setOnClickListener(new AddButtonListener(this, product));
                btRemove.setOnClickListener(new QtyMinusListener(this, product));
            } else if (isInCart) {
                llQty.setVisibility(View.VISIBLE);
                btAdd.setVisibility(View.GONE);
                txtQtyCart.setText((Integer.valueOf(quantity)).toString());
                btPlus.setOnClickListener(new QtyPlusListener(this, product));
                btMinus.setOnClickListener(new QtyMinusListener(this, product));
            } else {
                llQty.setVisibility(View.GONE);
                btAdd.setVisibility(View.VISIBLE);
                btAdd.setOnClickListener(new AddButtonListener(this, product));
            }
        } catch (Exception ignored) {
        }

        LinearLayout productLayout = view.findViewById(R.id.blockHeader);

        // Listeners are created again on every bind, so a recycled row acts on the product it now
        // shows.
        productLayout.setOnClickListener(new ProductDetailListener(this, product));
        return view;
    }
}
