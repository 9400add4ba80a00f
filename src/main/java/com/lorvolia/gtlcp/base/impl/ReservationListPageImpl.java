/*
 * Shows the signed-in user's reservation orders as a paged list loaded from the server, with
 * filters for type, status and free text, and per-row actions to cancel, confirm or withdraw a
 * cancellation. The constructor finds the views, attaches listeners and loads page 1. Every reload
 * (filter toggle, popup dismissal, pull-to-refresh, refreshData or a successful row action) sets
 * mPageNum to 1 and refresh to true before calling getOrderList; load-more is the one path that
 * increments mPageNum and sets refresh to false. getOrderList builds its request body from the
 * shared fields applyStatus, applyType and searchInfo, then either replaces or extends the
 * adapter's rows depending on refresh. The three filter popups all reuse the popupWindow field,
 * and each row action posts to its own endpoint and reloads page 1 on success.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.ReservationRecordAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.OrderBillInfo;
import com.lorvolia.gtlcp.bean.OrderBillList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.customview.ClearEditText;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * A BasePage whose layout id comes from setContentView. All list, paging and filter state lives in
 * the instance fields below, which UI listeners and HTTP callbacks read and write alike.
 */
public class ReservationListPageImpl extends BasePage {
    /**
     * Backs mYCRefreshView. getOrderList clears it in replace mode and appends rows to it, and the
     * row click handler reads rows back by position through getAllData.
     */
    ReservationRecordAdapter adapter;
    ImageView reservation_back_iv;
    /**
     * Hidden while the type or status popup is open and made visible again by each popup's dismiss
     * listener.
     */
    RelativeLayout banner_ads_tip_layout;
    RelativeLayout reservation_top_layout;
    /**
     * Anchor view: the type and status popups drop down below this strip.
     */
    LinearLayout reservation_shaixuan_layout;
    YCRefreshView mYCRefreshView;
    /**
     * Host Activity, used for inflating, resources and dialogs. It is cast to
     * FreightTransportActivity on pull-to-refresh and in refreshData, so the page must be created
     * with that Activity or those casts throw ClassCastException.
     */
    Activity context;
    LinearLayout searchLayout;
    /**
     * Anchor under which the search popup drops down.
     */
    View view_pop;
    /**
     * Page number counted from 1 and sent as currentPage. Every reload resets it to 1, load-more
     * increments it, and a failed load-more decrements it again. Example: the page stands at 2,
     * load-more asks for 3, the request fails, the counter returns to 2, and the next load-more
     * asks for 3 again.
     */
    int mPageNum = 1;
    /**
     * True means the next response replaces the list and ends the swipe indicator. False means the
     * response is appended and a loading dialog is shown instead; onLoadMore is the only place
     * that sets it to false.
     */
    Boolean refresh = true;
    /**
     * Free-text filter sent as commonValue. It starts empty, is sent as is, and is overwritten
     * with the search box text each time the search popup is dismissed.
     */
    String searchInfo = "";
    /**
     * Status filter sent as applyStatus. It is "" when no filter is set, otherwise "5", "2", "1"
     * or "12" as chosen in the status popup, whose dismiss listener maps each code to the header
     * label.
     */
    String applyStatus = "";
    /**
     * Type filter sent as applyType. It is "" when no filter is set, otherwise "01", "02", "03",
     * "04" or "06" as chosen in the type popup.
     */
    String applyType = "";
    /**
     * Reassigned by each show*Pop method. The close, cancel and confirm listeners call dismiss on
     * whatever window this field holds when they run.
     */
    PopupWindow popupWindow;
    /**
     * Header label for the type filter; the type popup's dismiss listener rewrites its text.
     */
    TextView type_shaixuan_tv;
    /**
     * Header label for the status filter; the status popup's dismiss listener rewrites its text.
     */
    TextView status_shaixuan_tv;

    /**
     * Static reference to the newest page. Each construction overwrites it at the end of the
     * constructor.
     */
    public static ReservationListPageImpl instance;


    /**
     * initView runs before instance is assigned, so the first list request is started while
     * instance still points at the previous page, or is null if none was built.
     */
    public ReservationListPageImpl(Activity context) {
        super(context);
        this.context = context;
        initView();
        instance = this;
    }

    @Override
    public Object setContentView() {
        // Layout resource returned as this page's content. initView looks its child views up in
        // the inherited view field.
        return R.layout.reservationlist_page_layout;
    }

    /**
     * Left empty: all setup runs from the constructor through initView.
     */
    @Override
    public void init() {

    }

    /**
     * Looks up the views, attaches the click, refresh, load-more and row listeners, configures the
     * RecyclerView, and finally issues the first request. That request runs with mPageNum 1 and
     * refresh true, so it shows no loading dialog.
     */
    public void initView() {
        reservation_back_iv = view.findViewById(R.id.reservation_back_iv);
        banner_ads_tip_layout = view.findViewById(R.id.banner_ads_tip_layout);
        reservation_top_layout = view.findViewById(R.id.reservation_top_layout);
        reservation_shaixuan_layout = view.findViewById(R.id.reservation_shaixuan_layout);
        mYCRefreshView = view.findViewById(R.id.reservation_ycRefreshView);
        view_pop = view.findViewById(R.id.view_pop);
        searchLayout = view.findViewById(R.id.reservation_search_layout);
        type_shaixuan_tv = view.findViewById(R.id.type_shaixuan_tv);
        status_shaixuan_tv = view.findViewById(R.id.status_shaixuan_tv);

        // The back icon closes the whole host Activity, not just this page.
        reservation_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.finish();
            }
        });

        // Opening the search popup does not reload the list itself; the reload happens when the
        // popup is dismissed.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchPop();
            }
        });

        // Both filter popups anchor under the same filter strip and replace popupWindow.
        type_shaixuan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypePop(reservation_shaixuan_layout);
            }
        });

        status_shaixuan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStatusPop(reservation_shaixuan_layout);
            }
        });

        // Vertical list with a gray divider drawn between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine recycleViewItemLine = new RecycleViewItemLine(context, 0, 10, context.getResources().getColor(R.color.gray));
        mYCRefreshView.addItemDecoration(recycleViewItemLine);
        mYCRefreshView.setLayoutManager(linearLayoutManager);

        adapter = new ReservationRecordAdapter(context);
        mYCRefreshView.setAdapter(adapter);

        // Pull-to-refresh reloads page 1 in replace mode; getOrderList stops the spinner when the
        // response arrives. It also asks the host Activity to reload its counts through
        // getUserCount.
        mYCRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                refresh = true;
                getOrderList();

                ((FreightTransportActivity)context).getUserCount();
            }
        });

        // Shown by the refresh view when the adapter has no rows, for example after a replace-mode
        // response with an empty list.
        mYCRefreshView.setEmptyView(R.layout.empty_view_layout);

        // Fires when the view_more footer is reached and requests the next page in append mode.
        // getOrderList calls pauseMore when a page holds fewer than 10 rows, which stops this from
        // being triggered again for that list.
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNum++;
                refresh = false;
                getOrderList();
            }
        });

        // Chooses an action from the tapped row's applyStatus and applyType. Status "1" or "2"
        // offers a cancel confirmation for types "01", "03" and "04", and an agree/refuse dialog
        // for types "02", "05" and "06". Status "3" offers withdrawing a cancellation, and status
        // "4" offers agreeing to a cancellation. Any other status, or any other type under status
        // "1" or "2", does nothing.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // position indexes the adapter's full data list. The cast assumes every row is an
                // OrderBillInfo, and both codes are compared with equals on the returned values,
                // so they must not be null.
                OrderBillInfo orderBillInfo = (OrderBillInfo) adapter.getAllData().get(position);
                if (orderBillInfo.getApplyStatus().equals("1")||orderBillInfo.getApplyStatus().equals("2")) {//待确认或待认证
                    if (orderBillInfo.getApplyType().equals("01") || orderBillInfo.getApplyType().equals("04") || orderBillInfo.getApplyType().equals("03")) {//01抢单，04扫码，03竞价
                        // Only the confirm button acts, and it calls cancleOrder; the cancel
                        // listener is deliberately empty, so declining just closes the popup.
                        new XPopup.Builder(context)
                                .asConfirm("提示", "确认取消该预约单？", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        cancleOrder(orderBillInfo.getOrderId());
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                })
                                .show();
                    } else if (orderBillInfo.getApplyType().equals("02") || orderBillInfo.getApplyType().equals("05") || orderBillInfo.getApplyType().equals("06")) {//02叫车，06派车

                        // Three-button dialog. The negative button "取消" only closes it. The
                        // positive button "拒绝" (refuse) closes it and calls cancleOrder, so
                        // refusing goes through the same cancel endpoint as a plain cancellation.
                        // The neutral button "同意" (agree) calls sureOrder and then closes.
                        new AlertDialog.Builder(context).setTitle("货主叫车").setMessage("同意或拒绝拉运该货源")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                cancleOrder(orderBillInfo.getOrderId());
                            }
                        })
                                .setNeutralButton("同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        sureOrder(orderBillInfo.getOrderId());
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();
                    }
                }

                // This is a separate if rather than an else-if, but the status codes are distinct
                // strings, so at most one branch runs per tap. Status "3" leads to
                // giveUpCancleOrder, which posts to the waiver endpoint.
                if (orderBillInfo.getApplyStatus().equals("3")) {
                    new XPopup.Builder(context)
                            .asConfirm("提示", "确认放弃取消该预约单？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    giveUpCancleOrder(orderBillInfo.getOrderId());
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            })
                            .show();
                }

                // Status "4" confirms through the same cancleOrder call used for plain
                // cancellation.
                if (orderBillInfo.getApplyStatus().equals("4")) {
                    new XPopup.Builder(context)
                            .asConfirm("提示", "确认同意取消该预约单？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    cancleOrder(orderBillInfo.getOrderId());
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            })
                            .show();
                }
            }
        });

        getOrderList();
    }

    /**
     * Public reload with the same effect as a pull-to-refresh: page 1 in replace mode plus the
     * host's getUserCount.
     */
    public void refreshData() {
        mPageNum = 1;
        refresh = true;
        getOrderList();

        ((FreightTransportActivity)context).getUserCount();
    }

    /**
     * Opens the status filter popup below view. Each of its four options toggles: tapping the
     * highlighted option clears applyStatus and all highlights, while tapping another option
     * highlights it alone and stores its code. Either way page 1 reloads at once. Dismissing the
     * popup updates the header label, shows the banner again and reloads page 1 a second time, so
     * one pick followed by closing sends two requests.
     */
    private void showStatusPop(View view) {
        View view1 = context.getLayoutInflater().inflate(R.layout.order_status_pop, null);
        // The final true makes the window focusable, and the width matches the parent.
        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The banner stays hidden while the popup is open; the dismiss listener restores it.
        banner_ads_tip_layout.setVisibility(View.GONE);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        TextView order_status_yirenzheng_tv = view1.findViewById(R.id.order_status_yirenzheng_tv);
        TextView order_status_dairenzheng_tv = view1.findViewById(R.id.order_status_dairenzheng_tv);
        TextView order_status_daiqueren_tv = view1.findViewById(R.id.order_status_daiqueren_tv);
        TextView order_status_quxiao_tv = view1.findViewById(R.id.order_status_quxiao_tv);

        // Before the listeners are attached, the option matching the current applyStatus is drawn
        // orange so a reopened popup shows the active filter. This block covers "5" (已认证); the
        // blocks below cover "2", "1" and "12" in turn.
        if (applyStatus.equals("5")){
            order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.orange));
            order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

            order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
        }

        // Toggle for "5". Example: with applyStatus "5", a tap sets it to "" and greys every
        // option. With applyStatus "2", a tap sets it to "5" and highlights only this option.
        order_status_yirenzheng_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyStatus.equals("5")){
                    order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyStatus = "";
                }else{
                    order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.orange));
                    order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

                    order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyStatus = "5";
                }

                // Reloads page 1 in replace mode right away, without waiting for the popup to
                // close.
                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });

        // Pre-highlight for "2" (待认证).
        if (applyStatus.equals("2")){
            order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.orange));
            order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

            order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
        }

        // Toggle for "2", following the same pattern as the "5" option.
        order_status_dairenzheng_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyStatus.equals("2")){
                    order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyStatus = "";
                }else{
                    order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.orange));
                    order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

                    order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyStatus = "2";
                }
                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });

        // Pre-highlight for "1" (待确认).
        if (applyStatus.equals("1")){
            order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.orange));
            order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

            order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
        }

        // Toggle for "1".
        order_status_daiqueren_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyStatus.equals("1")){
                    order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyStatus = "";
                }else{
                    order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.orange));
                    order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

                    order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyStatus = "1";
                }
                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });

        // Pre-highlight for "12" (已取消).
        if (applyStatus.equals("12")){
            order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.orange));
            order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }

        // Toggle for "12".
        order_status_quxiao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyStatus.equals("12")){
                    order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyStatus = "";
                }else{
                    order_status_yirenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_yirenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_dairenzheng_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_dairenzheng_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_daiqueren_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_status_daiqueren_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_status_quxiao_tv.setTextColor(context.getResources().getColor(R.color.orange));
                    order_status_quxiao_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

                    applyStatus = "12";
                }
                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });


        // Maps applyStatus back to the header text; "" restores the default "预约单状态". A code
        // outside the five listed leaves the label unchanged. The listener then shows the banner
        // and reloads page 1 in replace mode.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (applyStatus.equals("")){
                    status_shaixuan_tv.setText("预约单状态");
                }else if (applyStatus.equals("2")){
                    status_shaixuan_tv.setText("待认证");
                }else if (applyStatus.equals("5")){
                    status_shaixuan_tv.setText("已认证");
                }else if (applyStatus.equals("1")){
                    status_shaixuan_tv.setText("待确认");
                }else if (applyStatus.equals("12")){
                    status_shaixuan_tv.setText("已取消");
                }

                banner_ads_tip_layout.setVisibility(View.VISIBLE);

                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });

        // Clears the status filter before dismissing, so the dismiss listener shows the default
        // label and reloads without a status filter.
        TextView order_status_close_tv = view1.findViewById(R.id.order_status_close_tv);
        order_status_close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyStatus = "";
                popupWindow.dismiss();
            }
        });

        // Drops the popup down directly under the filter strip passed in as view.
        popupWindow.showAsDropDown(view);
    }

    /**
     * Type filter popup, built the same way as the status popup but with five options toggling
     * applyType between "" and "01", "02", "06", "04" or "03". It has no option for "05", although
     * the row click handler accepts that type.
     */
    private void showTypePop(View view) {
        View view1 = context.getLayoutInflater().inflate(R.layout.order_type_pop_layout, null);
        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        banner_ads_tip_layout.setVisibility(View.GONE);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        TextView select_goods_pop_qiangdan_tv = view1.findViewById(R.id.select_goods_pop_qiangdan_tv);
        TextView order_type_jiaoche_tv = view1.findViewById(R.id.order_type_jiaoche_tv);
        TextView order_type_paiche_tv = view1.findViewById(R.id.order_type_paiche_tv);
        TextView order_type_saoma_tv = view1.findViewById(R.id.order_type_saoma_tv);
        TextView order_type_jingjia_tv = view1.findViewById(R.id.order_type_jingjia_tv);

        // Pre-highlight for "01" (抢单) when the popup opens with that filter active.
        if (applyType.equals("01")){
            select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.orange));
            select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

            order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
        }

        // Toggle for "01". Example: with applyType "01", a tap sets it to ""; with any other
        // value, it sets "01" and greys the other four options. Page 1 then reloads at once.
        select_goods_pop_qiangdan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyType.equals("01")){
                    select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyType = "";
                }else{
                    select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.orange));
                    select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

                    order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyType = "01";
                }
                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });

        // Pre-highlight for "02" (叫车).
        if (applyType.equals("02")){
            select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.orange));
            order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

            order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
        }

        // Toggle for "02".
        order_type_jiaoche_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyType.equals("02")){
                    select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyType = "";
                }else{
                    select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.orange));
                    order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

                    order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyType = "02";
                }
                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });

        // Pre-highlight for "06" (派车).
        if (applyType.equals("06")){
            select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.orange));
            order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

            order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
        }

        // Toggle for "06".
        order_type_paiche_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyType.equals("06")){
                    select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyType = "";
                }else{
                    select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.orange));
                    order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

                    order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyType = "06";
                }
                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });

        // Pre-highlight for "04" (扫码).
        if (applyType.equals("04")){
            select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.orange));
            order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

            order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
        }

        // Toggle for "04".
        order_type_saoma_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyType.equals("04")){
                    select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyType = "";
                }else{
                    select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.orange));
                    order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

                    order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyType = "04";
                }
                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });

        // Pre-highlight for "03" (竞价).
        if (applyType.equals("03")){
            select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

            order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.orange));
            order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }

        // Toggle for "03".
        order_type_jingjia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (applyType.equals("03")){
                    select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    applyType = "";
                }else{
                    select_goods_pop_qiangdan_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    select_goods_pop_qiangdan_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jiaoche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_jiaoche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_paiche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_paiche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_saoma_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                    order_type_saoma_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                    order_type_jingjia_tv.setTextColor(context.getResources().getColor(R.color.orange));
                    order_type_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));

                    applyType = "03";
                }
                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });

        // Clears the type filter before dismissing, so the header shows "预约类型" and the reload runs
        // without a type filter.
        TextView order_type_close_tv = view1.findViewById(R.id.order_type_close_tv);
        order_type_close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyType = "";
                popupWindow.dismiss();
            }
        });

        // Maps applyType to the header text, restores the banner and reloads page 1. A code other
        // than the six handled leaves the label as it was.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (applyType.equals("")){
                    type_shaixuan_tv.setText("预约类型");
                }else if (applyType.equals("01")){
                    type_shaixuan_tv.setText("抢单");
                }else if (applyType.equals("02")){
                    type_shaixuan_tv.setText("叫车");
                }else if (applyType.equals("03")){
                    type_shaixuan_tv.setText("竞价");
                }else if (applyType.equals("04")){
                    type_shaixuan_tv.setText("扫码");
                }else if (applyType.equals("06")){
                    type_shaixuan_tv.setText("派车");
                }
                banner_ads_tip_layout.setVisibility(View.VISIBLE);
                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });

        int[] position = new int[2];
        view.getLocationOnScreen(position);
        // Drops the popup down under the filter strip, just as the status popup does.
        popupWindow.showAsDropDown(view);
    }

    /**
     * Text search popup anchored under view_pop. Its buttons only dismiss it; the dismiss listener
     * applies the search.
     */
    private void showSearchPop() {
        View view = context.getLayoutInflater().inflate(R.layout.goods_search_pop, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ImageView cancelIv = view.findViewById(R.id.goods_search_pop_cancle_iv);
        ClearEditText editText = view.findViewById(R.id.goods_search_pop_clearEditText);
        TextView sureTv = view.findViewById(R.id.goods_search_pop_sure_tv);
        // Prefills the box with the current search when Utils.isBlank reports it as not blank, so
        // reopening the popup shows the active term.
        if (!Utils.isBlank(searchInfo)) {
            editText.setText(searchInfo);
        }
        // The cancel icon dismisses the popup like the confirm text does, so the dismiss listener
        // still copies whatever is typed into searchInfo.
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // The confirm text only dismisses the popup; the dismiss listener reads the box.
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindow.dismiss();
            }
        });
        // Runs however the popup closes. It stores the box text, which may be empty and so clears
        // the search, then reloads page 1 in replace mode.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                searchInfo = editText.getText().toString();
                mPageNum = 1;
                refresh = true;
                getOrderList();
            }
        });

        // Anchored under view_pop rather than under the filter strip the other two popups use.
        popupWindow.showAsDropDown(view_pop);
    }

    /**
     * Posts the current filters and page to findAllNew. On a replace-mode success it swaps the
     * whole list; on an append-mode success it adds rows at the end. A short page pauses
     * load-more. Failures stop the spinner or roll mPageNum back and show the error as a toast.
     */
    private void getOrderList() {
        // The loading dialog appears only for load-more; replace-mode reloads show no dialog.
        if (!refresh) {
            showLoading("请求中");
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The request differs by role. A user whose roleId contains "R03" sends vehicleId from
            // ModelConstant.vehicleUserId with userType "03". Any other user sends userType "02"
            // with their own userId as vehicleUserId.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
                jsonObject.put("vehicleId", ModelConstant.vehicleUserId);
                jsonObject.put("userType", "03");
            }else{
                jsonObject.put("userType", "02");
                jsonObject.put("vehicleUserId", LatteApplication.instance.getCurrentUser().getUserId());
            }
            // Empty filters are still sent, as empty strings.
            jsonObject.put("applyStatus", applyStatus);
            jsonObject.put("commonValue", searchInfo);
            jsonObject.put("applyType",applyType);//抢单01，叫车02，派车06
            // Page and page size are sent as strings. The page size of 10 matches the "fewer than
            // 10 rows" check in onSucced.
            jsonObject.put("currentPage", String.valueOf(mPageNum));
            jsonObject.put("showCount", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/orderBill/findAllNew", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String throwable) {
                // In replace mode the spinner is stopped and the list kept. In append mode the
                // page counter goes back one, so the same page is requested on the next load-more.
                if (refresh) {
                    mYCRefreshView.setRefreshing(false);
                } else {
                    mPageNum--;
                }
                // Called in both modes; it pairs with showLoading, which only load-more calls.
                hideLoading();
                DialogUtils.showToastShort(context, throwable);
            }

            @Override
            public void onSucced(String s) {
                hideLoading();
                // The spinner is stopped before parsing, so it ends even when the body carries an
                // error code or fails to parse.
                if (refresh) {
                    mYCRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject1 = new JSONObject(s);
                    String status = jsonObject1.getString("resultCode");
                    // This endpoint signals success with resultCode "0" and an error text in
                    // resultMsg. The three action methods instead check status "200" and read
                    // message.
                    if (status.equals("0")) {
                        OrderBillList orderBillList = new Gson().fromJson(s, OrderBillList.class);
                        // Replace mode empties the adapter before adding, so a reload with a new
                        // filter shows only the new results.
                        if (refresh) {
                            adapter.clear();
                        }
                        for (int i = 0; i < orderBillList.getList().size(); i++) {
                            adapter.add(orderBillList.getList().get(i));
                        }

                        // A page with fewer than 10 rows is treated as the last one. Example: 7
                        // rows returned, so pauseMore is called. When exactly 10 rows arrive, the
                        // next load-more returns the short or empty page that stops it.
                        if (orderBillList.getList().size() < 10) {
                            adapter.pauseMore();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // The server's resultMsg is appended to a fixed failure prefix.
                        DialogUtils.showToast(context, "获取预约单列表失败，" + jsonObject1.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    // Thrown when the body is not JSON or lacks resultCode; the toast shows a
                    // fixed parse-error message.
                    e.printStackTrace();
                    DialogUtils.showToast(context, "获取预约单列表,json解析错误");
                }
            }
        });
    }

    /**
     * Posts a cancellation for one order bill; this is also the path for refusing a call (拒绝) and
     * for agreeing to a requested cancellation (status "4"). The body always sends userType "02"
     * and an empty vehicleId, whatever the user's role, unlike getOrderList.
     */
    private void cancleOrder(String orderBillId) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderBillId", orderBillId);

            User user = LatteApplication.instance.getCurrentUser();
            jsonObject.put("userId", user.getUserId());
            jsonObject.put("userType", "02");
            jsonObject.put("vehicleId", "");
            jsonObject.put("userAccount", user.getUserAccount());
            // The device id from Utils.getDeviceId travels under the key "id".
            jsonObject.put("id", Utils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/orderBill/orderBillCancleByVehicle", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String throwable) {
                // On transport failure the loading dialog is closed and the error shown; the list
                // is not reloaded.
                hideLoading();
                DialogUtils.showToastShort(context, throwable);
            }

            @Override
            public void onSucced(String jsonObject) {
                // The dialog is closed before parsing, so it never stays up even if parsing
                // throws.
                hideLoading();
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject);
                    String status = jsonObject1.getString("status");
                    // Success here is status "200", with the error text under message.
                    if (status.equals("200")) {
                        // Reloads page 1 in replace mode so the row shows its new status.
                        refresh = true;
                        mPageNum = 1;
                        getOrderList();
                        DialogUtils.showToast(context, "请求成功");

                    } else {
                        DialogUtils.showToast(context, jsonObject1.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Withdraws a pending cancellation (rows with status "3") through doWaiverCancelByVehicle. It
     * uses the same body and response handling as cancleOrder.
     */
    private void giveUpCancleOrder(String orderBillId) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderBillId", orderBillId);

            User user = LatteApplication.instance.getCurrentUser();
            jsonObject.put("userId", user.getUserId());
            jsonObject.put("userType", "02");
            jsonObject.put("vehicleId", "");
            jsonObject.put("userAccount", user.getUserAccount());
            jsonObject.put("id", Utils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same result contract as cancleOrder: status "200" means success, otherwise message holds
        // the error text.
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/orderBill/doWaiverCancelByVehicle", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String throwable) {
                hideLoading();
                DialogUtils.showToastShort(context, throwable);
            }

            @Override
            public void onSucced(String jsonObject) {
                hideLoading();
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject);
                    String status = jsonObject1.getString("status");
                    // On success, reloads page 1 in replace mode and shows a success toast.
                    if (status.equals("200")) {
                        refresh = true;
                        mPageNum = 1;
                        getOrderList();
                        DialogUtils.showToast(context, "请求成功");

                    } else {
                        DialogUtils.showToast(context, jsonObject1.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Accepts a called or dispatched order (the "同意" button) through orderBillConfirm. It uses the
     * same body fields and status/message handling as cancleOrder.
     */
    private void sureOrder(String orderBillId) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderBillId", orderBillId);

            User user = LatteApplication.instance.getCurrentUser();
            jsonObject.put("userId", user.getUserId());
            jsonObject.put("userType", "02");
            jsonObject.put("vehicleId", "");
            jsonObject.put("userAccount", user.getUserAccount());
            // Device id under "id", as in the other two action requests.
            jsonObject.put("id", Utils.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/orderBill/orderBillConfirm", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String throwable) {
                hideLoading();
                DialogUtils.showToastShort(context, throwable);
            }

            @Override
            public void onSucced(String jsonObject) {
                hideLoading();
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject);
                    String status = jsonObject1.getString("status");
                    // On success, reloads page 1 in replace mode so the confirmed row shows its
                    // new status.
                    if (status.equals("200")) {
                        refresh = true;
                        mPageNum = 1;
                        getOrderList();
                        DialogUtils.showToast(context, "请求成功");
                    } else {
                        DialogUtils.showToast(context, jsonObject1.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
