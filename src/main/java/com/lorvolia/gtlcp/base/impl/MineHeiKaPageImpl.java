/*
 * Builds the "mine" page: a user header with credit score, bonus points, coupon count and a rating
 * bar, cash and consumer balances, three fixed icon grids, and a server-driven menu list. The
 * constructor runs init(), which binds every widget and registers this object as the click
 * listener for all header views. When the user is logged in, init() starts several independent
 * HTTP calls whose callbacks fill the header and pick a dark or light theme through
 * setTopBackColor. Clicks on protected entries first pass checkUserAduitStatus, which shows a
 * login prompt, a toast or a dialog and returns false when any gate fails. The server menu, when
 * it loads, replaces the fixed grids; when it fails, the grids stay visible.
 */
package com.lorvolia.gtlcp.base.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MineHiekaCenterAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.UseInfo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.db.UserDriverLicense;
import com.lorvolia.gtlcp.db.UserRegisterBean;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.CreditActivity;
import com.lorvolia.gtlcp.ui.activity.FundsTransfeFirstrActivity;
import com.lorvolia.gtlcp.ui.activity.ImprovementPersonInfoActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralShopActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MemberCenterActivity;
import com.lorvolia.gtlcp.ui.activity.MessageActivity;
import com.lorvolia.gtlcp.ui.activity.MineEvaluateActivity;
import com.lorvolia.gtlcp.ui.activity.MineYouhuiQuanActivity;
import com.lorvolia.gtlcp.ui.activity.RefundActivity;
import com.lorvolia.gtlcp.ui.activity.TradeActivity;
import com.lorvolia.gtlcp.ui.activity.WithdrawalsFirstActivity;
import com.lorvolia.gtlcp.ui.customview.DragFloatActionButton;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.ui.webView.UserWebView;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.SharedPreferencesUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * One page object acts as both the view holder and the View.OnClickListener for every clickable
 * header view, so onClick dispatches on the clicked view's id.
 */
public class MineHeiKaPageImpl extends BasePage implements View.OnClickListener {

    /**
     * Container of the three fixed grids; getUserCenterMenu shows it whenever the server menu
     * cannot be shown and hides it once the menu list is filled.
     */
    LinearLayout gird_layout;///gridview占位 用
    RelativeLayout mine_heika_page_layout, mine_heika_top_layout, mine_refund_layout;
    LinearLayout mine_cash_layout, mine_cosumer_layout;
    TextView mine_task_tv;
    String webImageUrl;
    /**
     * Points at the most recently built page; the logout confirmation callback resets the balance
     * and name display through this reference rather than through the enclosing instance.
     */
    public static MineHeiKaPageImpl instance;
    TextView xiaofei_tv, cash_tv;
    ImageView mine_page_heika_message_iv;
    RatingBar ratingbar_mine_heika;
    /**
     * Last comment score from getUserScore, kept so setTopBackColor(true) can reapply it to the
     * rating bar after a theme switch.
     */
    Float ratingCount = 0.0f;
    TextView mine_heika_jifen_tv_desc, mine_heika_youhuiquan_tv_desc, mine_heika_zhengxin_tv_desc;
    TextView mine_page_heika_message_tv, mine_heika_jifen_tv, mine_heika_youhuiquan_tv, mine_heika_zhengxin_tv;
    ImageView mine_heika_pingjia_iv, mine_heika_page_quanyi_iv;
    LinearLayout mine_heika_pingjia_layout, mine_page_heika_message_layout;
    RelativeLayout huiyuan_quanyi_layout;
    TextView mine_heika_page_name_tv, mine_heika_page_mobile_tv, mine_heika_page_lv_tv;
    CircleImageView mine_page_heika_headIv;
    TextView mingxi_tv;
    User user;
    UserRegisterBean userRegisterBean;
    YCRefreshView mine_hieka_ycRefreshView;
    MineHiekaCenterAdapter centerAdapter;
    DragFloatActionButton mine_heika_page_kefu_action_btn;
    Button mine_page_exit_current_account_btn, tixian_btn, xiaofei_btn;
    String userMarket, userScore, completeUserMaterialVo, userStr;
    /**
     * Unfinished-task count as text, shown in the badge on the "我的任务" grid cell; it stays "0"
     * until getMineTask succeeds.
     */
    String taskIndex = "0";
    GridView mine_page_heika_gridview_fuwu;//服务
    GridView mine_page_heika_gridview_tuijian;//推荐
    GridView mine_page_heika_gridview_gongju;//工具
    GridAdapter fuwuAdapter;
    TuiJianGridAdapter tuijianAdapter;
    GongjuGridAdapter gongjuAdapter;

    public MineHeiKaPageImpl(Activity context) {
        super(context);
        this.context = context;
        this.instance = this;
        init();
    }

    /**
     * Labels for the three grids; each label array is parallel to the class array and picture
     * array of the same group, so an index picks the label, target and icon of one cell and the
     * arrays must keep equal length and order.
     */
    public static String[] fuwuListStr = {"商城订单", "煤炭订单", "支付凭证", "支付订单", "资金归集", "积分商城", "优惠券", "我的任务"};
    public static String[] tuijianListStr = {"能量树", "黑金卡"};
    public static String[] gongjuListStr = {"帮助中心", "设置", "关于我们"};

    /**
     * Click targets per cell: onGridItemClick opens entries that start with "http" in a web view
     * and treats the rest as activity names passed to goToActivity.
     */
    public static String[] fuwuListClassStr = {"ProductOrderListActivity","CoalOrderListActivity","PaymentVoucherRecordActivity","OilWeiBaoPayOrderActivity","FundCollectionActivity","IntegralShopActivity","MineYouhuiQuanActivity", ModelConstant.TASK_URL};
    public static String[] tuijianListClassStr = {ModelConstant.NENG_LIANG_SHU_URL, "BlackCardDetailActivity"};
    public static String[] gongjuListClassStr = {ModelConstant.HELP_CENTER_URL, "SettingActivity", "AboutActivity"};

    /**
     * Corner badge icons for the recommended grid, read by position; only as many entries are used
     * as tuijianListStr has, so the last two are never read.
     */
    int[] tuijianListSmallPic = {R.mipmap.hot_icon, R.mipmap.new_icon,R.mipmap.new_icon,R.mipmap.new_icon};
    int[] fuwuListPic = {R.mipmap.shangcheng, R.mipmap.meitan, R.mipmap.pingzheng, R.mipmap.mine_pay_scan_icon,R.mipmap.zijinguiji, R.mipmap.jifen, R.mipmap.youhuiquan, R.mipmap.renwu};
    int[] tuijianListPic = {R.mipmap.nenglliangshu, R.mipmap.heika};
    int[] gongjuListPic = {R.mipmap.mine_help_icon, R.mipmap.shezhi, R.mipmap.guanyuwomen};

    /**
     * Adapter for the service grid, sized by fuwuListStr; it reads taskIndex on every getView, so
     * notifyDataSetChanged after a task fetch is enough to refresh the badge.
     */
    class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fuwuListStr.length;
        }

        @Override
        public Object getItem(int position) {
            return fuwuListStr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View com, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();

            LayoutInflater factory = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = factory.inflate(R.layout.mine_heika_gridview_layout,
                    null);

            holder.iv = (AppCompatImageView) convertView.findViewById(R.id.img);
            holder.tv = (TextView) convertView.findViewById(R.id.img_desc);
            holder.mine_heika_gridview_item_tip_tv = (TextView) convertView.findViewById(R.id.mine_heika_gridview_item_tip_tv);

            convertView.setTag(holder);
            // The badge starts hidden and is shown only for the "我的任务" cell, matched by label
            // text, so renaming that label also removes its badge.
            holder.mine_heika_gridview_item_tip_tv.setVisibility(View.GONE);

            if (fuwuListStr[position].equals("我的任务")) {
                holder.mine_heika_gridview_item_tip_tv.setVisibility(View.VISIBLE);
            }
            // Every cell's badge text is set to the task count, but only the visible one on the
            // task cell is seen.
            holder.mine_heika_gridview_item_tip_tv.setText(taskIndex + "");

            holder.iv.setBackgroundResource(fuwuListPic[position]);
            holder.tv.setText(fuwuListStr[position]);

            return convertView;

        }

        class ViewHolder {
            AppCompatImageView iv;
            TextView tv, mine_heika_gridview_item_tip_tv;
        }
    }

    /**
     * Adapter for the recommended grid; each cell always shows a small corner badge picked from
     * tuijianListSmallPic at the same index.
     */
    class TuiJianGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tuijianListStr.length;
        }

        @Override
        public Object getItem(int position) {
            return tuijianListStr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View com, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();

            LayoutInflater factory = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = factory.inflate(R.layout.mine_heika_gridview_layout,
                    null);

            holder.iv = (AppCompatImageView) convertView.findViewById(R.id.img);
            holder.tv = (TextView) convertView.findViewById(R.id.img_desc);
            holder.mine_heika_gridview_item_tip_iv = (ImageView) convertView.findViewById(R.id.mine_heika_gridview_item_tip_iv);
            convertView.setTag(holder);
            holder.mine_heika_gridview_item_tip_iv.setVisibility(View.VISIBLE);
            // getDrawable here resolves the badge resource by position, so tuijianListSmallPic
            // needs at least as many entries as tuijianListStr.
            holder.mine_heika_gridview_item_tip_iv.setBackground(context.getResources().getDrawable(tuijianListSmallPic[position]));

            holder.iv.setBackgroundResource(tuijianListPic[position]);
            holder.tv.setText(tuijianListStr[position]);

            return convertView;

        }

        class ViewHolder {
            AppCompatImageView iv;
            ImageView mine_heika_gridview_item_tip_iv;
            TextView tv;
        }
    }

    /**
     * Adapter for the tools grid; cells have only an icon and a label, no badge.
     */
    class GongjuGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gongjuListStr.length;
        }

        @Override
        public Object getItem(int position) {
            return gongjuListStr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View com, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();

            LayoutInflater factory = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = factory.inflate(R.layout.mine_heika_gridview_layout,
                    null);

            holder.iv = (AppCompatImageView) convertView.findViewById(R.id.img);
            holder.tv = (TextView) convertView.findViewById(R.id.img_desc);
            convertView.setTag(holder);

            holder.iv.setBackgroundResource(gongjuListPic[position]);
            holder.tv.setText(gongjuListStr[position]);

            return convertView;

        }

        class ViewHolder {
            AppCompatImageView iv;
            TextView tv;
        }
    }

    /**
     * Returns the layout resource id that the base page uses for this page's content view.
     */
    @Override
    public Object setContentView() {
        return R.layout.mine_page_layout_heika;
    }

    /**
     * Binds widgets, wires click handlers and adapters, then starts the data loads; the loads come
     * last because their callbacks write into the widgets bound above.
     */
    @Override
    public void init() {
        gird_layout = (LinearLayout) view.findViewById(R.id.gird_layout);
        mine_heika_page_kefu_action_btn = (DragFloatActionButton) view.findViewById(R.id.mine_heika_page_kefu_action_btn);
        mine_hieka_ycRefreshView = (YCRefreshView) view.findViewById(R.id.mine_hieka_ycRefreshView);
        mine_page_heika_gridview_gongju =(GridView) view.findViewById(R.id.mine_page_heika_gridview_gongju);
        mine_page_heika_gridview_fuwu = (GridView) view.findViewById(R.id.mine_page_heika_gridview_fuwu);
        mine_page_heika_gridview_tuijian = (GridView) view.findViewById(R.id.mine_page_heika_gridview_tuijian);
        mine_page_heika_message_iv = (ImageView) view.findViewById(R.id.mine_page_heika_message_iv);
        mine_heika_page_quanyi_iv = (ImageView) view.findViewById(R.id.mine_heika_page_quanyi_iv);
        mine_heika_pingjia_iv = (ImageView) view.findViewById(R.id.mine_heika_pingjia_iv);
        mine_page_heika_message_tv = (TextView) view.findViewById(R.id.mine_page_heika_message_tv);
        mine_heika_jifen_tv_desc = (TextView) view.findViewById(R.id.mine_heika_jifen_tv_desc);
        mine_heika_youhuiquan_tv_desc = (TextView) view.findViewById(R.id.mine_heika_youhuiquan_tv_desc);
        mine_heika_zhengxin_tv_desc = (TextView) view.findViewById(R.id.mine_heika_zhengxin_tv_desc);
        mine_heika_page_layout = (RelativeLayout) view.findViewById(R.id.mine_heika_page_layout);
        mine_heika_top_layout = (RelativeLayout) view.findViewById(R.id.mine_heika_top_layout);
        mine_page_exit_current_account_btn = (Button) view.findViewById(R.id.mine_page_exit_current_account_btn);
        mine_refund_layout = (RelativeLayout) view.findViewById(R.id.mine_refund_layout);
        ratingbar_mine_heika = (RatingBar) view.findViewById(R.id.ratingbar_mine_heika);
        xiaofei_tv = (TextView) view.findViewById(R.id.xiaofei_tv);
        cash_tv = (TextView) view.findViewById(R.id.cash_tv);
        mingxi_tv = (TextView) view.findViewById(R.id.mingxi_tv);
        mine_heika_zhengxin_tv = (TextView) view.findViewById(R.id.mine_heika_zhengxin_tv);
        mine_heika_youhuiquan_tv = (TextView) view.findViewById(R.id.mine_heika_youhuiquan_tv);
        mine_heika_jifen_tv = (TextView) view.findViewById(R.id.mine_heika_jifen_tv);
        mine_heika_page_name_tv = (TextView) view.findViewById(R.id.mine_heika_page_name_tv);
        mine_heika_page_mobile_tv = (TextView) view.findViewById(R.id.mine_heika_page_mobile_tv);
        mine_heika_page_lv_tv = (TextView) view.findViewById(R.id.mine_heika_page_lv_tv);
        tixian_btn = (Button) view.findViewById(R.id.tixian_btn);
        xiaofei_btn = (Button) view.findViewById(R.id.xiaofei_btn);
        huiyuan_quanyi_layout = (RelativeLayout) view.findViewById(R.id.huiyuan_quanyi_layout);
        mine_page_heika_message_layout = (LinearLayout) view.findViewById(R.id.mine_page_heika_message_layout);
        mine_heika_pingjia_layout = (LinearLayout) view.findViewById(R.id.mine_heika_pingjia_layout);
        mine_cosumer_layout = (LinearLayout) view.findViewById(R.id.mine_cosumer_layout);
        mine_cash_layout = (LinearLayout) view.findViewById(R.id.mine_cash_layout);
        mine_task_tv = (TextView) view.findViewById(R.id.mine_task_tv);
        mine_page_heika_headIv = (CircleImageView) view.findViewById(R.id.mine_page_heika_headIv);

        // Every view registered here is routed to onClick in this class; a view added to the
        // layout must also be registered here and given a case in onClick.
        mine_cash_layout.setOnClickListener(this);
        mine_heika_pingjia_iv.setOnClickListener(this);
        mine_cosumer_layout.setOnClickListener(this);
        mine_page_heika_headIv.setOnClickListener(this);
        mingxi_tv.setOnClickListener(this);
        mine_heika_zhengxin_tv.setOnClickListener(this);
        mine_heika_youhuiquan_tv.setOnClickListener(this);
        mine_heika_jifen_tv.setOnClickListener(this);
        tixian_btn.setOnClickListener(this);
        xiaofei_btn.setOnClickListener(this);
        huiyuan_quanyi_layout.setOnClickListener(this);
        mine_page_heika_message_layout.setOnClickListener(this);
        mine_heika_pingjia_layout.setOnClickListener(this);
        mine_heika_page_kefu_action_btn.setOnClickListener(this);
        mine_refund_layout.setOnClickListener(this);
        mine_page_exit_current_account_btn.setOnClickListener(this);

        // Adapters are attached before the item listeners, and both before any network callback
        // can call fuwuAdapter.notifyDataSetChanged.
        initGridView();
        setGridClickListener();

        // Sets up the server menu list with a vertical layout and a gray divider decoration; its
        // adapter starts empty and is filled by getUserCenterMenu.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine line = new RecycleViewItemLine(context, 0, 20, context.getResources().getColor(R.color.gray));
        mine_hieka_ycRefreshView.addItemDecoration(line);

        mine_hieka_ycRefreshView.setLayoutManager(manager);
        centerAdapter = new MineHiekaCenterAdapter(context);
        mine_hieka_ycRefreshView.setAdapter(centerAdapter);

        // Logged-in users get the logout label and the user-specific fetches; logged-out users get
        // the light theme and a login label, and none of those fetches run.
        if (LatteApplication.instance.isLogin()) {
            mine_page_exit_current_account_btn.setText("退出登录");
            // findLast returns the newest stored row, or null when the table is empty.
            user = DataSupport.findLast(User.class);
            userRegisterBean = DataSupport.findLast(UserRegisterBean.class);
            // The account info request only runs when both local user tables have a row; the
            // score, task and black-card requests run regardless.
            if (user != null && userRegisterBean != null) {
                getUserAccountInfo();
            }
            getUserScore();
            getMineTask();
            getUserBlackCardList();
        } else {
            // With no user, the light theme is applied directly because getUserBlackCardList,
            // which would otherwise choose it, is not called.
            setTopBackColor(false);
            mine_page_exit_current_account_btn.setText("登录");
        }
        // The menu request is sent for logged-in and logged-out users alike, so the menu can
        // replace the grids either way.
        getUserCenterMenu();
    }

    /**
     * Each grid maps its clicked position to the same index in its target array and hands the
     * string to onGridItemClick, which decides between a web page, an activity, or a prompt.
     */
    private void setGridClickListener() {
        mine_page_heika_gridview_fuwu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemClick(fuwuListClassStr[position]);
            }
        });

        mine_page_heika_gridview_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemClick(tuijianListClassStr[position]);
            }
        });

        mine_page_heika_gridview_gongju.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemClick(gongjuListClassStr[position]);
            }
        });
    }

    /**
     * Creates one adapter per grid and attaches it; the service adapter is kept in a field so
     * getMineTask can refresh it later.
     */
    private void initGridView() {
        fuwuAdapter = new MineHeiKaPageImpl.GridAdapter();
        tuijianAdapter = new MineHeiKaPageImpl.TuiJianGridAdapter();
        gongjuAdapter = new MineHeiKaPageImpl.GongjuGridAdapter();
        mine_page_heika_gridview_fuwu.setAdapter(fuwuAdapter);
        mine_page_heika_gridview_tuijian.setAdapter(tuijianAdapter);
        mine_page_heika_gridview_gongju.setAdapter(gongjuAdapter);
    }

    /**
     * true applies the dark theme (black page, header background image, white message icon, gold
     * text, floating service button shown, evaluation icon shown instead of the evaluation row);
     * false applies the light theme with white backgrounds and dark gray text.
     */
    public void setTopBackColor(Boolean isContainNXS) {
        if (isContainNXS) {
            mine_heika_page_kefu_action_btn.setVisibility(View.VISIBLE);
            mine_heika_pingjia_iv.setVisibility(View.VISIBLE);
            mine_heika_pingjia_layout.setVisibility(View.GONE);
            mine_heika_page_layout.setBackgroundColor(context.getResources().getColor(R.color.black));
            mine_heika_top_layout.setBackground(context.getResources().getDrawable(R.mipmap.mine_heika_back));
            mine_page_heika_message_iv.setBackground(context.getResources().getDrawable(R.mipmap.message_white));
            mine_heika_jifen_tv_desc.setTextColor(context.getResources().getColor(R.color.color_eccf97));
            mine_heika_youhuiquan_tv_desc.setTextColor(context.getResources().getColor(R.color.color_eccf97));
            mine_heika_zhengxin_tv_desc.setTextColor(context.getResources().getColor(R.color.color_eccf97));
            mine_heika_jifen_tv.setTextColor(context.getResources().getColor(R.color.color_eccf97));
            mine_heika_youhuiquan_tv.setTextColor(context.getResources().getColor(R.color.color_eccf97));
            mine_heika_zhengxin_tv.setTextColor(context.getResources().getColor(R.color.color_eccf97));
            mine_heika_page_name_tv.setTextColor(context.getResources().getColor(R.color.color_eccf97));
            mine_heika_page_mobile_tv.setTextColor(context.getResources().getColor(R.color.color_eccf97));
            mine_heika_page_lv_tv.setTextColor(context.getResources().getColor(R.color.color_eccf97));
            mine_heika_page_name_tv.setTextColor(context.getResources().getColor(R.color.color_eccf97));

            // The rating is reapplied only in the dark branch, using the cached score from
            // getUserScore.
            ratingbar_mine_heika.setRating(ratingCount);
        } else {
            // The light branch hides the floating service button and swaps the evaluation icon
            // back to the evaluation row; it leaves the rating bar as it was.
            mine_heika_page_kefu_action_btn.setVisibility(View.GONE);
            mine_page_heika_message_iv.setBackground(context.getResources().getDrawable(R.mipmap.message_icon));
            mine_heika_pingjia_iv.setVisibility(View.GONE);
            mine_heika_pingjia_layout.setVisibility(View.VISIBLE);
            mine_heika_top_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            mine_heika_page_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            mine_heika_jifen_tv_desc.setTextColor(context.getResources().getColor(R.color.color3333));
            mine_heika_youhuiquan_tv_desc.setTextColor(context.getResources().getColor(R.color.color3333));
            mine_heika_zhengxin_tv_desc.setTextColor(context.getResources().getColor(R.color.color3333));
            mine_heika_jifen_tv.setTextColor(context.getResources().getColor(R.color.color3333));
            mine_heika_youhuiquan_tv.setTextColor(context.getResources().getColor(R.color.color3333));
            mine_heika_zhengxin_tv.setTextColor(context.getResources().getColor(R.color.color3333));
            mine_heika_page_name_tv.setTextColor(context.getResources().getColor(R.color.color3333));
            mine_heika_page_mobile_tv.setTextColor(context.getResources().getColor(R.color.color3333));
            mine_heika_page_lv_tv.setTextColor(context.getResources().getColor(R.color.color3333));
            mine_heika_page_name_tv.setTextColor(context.getResources().getColor(R.color.color3333));
        }
    }

    /**
     * Fills the credit, points and coupon texts, loads the avatar from the locally stored material
     * record, then sets the name and mobile lines from the current user.
     */
    public void setUserInfo(String zhengxinStr, String jifen, String youhuiquanStr) {
        mine_heika_zhengxin_tv.setText(zhengxinStr);
        mine_heika_jifen_tv.setText(jifen);
        // The coupon count gets a "张" suffix, so "3" is shown as "3张"; the other two values are
        // shown as given.
        mine_heika_youhuiquan_tv.setText(youhuiquanStr + "张");

        // Reads the newest stored material row; getUserAccountInfo calls this method before saving
        // the fresh row, so the avatar here comes from whatever row was stored earlier.
        CompleteUserMaterialVo materialVo = DataSupport.findLast(CompleteUserMaterialVo.class);
        // The default head icon is set first so it stays in place when no stored URL exists or the
        // remote load does not complete.
        mine_page_heika_headIv.setImageResource(R.mipmap.head_icon);
        if (materialVo != null && materialVo.getWebImgUrl() != null) {
            ImageLoader.getInstance().displayImage(materialVo.getWebImgUrl() + materialVo.getUserIcons(), mine_page_heika_headIv);
        }

        // Any exception while reading the current user, such as a missing user or role id, is
        // caught here, leaving the name and mobile texts unchanged.
        try {
            // R03 accounts show the account name instead of the mobile number
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                mine_heika_page_mobile_tv.setText("");
                mine_heika_page_name_tv.setText(LatteApplication.instance.getCurrentUser().getUserAccount());
            } else {
                mine_heika_page_mobile_tv.setText("ID:" + LatteApplication.instance.getCurrentUser().getUserMobile());
                mine_heika_page_name_tv.setText(LatteApplication.instance.getCurrentUser().getUserName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last balance info passed to setAccountInfo; the consumer transfer button reads the consumer
     * balance from it.
     */
    CashAndCosumerInfo cashAndCosumerInfo;

    /**
     * Stores the info first, then shows the cash and consumer balances in yuan; if either account
     * or its balance cannot be read, both texts show "--".
     */
    public void setAccountInfo(CashAndCosumerInfo cashAndCosumerInfo) {
        try {
            this.cashAndCosumerInfo = cashAndCosumerInfo;
            cash_tv.setText(cashAndCosumerInfo.getCashAccount().getBalanceYuan());
            xiaofei_tv.setText(cashAndCosumerInfo.getConsumerAccount().getBalanceYuan());
        } catch (Exception e) {
            cash_tv.setText("--");
            xiaofei_tv.setText("--");
        }
    }

    /**
     * 未登录返回空白
     */
    public void setUnLoginUserInfo() {
        // Clears only the name and mobile lines; scores, balances and the avatar keep their
        // current contents.
        mine_heika_page_name_tv.setText("");
        mine_heika_page_mobile_tv.setText("");
    }

    /**
     * Gate for protected actions: checks login, then two role rules, then audit status, then the
     * global recharge switch, in that order, and stops at the first failure with a prompt or
     * toast; only a user who passes all five gets true.
     */
    private Boolean checkUserAduitStatus() {

        // Logged-out users get a confirm dialog offering the login screen, and the action is
        // refused either way.
        if (!LatteApplication.instance.isLogin()) {
            new XPopup.Builder(context)
                    .asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LatteApplication.instance.goToLogin(context);
                        }
                    })
                    .show();
            return false;
        }

        // Any role id containing "R03" is refused outright.
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
            DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
            return false;
        }

        // A role id containing "R13" is refused unless it also contains "R02"; for example
        // "R13,R02" passes this check and "R13" alone does not.
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
            DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
            return false;
        }

        // Status "01" offers the profile edit screen, "02" shows a wait toast, and "04" shows the
        // audit remark and offers the edit screen; any other value, "03" included, falls through
        // to the next check.
        String auditStatus = LatteApplication.instance.getCurrentUser().getAuditStatus();
        if (auditStatus.equals("01")) {
            new XPopup.Builder(context)
                    .asConfirm("提示", "您还未进行实名认证，是否现在前往？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LatteApplication.instance.goEditUserInfo(context);
                        }
                    })
                    .show();
            return false;
        } else if (auditStatus.equals("02")) {
            DialogUtils.showToastShort(context, "您的资料正在审核中，请等待10分钟左右");
            return false;
        } else if (auditStatus.equals("04")) {
            new XPopup.Builder(context)
                    .asConfirm("提示", "您的资料审核未通过，原因：" + LatteApplication.instance.getCurrentUser().getAuditRemark() + "，是否现在前往编辑？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LatteApplication.instance.goEditUserInfo(context);
                        }
                    })
                    .show();
            return false;
        }

        // When the global recharge flag is "0", the dialog shows the configured remark and its
        // confirm button does nothing; the action is still refused.
        if (ModelConstant.allowRecharge.equals("0")) {
            new XPopup.Builder(context)
                    .asConfirm("提示", ModelConstant.rechargeRemark, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    })
                    .show();
            return false;
        }

        return true;

    }

    public void refreshUi() {

    }

    @SuppressLint("CheckResult")
    private void rxPermissionPhone(String phone) {
        RxPermissions rxPermissions = new RxPermissions(MainActivity.getInstance());
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (!granted) {
                        ToastUtils.showToast(context, "拨打电话权限被拒绝", Toast.LENGTH_SHORT);
                    }
                });
    }

    private void CallPhone(String phone) {
        //调用系统方法拨号
        if (TextUtils.isEmpty(phone)) {
            DialogUtils.showToastShort(context, "号码不能为空！");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Routes every registered view by id; most entries run checkUserAduitStatus before starting
     * their screen, while the avatar, message and evaluation entries run only their own login and
     * role checks.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.huiyuan_quanyi_layout:
                if (checkUserAduitStatus() == true) {
                    intent = new Intent(context, MemberCenterActivity.class);
                    context.startActivity(intent);
                }
                break;
            // The avatar checks login and the "R03" role by hand instead of using the full gate,
            // so users still under audit can reach their profile.
            case R.id.mine_page_heika_headIv:
                if (!LatteApplication.instance.isLogin()) {
                    new XPopup.Builder(context)
                            .asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    LatteApplication.instance.goToLogin(context);
                                }
                            })
                            .show();
                    break;
                }

                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                    break;
                }

                // Status "01" or "04" opens the profile editor, and "02" or "03" opens the
                // personal info screen; any other status does nothing.
                if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("01") || LatteApplication.instance.getCurrentUser().getAuditStatus().equals("04")) {
                    LatteApplication.instance.goEditUserInfo(context);
                } else if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("02") || LatteApplication.instance.getCurrentUser().getAuditStatus().equals("03")) {
                    context.startActivity(new Intent(context, ImprovementPersonInfoActivity.class));
                }
                break;
            // Both balance areas open the same trade screen; the "flag" extra tells it which
            // account to show, "1" for cash and "2" for consumer.
            case R.id.mine_cash_layout:
                if (checkUserAduitStatus() == true) {
                    intent = new Intent();
                    intent.putExtra("flag", "1");
                    intent.setClass(context, TradeActivity.class);
                    context.startActivity(intent);
                }
                break;
            // The floating service button delegates dialing to the main activity's helper with a
            // fixed service number.
            case R.id.mine_heika_page_kefu_action_btn:
                MainActivity.getInstance().CallPhone("400-0000000");
                break;
            case R.id.mine_cosumer_layout:
                if (checkUserAduitStatus() == true) {
                    intent = new Intent();
                    intent.putExtra("flag", "2");
                    intent.setClass(context, TradeActivity.class);
                    context.startActivity(intent);
                }
                break;
            // Messages need only a login, with no role or audit check.
            case R.id.mine_page_heika_message_layout:
                if (!LatteApplication.instance.isLogin()) {
                    new XPopup.Builder(context)
                            .asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    LatteApplication.instance.goToLogin(context);
                                }
                            })
                            .show();
                    break;
                }
                intent = new Intent(context, MessageActivity.class);
                context.startActivity(intent);
                break;
            // The evaluation icon and the evaluation row share one handler; the theme decides
            // which one is visible, and "R03" users are silently ignored.
            case R.id.mine_heika_pingjia_iv:
            case R.id.mine_heika_pingjia_layout:
                if (!LatteApplication.instance.isLogin()) {
                    new XPopup.Builder(context)
                            .asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    LatteApplication.instance.goToLogin(context);
                                }
                            })
                            .show();
                    break;
                }
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                    break;
                }
                context.startActivity(new Intent(context, MineEvaluateActivity.class));
                break;
            // The detail-record link, the three header numbers, withdrawal and refund all use the
            // same gate before opening their screen.
            case R.id.mingxi_tv:
                if (checkUserAduitStatus() == true) {
                    LatteApplication.instance.goToPayRecord(context);
                }
                break;
            case R.id.mine_heika_zhengxin_tv:
                if (checkUserAduitStatus() == true) {
                    context.startActivity(new Intent(context, CreditActivity.class));
                }
                break;
            case R.id.mine_heika_youhuiquan_tv:
                if (checkUserAduitStatus() == true) {
                    context.startActivity(new Intent(context, MineYouhuiQuanActivity.class));
                }
                break;
            case R.id.mine_heika_jifen_tv:
                if (checkUserAduitStatus() == true) {
                    context.startActivity(new Intent(context, IntegralShopActivity.class));
                }
                break;
            case R.id.tixian_btn:
                if (checkUserAduitStatus() == true) {
                    context.startActivity(new Intent(context, WithdrawalsFirstActivity.class));
                }
                break;
            case R.id.mine_refund_layout:
                if (checkUserAduitStatus() == true) {
                    context.startActivity(new Intent(context, RefundActivity.class));
                }
                break;
            // The transfer screen needs the consumer account id from ModelConstant and a loaded
            // consumer balance; if either is missing, a data error toast is shown and the method
            // returns without opening anything.
            case R.id.xiaofei_btn:
                if (checkUserAduitStatus() == true) {

                    if (Utils.isBlank(ModelConstant.sumeAccountId)) {
                        Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Utils.isBlank(cashAndCosumerInfo) || cashAndCosumerInfo.getConsumerAccount() == null) {
                        Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent();
                    intent.setClass(context, FundsTransfeFirstrActivity.class);
                    // The balance is passed as text, so the transfer screen receives exactly what
                    // the consumer balance getter returned, for example "12.50".
                    Bundle bundle = new Bundle();
                    bundle.putString("sumeAccountId", ModelConstant.sumeAccountId);
                    bundle.putString("balance", cashAndCosumerInfo.getConsumerAccount().getBalanceYuan() + "");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            // A logged-in user gets a confirm dialog before logout; a logged-out user goes
            // straight to the login screen.
            case R.id.mine_page_exit_current_account_btn:
                try {
                    if (LatteApplication.instance.isLogin()) {
                        new XPopup.Builder(context)
                                .asConfirm("提示", "确认退出当前账号？", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Logout clears preferences and the five locally stored
                                        // user tables, so init() on a later page sees no stored
                                        // user.
                                        SharedPreferencesUtil.clear(context);
                                        DataSupport.deleteAll(UserRegisterBean.class);
                                        DataSupport.deleteAll(User.class);
                                        DataSupport.deleteAll(UseInfo.class);
                                        DataSupport.deleteAll(UserDriverLicense.class);
                                        DataSupport.deleteAll(CompleteUserMaterialVo.class);
                                        // An empty info object replaces the stored balances; if
                                        // its accounts cannot be read, setAccountInfo falls back
                                        // to "--" for both.
                                        CashAndCosumerInfo cashAndCosumerInfo = new CashAndCosumerInfo();
                                        MineHeiKaPageImpl.instance.setAccountInfo(cashAndCosumerInfo);
                                        // Cancels pending OkHttp requests carrying the tag "TAG",
                                        // so their callbacks do not refill the page after logout.
                                        OkHttpUtils.getInstance().cancelTag("TAG");
                                        MineHeiKaPageImpl.instance.setUnLoginUserInfo();
                                        LatteApplication.instance.goToLogin(context);
                                    }
                                })
                                .show();
                    } else {
                        LatteApplication.instance.goToLogin(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Re-fetches tasks, score and black-card state, then updates the login button label; the three
     * requests are sent whether or not a user is logged in.
     */
    public void refreshData() {
        getMineTask();
        getUserScore();
        getUserBlackCardList();
        if (LatteApplication.instance.isLogin()) {
            mine_page_exit_current_account_btn.setText("退出登录");
        } else {
            mine_page_exit_current_account_btn.setText("登录");
        }
    }

    /**
     * Posts the user id to the score endpoint; on code "000" it reads "userScore" and fills the
     * rating bar and level text, otherwise it shows the server message.
     */
    private void getUserScore() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If the user id cannot be read, the exception is only printed and an empty JSON body
            // is still sent.
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/gradeApi/gradeTask/getUserScore.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(context, error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getString("code").equals("000")) {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("userScore"));
                        // The comment score is parsed as a float and cached before display; a
                        // non-numeric value throws and is caught below, leaving the old rating in
                        // place.
                        ratingCount = Float.parseFloat(jsonObject1.getString("commentScore"));
                        // Five stars with half steps means a score of 3.7 is drawn at the nearest
                        // half step.
                        ratingbar_mine_heika.setNumStars(5);
                        ratingbar_mine_heika.setStepSize(0.5f);
                        ratingbar_mine_heika.setRating(ratingCount);//实际评分
                        JSONObject jsonObject2 = new JSONObject(jsonObject.getString("userScore"));
                        // The level text comes from the same "userScore" object.
                        mine_heika_page_lv_tv.setText(jsonObject2.getString("gradeLevelRemark"));
                    } else {
                        ToastUtils.showToast(context, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the user id and, on code "000", reads the unfinished count from "consumingTaskUser"
     * into taskIndex; any other code is ignored without a toast.
     */
    private void getMineTask() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/consumingTask/userInfo//getCashConsumerAccountInfo.do?", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(context, error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getString("code").equals("000")) {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("consumingTaskUser"));
                        taskIndex = jsonObject1.getString("unCompleteCount");
                        // Redraws the service grid so the task cell's badge shows the new count.
                        if (fuwuAdapter != null) {
                            fuwuAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    JSONArray blackCardListArray;

    /**
     * Asks for the user's black-card list and picks the theme from it: a non-empty list gives the
     * dark theme, while an empty list, an error code, a network failure or a parse error all give
     * the light theme.
     */
    private void getUserBlackCardList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getUserBlackCardList.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                setTopBackColor(false);
                ToastUtils.showToast(context, error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getString("code").equals("000")) {
                        blackCardListArray = new JSONArray(jsonObject.getString("settlementBlackCardList"));
                        // For example, one card in "settlementBlackCardList" gives length 1 and
                        // the dark theme; "[]" gives length 0 and the light theme.
                        setTopBackColor(blackCardListArray.length() != 0);
                    } else {
                        setTopBackColor(false);
                        ToastUtils.showToast(context, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // A parse failure also resets to the light theme, so a bad response never
                    // leaves the dark theme in place.
                    setTopBackColor(false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds "您有N条任务未完成" and colors part of it red.
     */
    private void setTaskInfo(String taskidCount) {
        String str = "您有" + taskidCount + "条任务未完成";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
        // The span runs from index 2 to length minus 5: with count "3" the text has 9 characters,
        // so indexes 2 to 4 are colored, which is "3条".
        spannableString.setSpan(colorSpan, 2, spannableString.length() - 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mine_task_tv.setText(spannableString);
    }

    /**
     * Fetches the full user record; on code "000" it fills the header from "userScore" and
     * "userMarket", then stores the material record with the image base URL for later avatar
     * loads.
     */
    private void getUserAccountInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
            // If the request body cannot be built, the loading state is cleared and no request is
            // sent.
            hideLoading();
            return;
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/getUserInfo.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(context, error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String res) {
                Log.d("getUserAccountInfo---", res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getString("code").equals("000")) {
                        userScore = jsonObject.getString("userScore");
                        userMarket = jsonObject.getString("userMarket");
                        // The credit score, bonus count and coupon count are each read from a
                        // nested JSON object stored as a string inside the response.
                        setUserInfo(new JSONObject(userScore).getString("creditScore"), new JSONObject(userMarket).getString("userBonusCount"), new JSONObject(userMarket).getString("userCouponsCount"));
                        webImageUrl = jsonObject.getString("webImageUrl");
                        completeUserMaterialVo = jsonObject.getString("completeUserMaterialVo");
                        // Gson maps the nested material JSON onto the LitePal model, and the
                        // separate image base URL is attached before saving so setUserInfo can
                        // later join base and icon path.
                        CompleteUserMaterialVo materialVo = new Gson().fromJson(completeUserMaterialVo, CompleteUserMaterialVo.class);
                        materialVo.setWebImgUrl(webImageUrl);
                        // Opens the LitePal database before the save, creating it if it does not
                        // exist yet.
                        LitePal.getDatabase();
                        materialVo.save();
                        // The raw user JSON is kept as text in userStr.
                        userStr = jsonObject.getString("user");
                    } else {
                        ToastUtils.showToast(context, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dispatches a grid target: about pages open with no checks, everything else needs a login,
     * URLs open in a web view, setting pages open directly, and any other activity name must pass
     * the full gate.
     */
    private void onGridItemClick(String str) {
        Log.d("onGridItemClick", str);
        // This check runs before the login check, so the about page opens for logged-out users
        // too.
        if (str.contains("About")) {
            LatteApplication.instance.goToActivity(str);
            return;
        }
        if (!LatteApplication.instance.isLogin()) {
            new XPopup.Builder(context)
                    .asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LatteApplication.instance.goToLogin(context);
                        }
                    })
                    .show();
            return;
        }
        // Both URL branches open the same web view activity.
        if (str.startsWith("http")) {
            Intent intent;
            if (str.equals(ModelConstant.NENG_LIANG_SHU_URL)){
                intent = new Intent(context,UserWebView.class);
            }else{
                intent = new Intent(context,UserWebView.class);
            }
            // The user id is appended right after the URL with no separator, so the URL constant
            // has to end in a query separator, for example "...page?" giving "...page?userId=42".
            intent.putExtra("url", str + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
            context.startActivity(intent);
        } else if (str.contains("About")) {
            LatteApplication.instance.goToActivity(str);
        } else if (str.contains("Setting")) {
            LatteApplication.instance.goToActivity(str);
        } else {
            // Only non-URL, non-setting targets, such as the order, voucher and coupon screens,
            // are gated by checkUserAduitStatus.
            if (checkUserAduitStatus() == true) {
                // The black-card entry uses its own navigation when the app version code is at
                // least 118, and the generic name-based navigation otherwise.
                if (str.equals("BlackCardDetailActivity") && Utils.getVersionCode(context) >= 118) {
                    LatteApplication.instance.goToBlackCard(context);
                } else {
                    LatteApplication.instance.goToActivity(str);
                }
            }
        }
    }

    /**
     * Loads the personal menu groups and, on success, replaces the fixed grids with the list,
     * giving it an explicit height for all groups; on failure, an empty body or a parse error, the
     * grids are shown instead.
     */
    private void getUserCenterMenu() {
        // The request body is empty; the response is expected to be a JSON array of groups, each
        // with a "personalMenusList" array.
        HttpUtils.postJson(ModelConstant.USER_URL + "/restful/userApi/getPersonalMenuList.do", "", new MCallBack() {
            @Override
            public void onFailure(String error) {
                Log.d("mine_center", error);
                mine_hieka_ycRefreshView.setVisibility(View.GONE);
                gird_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSucced(String success) {
                Log.d("mine_center", success);
                try {
                    // A blank response keeps the fixed grids and hides the list.
                    if (Utils.isBlank(success)) {
                        mine_hieka_ycRefreshView.setVisibility(View.GONE);
                        gird_layout.setVisibility(View.VISIBLE);
                    } else {
                        JSONArray jsonArray = new JSONArray(success);
                        // Clearing first keeps a repeated call from appending the same groups
                        // twice.
                        centerAdapter.clear();

                        // Each group gets a 50 dp title row, and each row of menu items is 110 dp,
                        // both converted to pixels.
                        int titleHeight = jsonArray.length() * Utils.dip2px(50, context);
                        int itemHeight = Utils.dip2px(110, context);
                        int menuHeight = 0;

                        // Each row holds four menu items; a partial row still takes a full row's height
                        for (int i = 0; i < jsonArray.length(); i++) {
                            centerAdapter.add(jsonArray.get(i).toString());

                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                            JSONArray menus = new JSONArray(jsonObject.getString("personalMenusList"));
                            // For example, a group of 6 items gives 6 / 4 = 1 full row plus 1
                            // partial row, which is 2 rows; a group of 4 gives exactly 1 row.
                            if (menus.length() % 4 == 0) {
                                menuHeight += menus.length() / 4 * itemHeight;
                            } else {
                                menuHeight += (menus.length() / 4 * itemHeight) + itemHeight;
                            }
                        }

                        // With groups of 6 and 4 items, the total is 2 × 50 dp of titles plus 3 ×
                        // 110 dp of rows, which is 430 dp in pixels.
                        int itemHeight1 = menuHeight + titleHeight;

                        Log.d("itemHeighttitleHeight", itemHeight1 + "");

                        mine_hieka_ycRefreshView.setVisibility(View.VISIBLE);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight1);
                        // The list gets a fixed height equal to the computed content height, so
                        // all groups are laid out at full size in one pass.
                        mine_hieka_ycRefreshView.setLayoutParams(layoutParams);

                        gird_layout.setVisibility(View.GONE);
                        centerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mine_hieka_ycRefreshView.setVisibility(View.GONE);
                    // Any parse error, such as a group without "personalMenusList", falls back to
                    // the fixed grids; entries already added to the adapter stay there but stay
                    // hidden.
                    gird_layout.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
