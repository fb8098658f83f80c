/*
 * Builds fixed UI lists and groups products by category. getSearchTypeList and getSettingList
 * create models with hard-coded ids and names taken from string resources.
 * getCategoryWiseProductList turns the flat product list from the API into one header product per
 * category, each carrying that category's products, for HomeFragment's adapter.
 */
package com.dalnorel.delivery.users.util;

import android.content.Context;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.model.ProductModel;
import com.dalnorel.delivery.users.model.SelectionModel;
import com.dalnorel.delivery.users.model.SettingModel;

import java.util.ArrayList;

public class Dataset {

    public static ArrayList<SelectionModel> getSearchTypeList(Context context) {
        ArrayList<SelectionModel> list = new ArrayList<>();
        SelectionModel model = new SelectionModel();
        // The order of adds sets the list order: product first, then shop. These ids are strings,
        // while the settings below use int ids.
        model.setId("1");
        model.setName(context.getResources().getString(R.string.product));
        list.add(model);
        model = new SelectionModel();
        model.setId("2");
        model.setName(context.getResources().getString(R.string.shop));
        list.add(model);
        return list;
    }

    /*
     * Return setting list
     */
    public static ArrayList<SettingModel> getSettingList(Context context) {
        ArrayList<SettingModel> list = new ArrayList<>();
        SettingModel model = new SettingModel();
        model.setId(1);
        model.setName(context.getString(R.string.share));
        model.setIcon(R.mipmap.ic_share);
        list.add(model);

        model = new SettingModel();
        model.setId(2);
        // The version label is the string resource plus the literal "1.0", not a value read from
        // the package.
        model.setName(context.getResources().getString(R.string.str_app_version) + " " + "1.0");
        model.setIcon(R.mipmap.tab_app_version_setting);
        list.add(model);

        model = new SettingModel();
        model.setId(3);
        model.setName(context.getResources().getString(R.string.str_logout));
        model.setIcon(R.mipmap.tab_logout_setting);
        list.add(model);

        return list;
    }

    /*
     * Group products by category: each header product carries its category's products
     */
    public static ArrayList<ProductModel> getCategoryWiseProductList(ArrayList<ProductModel> list) {
        ArrayList<ProductModel> headerList = new ArrayList<>();

        // isFound needs no reset before each outer pass. On the first product the header list is
        // empty, so isFound stays false and that product becomes a header. After that the inner
        // loop always runs and assigns isFound.
        boolean isFound = false;
        for (ProductModel model : list) {
            for (ProductModel headerModel : headerList) {
                // Category ids are compared ignoring case and are dereferenced, so every product
                // needs a non-null category id.
                if (headerModel.getCategory_id().equalsIgnoreCase(model.getCategory_id())) {
                    isFound = true;
                    break;
                } else {
                    isFound = false;
                }
            }

            if (!isFound) {
                // The first product seen in a category becomes its header, so headers keep the
                // order in which categories first appear.
                headerList.add(model);
            }
        }

        // Each header's productList includes the header product itself. Products A(1), B(2), C(1)
        // give A holding [A, C] and B holding [B].
        for (ProductModel model : headerList) {
            ArrayList<ProductModel> productList = new ArrayList<>();
            for (ProductModel productModel : list) {
                if (model.getCategory_id().equalsIgnoreCase(productModel.getCategory_id())) {
                    productList.add(productModel);
                }
            }
            // setProductList changes product objects taken from the input list, so the caller's
            // list shares these header instances.
            model.setProductList(productList);
        }
        return headerList;
    }

}
