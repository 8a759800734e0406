/*
 * Lists the merchant's products and lets each product's link be shared or copied. When a
 * connection is available, onCreate asks for the product list with a GET request. The response
 * comes back through onSuccess or onFailure, which close the progress dialog and either fill the
 * list or show the error text. onSuccess also keeps the link prefix sent with the list, and the
 * adapter's buttons later join that prefix with each product's own path.
 */
package com.jaltavio.merchant.tabhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.base.Utility;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.ProductList;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ProductScreen extends BaseActivity implements ServerListener {

    RecyclerView productListView;
    ServerRequestwithHeader serverRequest;
    LoginSession loginSession;
    /**
     * Link prefix from the response, shared by every row's share and copy buttons.
     */
    String product_link_common_url = "";
    TextView errorTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.products));
        loginSession = LoginSession.getInstance(ProductScreen.this);
        serverRequest = ServerRequestwithHeader.getInstance(ProductScreen.this);
        productListView=(RecyclerView)findViewById(R.id.productListView);
        errorTextView=(TextView)findViewById(R.id.errorTextView);
        // Without a connection no request is made and no progress dialog is shown, so the list
        // stays empty behind the alert.
        if (isConnectingToInternet()) {
            HashMap<String, String> param = new HashMap<>();
            showProgressDialog();
            // Sends no parameters; the reply arrives in this activity's onSuccess or onFailure,
            // tagged with REQ_PRODUCT_LIST.
            serverRequest.createRequest(ProductScreen.this,param, RequestID.REQ_PRODUCT_LIST,"GET","","");
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(final Object result, final RequestID id) {
        hideProgressDialog();
        // The cast and the null check run before the try block, so only failures while building
        // the list are caught below.
        ProductList productList=(ProductList) result;
        if(productList!=null){
           try {
               if(productList.data!=null){
                  
                   product_link_common_url=productList.data.product_link_common_url;
                   // A null or empty product list hides the list view and shows the error text
                   // instead of an empty adapter.
                   if(productList.data.products!=null && productList.data.products.size()>0){
                       productListView.setHasFixedSize(true);
                       productListView.setLayoutManager(new LinearLayoutManager(ProductScreen.this, RecyclerView.VERTICAL, false));
                       // A new adapter is built on every success and holds the response's own list
                       // reference.
                       ProductAdapter productAdapter = new ProductAdapter(ProductScreen.this, productList.data.products);
                       productListView.setAdapter(productAdapter);
                       productAdapter.notifyDataSetChanged();
                       productListView.setVisibility(View.VISIBLE);
                       errorTextView.setVisibility(View.GONE);
                   }else{
                       productListView.setVisibility(View.GONE);
                       errorTextView.setVisibility(View.VISIBLE);
                      
                   }


               }
           }catch (Exception ex){
               hideProgressDialog();
               ex.printStackTrace();
           }
        }
    }

    @Override
    public void onFailure(final String message, final RequestID id) {
        hideProgressDialog();
        toast(message);
        // Only the error text is shown; the list's visibility is left as it was.
        errorTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds product rows from the response list; the click handlers read the activity's link
     * prefix when clicked, not when bound.
     */
    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ItemViewHolder> {

        private Activity activity;
        private ArrayList<ProductList.Products> dataArrayList;
        private LayoutInflater inflater;

        public ProductAdapter(Activity activity, ArrayList<ProductList.Products> dataArrayList) {
            this.activity = activity;
            this.dataArrayList = dataArrayList;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public ProductAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_product_list, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductAdapter.ItemViewHolder holder, final int i) {

            holder.menuNameTextView.setText(dataArrayList.get(i).product_name);
            // The price string must parse as a double; it is shown with two decimals and grouping
            // commas in English format, so "1234.5" becomes "AED 1,234.50".
            holder.menuPriceTextView.setText("AED "+String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(dataArrayList.get(i).product_price)));
            if (dataArrayList.get(i).product_image_url != null && !dataArrayList.get(i).product_image_url.isEmpty()) {
                Glide.with(activity).load(dataArrayList.get(i).product_image_url).into(holder.menuType);

            } else {
                // Clearing first cancels any Glide load still pending for a recycled holder, so an
                // earlier row's image cannot replace the placeholder.
                Glide.with(activity).clear(holder.menuType);
                holder.menuType.setImageResource(R.drawable.ic_cart_image);
            }

            // The listeners capture the position given at bind time; the link is the stored prefix
            // plus that row's product_url, so prefix "shop/" and path "item-7" give "shop/item-7".
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   
                    String product_url=product_link_common_url+dataArrayList.get(i).product_url;
                    toast("Loading...");
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,product_url);
                    // The chooser lets the user pick the app that receives the link as plain text.
                    startActivity(Intent.createChooser(sendIntent,"Share link!"));
                }
            });
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String product_url=product_link_common_url+dataArrayList.get(i).product_url;
                    Utility.copyToClipBoard(product_url,ProductScreen.this);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataArrayList.size();
        }

        /**
         * Item ids are just positions, so an id follows the slot, not the product.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the row's views, looked up once per created row so that binding does not search
         * the layout again.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {

            private ImageView menuType;
            private TextView menuNameTextView;
            private TextView menuPriceTextView;
            private TextView addButton;
            private TextView copyButton;
            public ItemViewHolder(View view) {
                super(view);
                menuType = (ImageView) view.findViewById(R.id.menuType);
                menuNameTextView = (TextView) view.findViewById(R.id.menuNameTextView);
                menuPriceTextView = (TextView) view.findViewById(R.id.menuPriceTextView);
                addButton=(TextView) view.findViewById(R.id.addButton);
                copyButton=(TextView) view.findViewById(R.id.copyButton);

            }
        }
    }
}
