/*
 * Shopping cart screen. onCreate builds three sample groups holding 4, 3 and 3 rows, with every
 * flag at its false default. initView sets up the title bar and bottom bar, and then listArr goes
 * to ShoppingCartAdapter with this activity as its SetAllCallBack. Two flags track the screen
 * state: cartSetFlag switches between normal and edit mode, and selectedAllFlag mirrors the
 * select-all checkbox. Both taps forward the new state to the adapter, and the adapter reports
 * select-all changes back through allCallBack.
 */
package com.welrolio.cloud.main.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.widget.pulltorefresh.PullToRefreshListView;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.confirmorder.ConfirmOrderActivity;
import com.welrolio.cloud.utils.MenuPopupUtils;

import java.util.ArrayList;

public class ShoppingCartActivity extends BaseActivity implements ShoppingCartAdapter.SetAllCallBack {
    @BindView(R.id.search_ll)
    LinearLayout search_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.shopping_cart)
    ImageView shopping_cart;
    @BindView(R.id.shopping_cart_edit)
    TextView shopping_cart_edit;
    @BindView(R.id.shopping_cart_list)
    PullToRefreshListView shopping_cart_list;
    @BindView(R.id.selected_all_ll)
    LinearLayout selected_all_ll;
    @BindView(R.id.selected_iv)
    CheckBox selected_iv;
    @BindView(R.id.delete_tv)
    TextView delete_tv;
    @BindView(R.id.collect_tv)
    TextView collect_tv;
    @BindView(R.id.accounts_tv)
    TextView accounts_tv;
    @BindView(R.id.money_ll)
    LinearLayout money_ll;
    @BindView(R.id.muen_iv)
    ImageView muen_iv;

    /**
     * Assigned only after initView in onCreate. The listeners read it when clicked, not when they
     * are registered.
     */
    private ShoppingCartAdapter shoppingCartAdapter;

    private ArrayList<ListBean> listArr;
    /**
     * false means normal mode, with checkout and amount shown; true means edit mode, with collect
     * and delete shown.
     */
    private boolean cartSetFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shopping_cart);
        listArr = new ArrayList<>();

        // Ten rows split into groups of 4, 3 and 3. Every itemFlag, falg and editFlag starts
        // false.
        ListBeanItem listBeanItem1 = new ListBeanItem();
        ListBeanItem listBeanItem2 = new ListBeanItem();
        ListBeanItem listBeanItem3 = new ListBeanItem();
        ListBeanItem listBeanItem4 = new ListBeanItem();

        ListBeanItem listBeanItem5 = new ListBeanItem();
        ListBeanItem listBeanItem6 = new ListBeanItem();
        ListBeanItem listBeanItem7 = new ListBeanItem();

        ListBeanItem listBeanItem8 = new ListBeanItem();
        ListBeanItem listBeanItem9 = new ListBeanItem();
        ListBeanItem listBeanItem0 = new ListBeanItem();

        ArrayList<ListBeanItem> listBeanItemArr1 = new ArrayList<>();
        listBeanItemArr1.add(listBeanItem1);
        listBeanItemArr1.add(listBeanItem2);
        listBeanItemArr1.add(listBeanItem3);
        listBeanItemArr1.add(listBeanItem4);

        ArrayList<ListBeanItem> listBeanItemArr2 = new ArrayList<>();
        listBeanItemArr2.add(listBeanItem5);
        listBeanItemArr2.add(listBeanItem6);
        listBeanItemArr2.add(listBeanItem7);

        ArrayList<ListBeanItem> listBeanItemArr3 = new ArrayList<>();
        listBeanItemArr3.add(listBeanItem8);
        listBeanItemArr3.add(listBeanItem9);
        listBeanItemArr3.add(listBeanItem0);

        ListBean listBean1 = new ListBean();
        ListBean listBean2 = new ListBean();
        ListBean listBean3 = new ListBean();

        listBean1.setItem(listBeanItemArr1);
        listBean2.setItem(listBeanItemArr2);
        listBean3.setItem(listBeanItemArr3);

        listArr.add(listBean1);
        listArr.add(listBean2);
        listArr.add(listBean3);
        // initView runs before the adapter exists. It only registers listeners that use the
        // adapter later, so the order is safe.
        initView();
        shoppingCartAdapter = new ShoppingCartAdapter(this, listArr, this);

        shopping_cart_list.setAdapter(shoppingCartAdapter);
    }

    private void initView() {
        search_ll.setVisibility(View.GONE);
        title_tv.setText("购物车");
        title_tv.setVisibility(View.VISIBLE);
        shopping_cart.setVisibility(View.GONE);
        shopping_cart_edit.setVisibility(View.VISIBLE);
        shopping_cart_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First tap: the flag is false, so the label becomes the done text, collect and
                // delete appear, and checkout is hidden. Second tap reverses all of it, so each
                // tap flips between the two modes.
                if (!cartSetFlag) {
                    shopping_cart_edit.setText("完成");
                    collect_tv.setVisibility(View.VISIBLE);
                    delete_tv.setVisibility(View.VISIBLE);
                    accounts_tv.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the amount area's space, so the rest of the
                    // bottom bar does not shift in edit mode.
                    money_ll.setVisibility(View.INVISIBLE);
                    cartSetFlag = true;
                    shoppingCartAdapter.setEditFlag(true);
                } else {
                    shopping_cart_edit.setText("编辑");
                    collect_tv.setVisibility(View.GONE);
                    delete_tv.setVisibility(View.GONE);
                    accounts_tv.setVisibility(View.VISIBLE);
                    money_ll.setVisibility(View.VISIBLE);
                    cartSetFlag = false;
                    shoppingCartAdapter.setEditFlag(false);

                }

            }
        });

        selected_all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checkbox, flag and adapter change together, so tapping again always selects the
                // opposite of the last state.
                if (!selectedAllFlag) {
                    selected_iv.setChecked(true);
                    selectedAllFlag = true;
                    shoppingCartAdapter.setSelectedAll(true);
                } else {
                    selected_iv.setChecked(false);
                    selectedAllFlag = false;
                    shoppingCartAdapter.setSelectedAll(false);
                }

            }
        });

        accounts_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are attached, so the cart selection is not passed to the order screen
                // through this intent.
                Intent intent=new Intent(ShoppingCartActivity.this, ConfirmOrderActivity.class);
                startActivity(intent);
            }
        });

        muen_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the menu icon itself.
                MenuPopupUtils.showMenuPopup(ShoppingCartActivity.this,muen_iv);
            }
        });

    }

    /**
     * Declared after initView but set to false at construction, before onCreate runs. It always
     * mirrors the select-all checkbox.
     */
    private boolean selectedAllFlag = false;

    /**
     * The adapter calls this when rows change whether everything is selected. Updating the flag
     * along with the checkbox keeps the next select-all tap right. For example, if the adapter
     * reports true, the next tap takes the else branch and clears every row.
     */
    @Override
    public void allCallBack(boolean all) {
        selected_iv.setChecked(all);
        selectedAllFlag=all;
    }
}
