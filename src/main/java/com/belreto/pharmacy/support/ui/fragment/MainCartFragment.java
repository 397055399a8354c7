/*
 * Shows the shopping cart as two lists inside one scroll view: items that can be bought, with
 * selection, quantity editing, a running total, and settle or delete actions, and items no longer
 * valid, shown read-only. Each visibility change asks the presenter to load the cart, and the
 * presenter answers through showCartList and the other show methods. Selection lives only in the
 * isSelect flag of the products the cart adapter holds. The select-all icon, the total, settlement
 * and deletion all read that flag. isEditMode decides whether the bottom button deletes or
 * settles.
 */
package com.belreto.pharmacy.support.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.PriceUtils;
import com.company.common.utils.TypeConvertUtil;
import com.company.common.utils.loader.LoaderFactory;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyFragment;
import com.belreto.pharmacy.support.mvp.contract.MainCartContract;
import com.belreto.pharmacy.support.network.bean.response.CartProductListResponse;
import com.belreto.pharmacy.support.network.bean.response.OrderConfirmResponse;
import com.belreto.pharmacy.support.network.bean.response.ProductResponse;
import com.belreto.pharmacy.support.ui.activity.OrderConfirmActivity;
import com.belreto.pharmacy.support.ui.activity.ShoppingCartActivity;
import com.belreto.pharmacy.support.ui.adapter.PharmacyQuickAdapter;
import com.belreto.pharmacy.support.ui.widget.PharmacyActionButton;
import com.belreto.pharmacy.support.ui.widget.PharmacyCartEditText;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyButton;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyEditText;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyImageView;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyRecyclerView;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyToolbar;
import com.belreto.pharmacy.support.ui.widget.status.CartEmptyStatus;
import com.belreto.pharmacy.support.utils.PharmacyStringUtils;
import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerViewAdapter;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import site.telvatix.dialog.ui.widget.BottomSheet;

public class MainCartFragment extends PharmacyFragment<MainCartContract.Presenter> implements MainCartContract.View {

	/**
	 * The bundle may carry "extra_from"; initViews uses it to decide whether the toolbar's back
	 * icon is shown.
	 */
	public static MainCartFragment newInstance(Bundle bundle) {
		MainCartFragment fragment = new MainCartFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 顶部bar
	 */
	private PharmacyToolbar toolbar;

	/**
	 * 有效商品列表
	 */
	private PharmacyRecyclerView cartRecyclerView;
	/**
	 * Holds the valid products flattened from every cart group; showCartList replaces its data on
	 * each load.
	 */
	private PharmacyQuickAdapter<ProductResponse> cartAdapter;

	/**
	 * 失效商品列表
	 */
	private LinearLayout failureLayout;
	private PharmacyRecyclerView failureRecyclerView;
	/**
	 * Raw-typed reference to an adapter built over ProductResponse rows; it only displays rows and
	 * has no click handling.
	 */
	private PharmacyQuickAdapter failureAdapter;
	private TextView clearFailureText;

	/**
	 * Hidden whenever there are no valid products, so select-all, total and the action button are
	 * reachable only with a non-empty cart list.
	 */
	private RelativeLayout bottomBar;
	private LinearLayout selectAllLayout;
	private PharmacyImageView selectAllImage;
	private TextView totalTitleText;
	private TextView totalPriceText;
	private PharmacyButton clearingButton;

	/**
	 * Starts false, so a fresh fragment settles rather than deletes. toggleEditMode flips it, and
	 * showCartList reads it to restore the toolbar and button texts after a reload.
	 */
	private boolean isEditMode = false;
	private NestedScrollView nestedScrollView;

	@Override
	public int getLayoutId() {
		return R.layout.pharmacy_fragment_main_cart;
	}

	@Override
	public void initViews() {
		findViews();

		// The back icon appears only when the arguments name ShoppingCartActivity by its simple
		// class name; missing arguments or any other value hide it.
		if (getArguments() != null && TextUtils.equals(getArguments().getString("extra_from"), ShoppingCartActivity.class.getSimpleName())) {
			toolbar.getLeftIcon().setVisibility(View.VISIBLE);
		} else {
			toolbar.getLeftIcon().setVisibility(View.GONE);
		}

		// Both adapters need the views found above, so findViews must run first.
		initCartAdapter();

		initFailureAdapter();
	}

	/**
	 * 搭建失效商品列表
	 */
	private void initFailureAdapter() {
		failureAdapter = new PharmacyQuickAdapter<ProductResponse>(R.layout.pharmacy_recycler_item_main_cart_failure, new ArrayList<ProductResponse>()) {

			@Override
			protected void convert(BaseViewHolder holder, ProductResponse item, int position) {
				LoaderFactory.getLoader().loadNet(holder.getView(R.id.iv_main_cart_failure_product_img), item.list_image_url);
				holder.setText(R.id.tv_main_cart_failure_product_title, item.product_name);
				// A non-empty activity_id marks an activity product, whose activity_price is shown
				// instead of sale_price; the same rule is used in the cart rows, the quantity
				// sheet and the total.
				if (TextUtils.isEmpty(item.activity_id)) {
					holder.setText(R.id.tv_main_cart_failure_product_price, PharmacyStringUtils.formatPriceText(item.sale_price));
				} else {
					holder.setText(R.id.tv_main_cart_failure_product_price, PharmacyStringUtils.formatPriceText(item.activity_price));
				}
			}
		};
		failureAdapter.bindToRecyclerView(failureRecyclerView);
	}

	/**
	 * 搭建有效商品列表
	 */
	@SuppressLint("CheckResult")
	private void initCartAdapter() {
		// Each row shows the product with its price and quantity controls. Taps on the reduce,
		// add, select and quantity views go to the child click listener below, and a tap elsewhere
		// on the row opens product detail.
		cartAdapter = new PharmacyQuickAdapter<ProductResponse>(R.layout.pharmacy_recycler_item_main_cart, new ArrayList<ProductResponse>()) {

			@Override
			protected void convert(BaseViewHolder holder, ProductResponse item, int position) {
				((PharmacyImageView) holder.getView(R.id.iv_main_cart_select_single)).setStatus(item.isSelect);
				((PharmacyImageView) holder.getView(R.id.iv_main_cart_reduce)).setStatus(TextUtils.equals(item.quantity, "1"));

				LoaderFactory.getLoader().loadNet(holder.getView(R.id.iv_main_cart_product_img), item.list_image_url);

				ImageView markView = holder.getView(R.id.iv_main_cart_product_mark);
				if (!TextUtils.isEmpty(item.activity_mark_image)) {
					markView.setVisibility(View.VISIBLE);
					LoaderFactory.getLoader().loadNet(holder.getView(R.id.iv_main_cart_product_mark), item.activity_mark_image);
				} else {
					markView.setVisibility(View.GONE);
				}

				holder.setText(R.id.tv_main_cart_product_title, item.product_name);

				TextView priceView = holder.getView(R.id.tv_main_cart_product_price);
				TextView oldPriceView = holder.getView(R.id.tv_main_cart_product_old_price);
				// The old price is struck through and shown only for activity products. Otherwise
				// it is INVISIBLE rather than GONE, so the row keeps its layout.
				oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
				if (!TextUtils.isEmpty(item.activity_id)) {
					priceView.setText(PharmacyStringUtils.formatPriceText(item.activity_price));
					oldPriceView.setText(PharmacyStringUtils.formatPriceText(item.sale_price));
					oldPriceView.setVisibility(View.VISIBLE);
				} else {
					priceView.setText(PharmacyStringUtils.formatPriceText(item.sale_price));
					oldPriceView.setVisibility(View.INVISIBLE);
				}

				PharmacyCartEditText quantityEdit = holder.getView(R.id.et_main_cart_num);
				quantityEdit.setText("" + item.quantity);
				// The quantity field cannot take focus, so a tap does not start inline editing.
				// The tap is delivered as a child click and opens the quantity sheet instead.
				quantityEdit.setFocusable(false);
				quantityEdit.setFocusableInTouchMode(false);

				holder.addOnClickListener(R.id.iv_main_cart_reduce);
				holder.addOnClickListener(R.id.iv_main_cart_add);
				holder.addOnClickListener(R.id.iv_main_cart_select_single);
				holder.addOnClickListener(R.id.et_main_cart_num);
			}
		};
		cartAdapter.setOnItemClickListener((adapter, view, position) -> {
			ProductResponse item = (ProductResponse) adapter.getItem(position);
			if (item != null) {
				PharmacyARouter.getInstance().getRouter()
						.build("/product/detail").withString("activityId", item.activity_id)
						.withString("partyId", item.party_id).withString("productId", item.product_id)
						.withString("type", "normal").navigation();
			}
		});
		cartAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			// Every quantity change goes through the presenter and the cart is not touched
			// directly; the result comes back in showQuantityResult.
			ProductResponse item = (ProductResponse) adapter.getData().get(position);
			if (item == null) {
				return;
			}

			if (view.getId() == R.id.iv_main_cart_reduce) {
				// Reduce is ignored at quantity 1, so the count never drops below 1 from the row.
				// For example, "3" requests 2, and "1" does nothing.
				if (TypeConvertUtil.parseInt(item.quantity) > 1) {
					presenter.updateCartItem(item.activity_id, item.party_id, item.product_id, TypeConvertUtil.parseInt(item.quantity) - 1, item);
				}
			} else if (view.getId() == R.id.iv_main_cart_add) {
				// Quantity and stock are both parsed from strings. With quantity "3" and
				// inventory_quantity "3", 3 >= 3 shows the stock toast and no request is sent.
				if (TypeConvertUtil.parseInt(item.quantity) >= TypeConvertUtil.parseInt(item.inventory_quantity)) {
					showToast("不能超过库存数量" + item.inventory_quantity);
				} else {
					presenter.updateCartItem(item.activity_id, item.party_id, item.product_id, TypeConvertUtil.parseInt(item.quantity) + 1, item);
				}
			} else if (view.getId() == R.id.iv_main_cart_select_single) {
				// Only the flag changes. notifyDataSetChanged redraws the rows and also triggers
				// the data-change stream, which refreshes the select-all icon and the total.
				item.isSelect = !item.isSelect;
				cartAdapter.notifyDataSetChanged();
			} else if (view.getId() == R.id.et_main_cart_num) {
				showBuyNowDialog(item);
			}
		});
		// dataChanges emits the adapter when subscribed and after each change notification. Every
		// setNewData or notifyDataSetChanged therefore recomputes the select-all state and the
		// total price text.
		RxRecyclerViewAdapter.dataChanges(cartAdapter).subscribe(this::updateSelectAllState);
		// The provider is true only for the last position, judged by isNotLastItem against the
		// adapter's current item count.
		cartRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getCommonActivity())
				.color(getColor(R.color.common_white))
				.size(SizeUtils.dp2px(30))
				.visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> !isNotLastItem(position, parent))
				.showLastDivider()
				.build());
		cartRecyclerView.setAdapter(cartAdapter);
	}

	/**
	 * An empty list leaves isAllSelect true, so the select-all icon reads as selected when there
	 * are no valid products.
	 */
	private void updateSelectAllState(PharmacyQuickAdapter adapter) throws Exception {
		//全选状态的修改
		boolean isAllSelect = true;
		for (ProductResponse item : (List<ProductResponse>) adapter.getData()) {
			if (!item.isSelect) {
				isAllSelect = false;
			}
		}
		selectAllImage.setStatus(isAllSelect);

		//总价
		totalPriceText.setText("￥" + getSelectedTotal());
	}

	/**
	 * For an adapter with 4 items, only position 3 returns false.
	 */
	private static boolean isNotLastItem(int position, RecyclerView parent) {
		return position != parent.getAdapter().getItemCount() - 1;
	}

	/**
	 * 购物车商品数量编辑框
	 */
	private void showBuyNowDialog(ProductResponse item) {
		// A bottom sheet for choosing an exact quantity. Its number field starts at the item's
		// current quantity, and only the confirm button sends a request to the presenter.
		final BottomSheet sheet = new BottomSheet(getCommonActivity(), R.layout.pharmacy_bottom_sheet_goods_detail_buy_now, true);

		final ImageView iconView = (ImageView) sheet.findViewById(R.id.iv_goods_detail_buy_now_icon);
		final TextView priceView = (TextView) sheet.findViewById(R.id.tv_goods_detail_buy_now_price);
		final TextView inventoryQuantityView = (TextView) sheet.findViewById(R.id.tv_goods_detail_buy_now_inventory_quantity);
		final ImageView closeImg = (ImageView) sheet.findViewById(R.id.iv_goods_detail_buy_now_close);
		final PharmacyImageView reduceImg = (PharmacyImageView) sheet.findViewById(R.id.iv_goods_detail_buy_now_reduce);
		final PharmacyEditText numEdit = (PharmacyEditText) sheet.findViewById(R.id.et_goods_detail_buy_now_num);
		final ImageView addImg = (ImageView) sheet.findViewById(R.id.iv_goods_detail_buy_now_add);
		final Button confirmBtn = (Button) sheet.findViewById(R.id.btn_goods_detail_buy_now_confirm);

		LoaderFactory.getLoader().loadNet(iconView, item.list_image_url);
		if (!TextUtils.isEmpty(item.activity_id)) {
			priceView.setText(PharmacyStringUtils.formatPriceSpanSmall(item.activity_price));
		} else {
			priceView.setText(PharmacyStringUtils.formatPriceSpanSmall(item.sale_price));
		}
		inventoryQuantityView.setText("剩余" + item.inventory_quantity);
		numEdit.setText(item.quantity);

		reduceImg.setStatus(false);
		reduceImg.setOnClickListener(v -> {
			// Reads the field, sets the reduce icon status from the value read, then decrements
			// only from 2 or more. For example, 3 gives status true and then 2, 2 gives status
			// false and then 1, and 1 changes nothing.
			int quantity = TypeConvertUtil.parseInt(numEdit.getTextString());
			if (quantity > 2) {
				reduceImg.setStatus(true);
			} else {
				reduceImg.setStatus(false);
			}

			if (quantity >= 2) {
				numEdit.setText("" + (quantity - 1));
			}
		});
		addImg.setOnClickListener(v -> {
			int quantity = TypeConvertUtil.parseInt(numEdit.getTextString());
			// Increment stops silently at 999 and shows a toast at the stock limit. With stock
			// "5", a field value of 5 shows the toast, while 4 becomes 5 and sets the reduce
			// status true.
			if (quantity < 999) {
				if (quantity < TypeConvertUtil.parseInt(item.inventory_quantity)) {
					reduceImg.setStatus(true);
					numEdit.setText("" + (quantity + 1));
				} else {
					showToast("购买数量不能超过库存" + item.inventory_quantity);
				}
			}
		});
		closeImg.setOnClickListener(v -> sheet.dismiss());
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Typed values are checked in order: empty text, then zero, then more than
				// inventory_quantity. Only a value that passes all three is sent, after which the
				// sheet closes.
				String text = numEdit.getTextString();
				if (TextUtils.isEmpty(text)) {
					showToast("请输入数量");
				} else {
					int quantity = TypeConvertUtil.parseInt(text);
					if (quantity == 0) {
						showToast("请输入大于0的数量");
					} else {
						if (quantity <= TypeConvertUtil.parseInt(item.inventory_quantity)) {
							presenter.updateCartItem(item.activity_id, item.party_id, item.product_id, quantity, item);
							sheet.dismiss();
						} else {
							showToast("购买数量不能超过库存" + item.inventory_quantity);
						}
					}
				}
			}
		});
		sheet.show();
	}

	/**
	 * Resolves every view the other methods use. It is called first in initViews, so the fields
	 * are null before that point.
	 */
	private void findViews() {
		toolbar = findView(R.id.toolbar_main_car);

		nestedScrollView = findView(R.id.nested_scroll_view_main_cart);
		cartRecyclerView = findView(R.id.rv_main_cart);

		failureLayout = findView(R.id.ll_main_cart_failure);
		failureRecyclerView = findView(R.id.rv_main_cart_failure);
		clearFailureText = findView(R.id.tv_main_cart_clear);

		bottomBar = findView(R.id.rl_main_cart_bottom);
		selectAllLayout = findView(R.id.ll_main_cart_select_all);
		totalTitleText = findView(R.id.tv_main_cart_total_title);
		selectAllImage = findView(R.id.iv_main_cart_select_all);
		totalPriceText = findView(R.id.tv_main_cart_total);
		clearingButton = findView(R.id.btn_main_cart_clearing);

		//禁用列表自身的嵌套滚动
		cartRecyclerView.setNestedScrollingEnabled(false);
		// With nested scrolling off, both lists scroll as part of the outer NestedScrollView
		// instead of on their own.
		failureRecyclerView.setNestedScrollingEnabled(false);

		// Everything starts hidden until the first showCartList decides what to display.
		hideAllContent();
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) {
		// Loads the cart on every change, whether the fragment becomes visible or hidden.
		super.onVisibilityChanged(isVisible);

		//每次状态改变都刷新数据
		presenter.loadCartList();
	}

	@Override
	public void showCartList(boolean success, CartProductListResponse data) {
		// Removes any empty-cart placeholder left over from an earlier load before the new content
		// is laid out.
		hideStatus(nestedScrollView);

		//有效的商品
		List<ProductResponse> productList = new ArrayList<>();
		// data is dereferenced only when success is true. A failed load therefore counts as an
		// empty cart and ends in the empty placeholder.
		if (success && data.data != null && !EmptyUtils.isEmpty(data.data.cartList)) {
			//遍历商品种类
			for (CartProductListResponse.DataBean.CartListBean item : data.data.cartList) {
				if (item == null) {
					continue;
				}

				//遍历同一种类的商品
				productList.addAll(item.cartPorductList);
			}
		}

		//失效的商品
		List<ProductResponse> invalidProductList = new ArrayList<>();
		if (success && data.data != null && !EmptyUtils.isEmpty(data.data.invalidCartList)) {
			invalidProductList.addAll(data.data.invalidCartList);
		}

		// The placeholder appears only when both lists are empty. Its refresh callback reloads the
		// cart through the presenter.
		if (EmptyUtils.isEmpty(productList) && EmptyUtils.isEmpty(invalidProductList)) {
			//有效商品和失效商品都为空的情况，显示空列表占位图在中央

			//隐藏底部栏
			bottomBar.setVisibility(View.GONE);

			//在整个nestedScrollView之上放上一个占位图
			showStatus(nestedScrollView, new CartEmptyStatus(getCommonActivity(), this::refresh));
		} else {
			if (!EmptyUtils.isEmpty(productList)) {
				//展示商品列表
				cartRecyclerView.setVisibility(View.VISIBLE);
				cartAdapter.setNewData(productList);

				//右上角编辑的切换
				toolbar.setRightText(isEditMode ? "完成" : "编辑");
				// Listeners and texts are set again on each load, with texts taken from
				// isEditMode, so a reload keeps the current mode.
				toolbar.setRightClickListener(this::toggleEditMode);

				//显示底部栏
				bottomBar.setVisibility(View.VISIBLE);

				//全选按钮的切换
				selectAllLayout.setOnClickListener(this::toggleSelectAll);

				//结算或者删除按钮的切换
				clearingButton.setText(isEditMode ? "删除" : "结算");
				clearingButton.setOnClickListener(this::onSettleOrDeleteClick);
			} else {
				//不展示商品列表
				cartRecyclerView.setVisibility(View.GONE);
				// The adapter is still cleared, so an emptied valid list leaves no stale items for
				// the total or for selection.
				cartAdapter.setNewData(productList);
				bottomBar.setVisibility(View.GONE);
			}

			//失效商品的情况
			if (!EmptyUtils.isEmpty(invalidProductList)) {
				//展示失效商品
				failureLayout.setVisibility(View.VISIBLE);
				failureAdapter.setNewData(invalidProductList);
				// The clear action for invalid items is wired only while invalid items are shown.
				clearFailureText.setOnClickListener(this::clearInvalidProducts);
			} else {
				//不展示失效商品的列表
				failureLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 给中间的空白布局提供刷新的功能
	 */
	private void refresh() {
		presenter.loadCartList();
	}

	/**
	 * 切换编辑模式
	 */
	private void toggleEditMode(View view) {
		// Only the toolbar text, button text and total visibility change here. The rows and their
		// selection stay as they are, so a selection carries over between modes.
		isEditMode = !isEditMode;
		if (isEditMode) {
			toolbar.setRightText("完成");
			clearingButton.setText("删除");
			totalTitleText.setVisibility(View.GONE);
			totalPriceText.setVisibility(View.GONE);
		} else {
			toolbar.setRightText("编辑");
			clearingButton.setText("结算");
			totalTitleText.setVisibility(View.VISIBLE);
			totalPriceText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 切换全选和全不选
	 */
	private void toggleSelectAll(View view) {
		//修改全选按钮的状态
		selectAllImage.toggleStatus();

		//逐个修改商品的选中状态
		for (ProductResponse item : cartAdapter.getData()) {
			// Every item copies the icon's new status. For example, if two of three items were
			// selected and the icon was off, all three become selected.
			item.isSelect = selectAllImage.getStatus();
		}

		//列表更新
		cartAdapter.notifyDataSetChanged();
	}

	/**
	 * 选中的商品进行结算或者删除
	 */
	private void onSettleOrDeleteClick(View view) {
		// Collects cart_record_id from every selected valid product; invalid products are never
		// included.
		ArrayList<String> recordIdList = new ArrayList<>();
		for (ProductResponse item : cartAdapter.getData()) {
			if (item.isSelect) {
				recordIdList.add(item.cart_record_id);
			}
		}

		if (EmptyUtils.isEmpty(recordIdList)) {
			showToast("请选择商品");
		} else {
			// In edit mode the selected records are deleted only after the confirmation dialog's
			// positive button. Otherwise they go to settlement together with the total computed
			// from the same selection.
			if (isEditMode) {
				//删除
				new PharmacyActionButton(getCommonActivity())
						.setTitle("删除")
						.setMessage("确定要删除勾选的商品？")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", view1 -> deleteSelected(recordIdList, view1))
						.show();
			} else {
				//整个结算
				presenter.submitSettlement(recordIdList, getSelectedTotal());
			}
		}
	}

	/**
	 * 删除选中的商品列表
	 */
	private void deleteSelected(ArrayList<String> recordIdList, View view) {
		// The view argument is the dialog button and is not used; the result comes back in
		// showCartDeleteResult.
		presenter.deleteCartItems(recordIdList);
	}

	/**
	 * 清空失效商品
	 */
	private void clearInvalidProducts(View view) {
		// This sends loadCartProducts to the presenter; the view gets the answer through whichever
		// show method the presenter calls.
		presenter.loadCartProducts();
	}

	@Override
	public void showQuantityResult(boolean success) {
		if (success) {
			// Re-binds every row and, through the data-change stream, recomputes the select-all
			// icon and the total. A failed update leaves the display unchanged.
			cartAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showSettlementResult(boolean success, OrderConfirmResponse data) {
		if (success) {
			Intent intent = new Intent(getCommonActivity(), OrderConfirmActivity.class);
			// The whole settlement response is passed to OrderConfirmActivity under "extra_data".
			intent.putExtra("extra_data", data);
			startActivity(intent);
		}
	}

	@Override
	public void showCartItems(boolean success, CartProductListResponse data) {
		// A failed response is ignored, so the current cart stays on screen.
		if (success) {
			//隐藏所有内容
			hideAllContent();

			//显示购物车条目
			showCartList(success, data);
		}
	}

	@Override
	public void showCartDeleteResult(boolean success, CartProductListResponse data) {
		if (success) {
			// Content is hidden first so showCartList can reveal only the sections the new data
			// fills.
			hideAllContent();

			//显示购物车条目
			showCartList(success, data);
		}
	}

	/**
	 * 将有效商品列表，失效商品列表，底部bar都隐藏起来
	 */
	private void hideAllContent() {
		// The empty-cart placeholder is not touched here; showCartList removes it through
		// hideStatus.
		cartRecyclerView.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		failureLayout.setVisibility(View.GONE);
	}

	/**
	 * 获取有效商品中选中的总价格
	 */
	private double getSelectedTotal() {
		// Prices and quantities are parsed from strings, then multiplied and added with
		// PriceUtils. For example, a selected item with sale_price "12.5" and quantity "2" plus a
		// selected activity item with activity_price "3" and quantity "1" gives 25.0 + 3.0 = 28.0.
		double selectedTotal = 0;
		for (ProductResponse item : cartAdapter.getData()) {
			if (item.isSelect) {
				//单价乘以数量后累加
				selectedTotal = PriceUtils.addPrice(selectedTotal, TextUtils.isEmpty(item.activity_id) ?
						PriceUtils.multiplyPrice(TypeConvertUtil.toDouble(item.sale_price), TypeConvertUtil.parseInt(item.quantity))
						: PriceUtils.multiplyPrice(TypeConvertUtil.toDouble(item.activity_price), TypeConvertUtil.parseInt(item.quantity)));
			}
		}
		return selectedTotal;
	}

}
