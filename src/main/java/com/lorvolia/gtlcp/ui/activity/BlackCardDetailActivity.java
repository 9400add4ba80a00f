/*
 * Builds a membership card page from three network requests that onBindView starts together: the
 * user's own cards, the card types on sale, and a page of bonus goods. When the card request
 * returns at least one card, the first card fills the card view. Its expiration time minus the
 * server-supplied current time becomes diff, which a Handler counts down once per second. When
 * diff reaches zero the page switches to the no-card layout. Three inner BaseAdapters draw the
 * fixed perk grid, the card type grid from resourceListArray and the goods grid from
 * IntegralListArray, and each response swaps its array and refreshes its grid. Applying, from the
 * page or from a perk dialog, opens the address activity with request code 1, and a RESULT_OK
 * reply closes this page.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlackCardDetailActivity extends BaseActivity implements View.OnClickListener {
    String webUrl;
    GridView teQuanGridView, jifenGridView, black_card_card_type_gridView;
    CountDownTimer timer;
    /**
     * Both arrays start empty so that CardTypeAdapter and jifenGridAdapter report zero items until
     * their responses replace them.
     */
    JSONArray resourceListArray = new JSONArray();
    JSONArray IntegralListArray = new JSONArray();
    /**
     * Stays null until the card request succeeds; showJifenDialog and its apply button treat null
     * and empty alike as having no card.
     */
    JSONArray blackCardListArray;
    TextView black_card_user_name_mobile_tv, black_card_user_all_reduce_cash_tv
            , black_card_user_reduce_cash_tv, black_card_user_amount_tv,
            black_card_time_tv, card_dingzhi_name_tv, card_dingzhi_cash_tv,
            card_nian_name_tv, card_nian_cash_tv, card_yue_name_tv,
            card_yue_cash_tv, card_type_nian_desc_tv, card_type_yue_desc_tv,
            card_type_dingzhi_desc_tv, black_card_cardNo_tv,
            black_card_vehicleNo_tv, black_card_user_youhui_percent_tv, black_card_free_apply_tv, black_card_jifen_more_product_tv;
    LinearLayout black_card_time_layout, black_card_apply_layout, black_card_bottom_apply_layout;
    RelativeLayout black_card_card_layout;
    ImageView black_card_rule_iv, black_card_connect_kefu_iv, black_card_user_head_iv, black_card_demo_iv;
    TeQuanGridAdapter adapter;
    jifenGridAdapter jifenAdapter;
    CardTypeAdapter cardTypeAdapter;
    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    /**
     * Remaining milliseconds until expiration. getTime sets it, each handler pass lowers it by
     * 1000, and destory zeroes it; days, hours, minutes and seconds are recomputed from it on
     * every redraw.
     */
    private long diff;
    /**
     * Labels for the perk grid. TeQuanGridAdapter takes its count from this array and reads
     * tequanIcon at the same position, so both arrays must keep the same length and order.
     */
    String[] tequanName = {"5倍积分", "大礼包",
            "3‰优惠", "会员身份", "专属客服"};
    int[] tequanIcon = {R.mipmap.black_card_jifen_icon, R.mipmap.black_card_libao_icon,
            R.mipmap.black_card_youhui_icon, R.mipmap.black_card_shengfen_icon, R.mipmap.black_card_kefu_icon};
    /**
     * Three avatars cycled by the countdown timer's onTick through millisUntilFinished % 3, which
     * always falls in 0..2.
     */
    int[] userIcon = {R.mipmap.black_card_user1, R.mipmap.black_card_user2,
            R.mipmap.black_card_user3};
    ImageView black_card_back_iv;
    List<Map<String, String>> teQuanList = new ArrayList<>();
    List<Map<String, String>> jifenList = new ArrayList<>();


    @Override
    public Object offerLayout() {
        return R.layout.black_card_detail_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
        // The adapters are attached before the requests go out, so the card type callback only
        // needs notifyDataSetChanged. The three requests run at the same time, and each of their
        // callbacks hides the loading indicator on its own.
        initData();
        setListener();
        getUserBlackCardList();
        getBlackCardTypeList();
        getHeadBonusGoodsList();
    }


    private void initData() {
        jifenAdapter = new jifenGridAdapter();
        adapter = new TeQuanGridAdapter();
        cardTypeAdapter = new CardTypeAdapter();
        teQuanGridView.setAdapter(adapter);
        jifenGridView.setAdapter(jifenAdapter);
        black_card_card_type_gridView.setAdapter(cardTypeAdapter);
    }

    /**
     * Registers this activity as the click handler for six views; onClick tells them apart by view
     * id.
     */
    private void setListener() {
        black_card_jifen_more_product_tv.setOnClickListener(this);
        black_card_rule_iv.setOnClickListener(this);
        black_card_connect_kefu_iv.setOnClickListener(this);
        black_card_free_apply_tv.setOnClickListener(this);
        black_card_apply_layout.setOnClickListener(this);
        black_card_back_iv.setOnClickListener(this);
        // Each grid position opens showJifenDialog with its own picture, caption and dialog
        // height.
        teQuanGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        showJifenDialog(R.mipmap.black_card_jifen_dialog, "生日当天消费尊享5倍积分", "", 900);
                        break;
                    case 1:
                        showJifenDialog(R.mipmap.black_card_libao_dialog, "生日关爱专项福利", "", 850);
                        break;
                    case 2:
                        showJifenDialog(R.mipmap.black_card_youhui_dialog, "消费额外尊享3‰优惠", "", 850);
                        break;
                    case 3:
                        showJifenDialog(R.mipmap.black_card_shenfen_dialog, "黑金卡尊贵身份徽章", "", 900);
                        break;
                    case 4:
                        showJifenDialog(R.mipmap.black_card_kefu_dialog, "专属客服管家服务", "", 900);
                        break;
                    case 5:
                        showJifenDialog(R.mipmap.black_card_huiyuanri_dialog, "黑金卡会员日", "可享受消费有礼活动：优惠券、礼物等", 900);
                        break;
                }
            }
        });
    }

    /**
     * Called only when the card request returned at least one card, and every value comes from the
     * first element. A missing key throws a JSONException, which is caught after any views already
     * updated, so the countdown and the avatar timer start only when all four keys are present.
     */
    private void setCountDownTime() {
        try {
            black_card_card_layout.setVisibility(View.VISIBLE);
            black_card_demo_iv.setVisibility(View.INVISIBLE);
            black_card_cardNo_tv.setText(new JSONObject(blackCardListArray.get(0).toString()).getString("cardNum"));
            black_card_vehicleNo_tv.setText(new JSONObject(blackCardListArray.get(0).toString()).getString("vehicleNum"));
            String endTime = new JSONObject(blackCardListArray.get(0).toString()).getString("expirationDate");
            String startTime = new JSONObject(blackCardListArray.get(0).toString()).getString("nowTime");
            // getTime fills diff and the label. Sending message 1 right away makes the first
            // handler pass run at once, which takes one second off before the next redraw.
            getTime(startTime, endTime);
            handler.sendEmptyMessage(1);
            // 1,000,000 ms with 3,000 ms ticks gives about 333 avatar changes over roughly 16.7
            // minutes. onFinish is empty, so the avatar stays on its last image afterwards.
            timer = new CountDownTimer(1000000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: a tick reporting 997000 ms left picks 997000 % 3 = 1, the second
                    // avatar.
                    black_card_user_head_iv.setImageResource(userIcon[(int) (millisUntilFinished % 3)]);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the layout for having no valid card: the expiry row is hidden (INVISIBLE keeps its
     * space), the bottom apply bar appears, and the sample image replaces the real card. It is
     * used for an empty list, a code other than "000", a failed request, an unreadable response,
     * and when the countdown reaches zero.
     */
    private void setNoCardUi() {
        black_card_time_layout.setVisibility(View.INVISIBLE);
        black_card_bottom_apply_layout.setVisibility(View.VISIBLE);
        black_card_card_layout.setVisibility(View.GONE);
        black_card_demo_iv.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the card type grid from the current resourceListArray; any exception from the
     * adapter is printed and ignored.
     */
    private void setCardPriceType() {
        try {
            cardTypeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Built up front but used only by the two apply cases below; the other branches create
        // their own intents.
        Intent intent = new Intent(BlackCardDetailActivity.this, BlackCardApplyAddressActivity.class);
        switch (v.getId()) {
            case R.id.black_card_rule_iv:
                Intent ruleIntent = new Intent(BlackCardDetailActivity.this, CommWebViewActivity.class);
                try {
                    // The user id goes straight after the URL constant, with no separator added
                    // here. Any exception from the current-user lookup or the launch is caught, so
                    // the tap then does nothing.
                    ruleIntent.putExtra("url", ModelConstant.BLACK_CARD_RULE_URL
                            + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
                    startActivity(ruleIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.black_card_connect_kefu_iv:
                rxPermissionPhone("400-0000000");
                break;
            case R.id.black_card_free_apply_tv:
            // Both apply controls pass the card type list as JSON text under "cardVaule", and
            // request code 1 is what onActivityResult checks. If the type request hasn't succeeded
            // yet, the list sent is the empty array.
            case R.id.black_card_apply_layout:
                try {
                    intent.putExtra("cardVaule", resourceListArray.toString());
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.black_card_back_iv:
                finish();
                break;
            case R.id.black_card_jifen_more_product_tv:
                Intent intent1 = new Intent(BlackCardDetailActivity.this, IntegralShopActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the apply flow (request code 1) closes this page; a cancelled
        // apply returns here with the page unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                finish();
            }
        }
    }

    /**
     * The permission is requested before the confirm popup because CallPhone uses ACTION_CALL,
     * which places the call directly and needs CALL_PHONE. The confirm step sits between the grant
     * and the call, so a grant alone never dials.
     */
    private void rxPermissionPhone(final String phone) {
        //创建一个权限申请对象
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        new XPopup.Builder(this)
                                .asConfirm("提示", "确定拨打电话：" + phone + "吗?",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                CallPhone(phone);
                                            }
                                        }).show();
                    } else {
                        ToastUtils.showToast(this, "拨打电话权限被拒绝", 0);
                    }
                });
    }

    final void CallPhone(String s) {
        // TextUtils.isEmpty covers both null and "", and either one gives a toast instead of an
        // intent.
        if (TextUtils.isEmpty(s)) {
            DialogUtils.showToastShort(this, "号码不能为空！");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + s));
            startActivity(intent);
        }
    }


    /**
     * Both timestamps are parsed with the pattern yyyy-MM-dd HH:mm:ss in the device's default time
     * zone; because both use the same zone, only their difference matters. A string in another
     * format makes parse throw, and the empty catch leaves diff unchanged (0 on first use). The
     * first handler pass then sees -1000 and shows the expired state.
     */
    private void getTime(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = sdf.parse(start);
            Date endDate = sdf.parse(end);
            // If expirationDate is earlier than nowTime, diff is negative and Java's truncating
            // division makes every part zero or negative. The handler replaces that text on its
            // first pass.
            diff = endDate.getTime() - startDate.getTime();
            // Milliseconds per day, 86,400,000, fits in an int, and each product with a long field
            // is computed as long.
            days = diff / (1000 * 60 * 60 * 24);
            hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            // Worked example: diff 90,061,000 gives days 1, hours 3,661,000 / 3,600,000 = 1,
            // minutes 61,000 / 60,000 = 1 and seconds 1,000 / 1,000 = 1, shown as 1天1时1分1秒.
            seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
            black_card_time_tv.setText("黑金卡到期时间  " + days + "天" + hours + "时" + minutes + "分" + seconds + "秒");
        } catch (Exception e) {
        }
    }

    /**
     * Same breakdown as getTime but from the current diff, so each handler pass redraws without
     * parsing the dates again.
     */
    private void getShowTime() {
        try {
            days = diff / (1000 * 60 * 60 * 24);
            hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
            black_card_time_tv.setText("黑金卡到期时间  " + days + "天" + hours + "时" + minutes + "分" + seconds + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does anything only after setCountDownTime has created the timer. With diff zeroed, a
     * countdown message still in the queue drops it to -1000 on its next run and takes the expired
     * branch instead of posting again. The explicit onFinish call has no effect because that
     * method is empty.
     */
    @Override
    public void destory() {
        try {
            if (timer != null) {
                diff = 0;
                timer.cancel();
                timer.onFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch as the apply buttons in onClick, used from the perk dialog so that
     * onActivityResult handles its result too.
     */
    private void applyCard() {
        Intent intent = new Intent(BlackCardDetailActivity.this, BlackCardApplyAddressActivity.class);
        try {
            intent.putExtra("cardVaule", resourceListArray.toString());
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * height is passed straight to setDialogWindowAttr() with a fixed width of 760; subtitle is hidden
     * when blank.
     */
    public void showJifenDialog(int icon, String title, String subtitle, int height) {
        // Inflates a custom layout into a bare AlertDialog. The apply button's look and behavior
        // depend on blackCardListArray at the moment the dialog opens.
        final AlertDialog customizeDialog =
                new AlertDialog.Builder(this).create();
        View customView = LayoutInflater.from(this).inflate(R.layout.black_card_tequan_jifen_dialog, null);
        ImageView dialogPicImg = (ImageView) customView
                .findViewById(R.id.black_card_tequan_jifen_dialog_pic);
        TextView dialogTextView = (TextView) customView
                .findViewById(R.id.black_card_tequan_jifen_dialog_text);
        TextView dialogTextView2 = (TextView) customView
                .findViewById(R.id.black_card_tequan_jifen_dialog_text2);
        TextView dialogCancleTv = (TextView) customView
                .findViewById(R.id.black_card_tequan_jifen_dialog_cancle_tv);
        TextView dialogApply = (TextView) customView
                .findViewById(R.id.black_card_tequan_jifen_dialog_apply_tv);
        dialogPicImg.setBackground(this.getResources().getDrawable(icon));
        dialogTextView.setText(title);
        dialogTextView2.setText(subtitle);
        if (Utils.isBlank(subtitle)) {
            dialogTextView2.setVisibility(View.GONE);
        }
        // With no card, or before the card request succeeds, the button is active and reads
        // "立即申请". With a card it is gray and reads "已申请", and its click is ignored, so only the
        // cancel button closes the dialog.
        if (blackCardListArray == null || blackCardListArray.length() == 0) {
            dialogApply.setBackground(this.getResources().getDrawable(R.drawable.shape_goods_ben));
            dialogApply.setText("立即申请");
        } else {
            dialogApply.setBackground(this.getResources().getDrawable(R.drawable.shape_gray_btn));
            dialogApply.setText("已申请");
        }
        customizeDialog.setView(customView);
        // The transparent window background lets the inflated layout's own shapes show. Touching
        // outside does not close the dialog.
        customizeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customizeDialog.setCanceledOnTouchOutside(false);
        customizeDialog.show();
        // The size is set after show(), so it applies to the window actually on screen.
        setDialogWindowAttr(customizeDialog, 760, height);
        dialogCancleTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                customizeDialog.dismiss();
            }
        });
        dialogApply.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The card list is checked again at click time, because the card request may
                // finish while the dialog is open.
                if (blackCardListArray == null || blackCardListArray.length() == 0) {
                    customizeDialog.dismiss();
                    applyCard();
                }
            }
        });
    }


    /**
     * Runs the countdown. Message 1 subtracts one second from diff, redraws, and posts itself
     * again 1000 ms later while time remains. The no-argument constructor binds it to the looper
     * of the thread that created the activity. Each pass subtracts a fixed 1000 whatever the real
     * delay, so the display follows the server's nowTime plus counted ticks, not the device clock.
     */
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        diff = diff - 1000;
                        getShowTime();
                        // Example: diff 2,500 becomes 1,500 and is posted again, then 500 and
                        // posted again, then -500, which shows the no-card layout and the expiry
                        // message.
                        if (diff > 0) {
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);
                        } else {
                            setNoCardUi();
                            black_card_time_tv.setText("您的黑金卡已到期,请及时续费");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Posts {"userId": ...} to the pay service's card list endpoint, and the outcome decides the
     * layout. Code "000" with a non-empty settlementBlackCardList starts the countdown. A network
     * failure, another code, an empty list or a parse error shows the no-card layout. If building
     * the body throws, the request is still sent with whatever the object holds.
     */
    private void getUserBlackCardList() {
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getUserBlackCardList.do",
                jsonObject.toString(), new MCallBack() {
                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), msg, 0);
                        setNoCardUi();
                    }

                    @Override
                    public void onSucced(String result) {
                        hideLoading();
                        try {
                            JSONObject jsonobject = new JSONObject(result);
                            String code = jsonobject.getString("code");
                            if (code.equals("000")) {
                                // The list is read as text and parsed again. For a nested array,
                                // getString returns its JSON text, so this works whether the
                                // server sends an array or a JSON string.
                                blackCardListArray = new JSONArray(jsonobject.getString("settlementBlackCardList"));
                                if (!(blackCardListArray == null) && !(blackCardListArray.length() == 0)) {
                                    setCountDownTime();
                                } else {
                                    setNoCardUi();
                                }
                            } else {
                                setNoCardUi();
                                ToastUtils.showToast(getApplicationContext(), jsonobject.getString("message"), 0);
                            }
                        } catch (Exception e) {
                            setNoCardUi();
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Loads the card types into resourceListArray, used both by CardTypeAdapter and for the
     * "cardVaule" extra. A network failure or a code other than "000" only shows a toast, and a
     * parse error is only printed; neither changes the card layout. The grid is refreshed only
     * when the new list has entries.
     */
    private void getBlackCardTypeList() {
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getBlackCardTypeList.do",
                jsonObject.toString(), new MCallBack() {
                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), msg, 0);
                    }

                    @Override
                    public void onSucced(String result) {
                        hideLoading();
                        try {
                            JSONObject jsonobject = new JSONObject(result);
                            String code = jsonobject.getString("code");
                            if (code.equals("000")) {
                                resourceListArray = new JSONArray(jsonobject.getString("resourceList"));
                                if (!(resourceListArray == null) && !(resourceListArray.length() == 0)) {
                                    cardTypeAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.showToast(getApplicationContext(), jsonobject.getString("message"), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests page 1 with up to 20 bonus goods from the market service. Unlike the other two
     * requests, the JSON body travels as the form parameter "paramMap", and both paging values are
     * sent as strings.
     */
    private void getHeadBonusGoodsList() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("currentPage", "1");
            jsonObject.put("showCount", "20");
        } catch (Exception ignored) {
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/restful/bonus/getHeadBonusGoodsList.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), "获取积分商品信息失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if (code.equals("000")) {
                                // webImageUrl is a prefix: jifenGridAdapter puts it before each
                                // item's headPictureUrl, and the detail page receives it as "url".
                                // Attaching the adapter again before notifying makes the grid
                                // rebuild from the new IntegralListArray.
                                webUrl = jsonObject.getString("webImageUrl");
                                IntegralListArray = new JSONArray(jsonObject.getString("realGoodsList"));
                                jifenGridView.setAdapter(jifenAdapter);
                                jifenAdapter.notifyDataSetChanged();
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                            }

                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * Draws one cell per entry in resourceListArray, reusing recycled cells through the ViewHolder
     * kept in each view's tag.
     */
    class CardTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return resourceListArray.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            RelativeLayout temCon;
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) BlackCardDetailActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                temCon = (RelativeLayout) layoutInflater.inflate(R.layout.black_card_detail_type_item, null);
                holder = new ViewHolder();
                holder.nameTv = (TextView) temCon.findViewById(R.id.card_name_tv);
                holder.cashTv = (TextView) temCon.findViewById(R.id.card_cash_tv);
                holder.descTv = (TextView) temCon.findViewById(R.id.card_desc_tv);
                temCon.setTag(holder);
            } else {
                temCon = (RelativeLayout) convertView;
                holder = (ViewHolder) temCon.getTag();
            }
            try {
                final JSONObject info = new JSONObject(resourceListArray.get(position).toString());
                // resourceName must hold at least three comma-separated parts: name, billing unit
                // and description. Example: "A,年,B" with resourceValue "199" shows "A", "199元/年"
                // and "B". With fewer parts the index throws and the catch prints it, so the
                // remaining text views keep their previous text.
                String[] str = info.getString("resourceName").split(",");
                holder.nameTv.setText(str[0]);
                holder.cashTv.setText(info.getString("resourceValue") + "元/" + str[1]);
                holder.descTv.setText(str[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return temCon;
        }

        class ViewHolder {
            TextView nameTv;
            TextView cashTv;
            TextView descTv;
        }
    }

    /**
     * Draws the bonus goods from IntegralListArray, with the same recycling through a tagged
     * ViewHolder.
     */
    public class jifenGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return IntegralListArray.length();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LinearLayout temCon;
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) BlackCardDetailActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                temCon = (LinearLayout) layoutInflater.inflate(R.layout.heika_jifen_grid_item, null);
                holder = new ViewHolder();
                holder.iv = temCon.findViewById(R.id.heika_jifen_item_iv);
                holder.textViewName = (TextView) temCon.findViewById(R.id.heika_jifen_item_name_tv);
                holder.textViewJifen = (TextView) temCon.findViewById(R.id.heika_jifen_item_jifen_tv);
                temCon.setTag(holder);
            } else {
                temCon = (LinearLayout) convertView;
                holder = (ViewHolder) temCon.getTag();
            }
            try {
                JSONObject info = new JSONObject(IntegralListArray.get(position).toString());
                // The image loads from webUrl plus headPictureUrl, and the same full URL is stored
                // as the image view's tag.
                ImageLoader.getInstance().displayImage(webUrl + info.getString("headPictureUrl"),
                        holder.iv);
                holder.iv.setTag(webUrl + info.getString("headPictureUrl"));
                holder.textViewName.setText(info.getString("bonusGoodsName"));
                holder.textViewJifen.setText(info.getString("price") + "积分");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is replaced on every bind, so a recycled cell opens the item at its
            // current position, read again at click time. If that read fails, the detail page
            // still opens, but without "bonusGoodsId".
            temCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BlackCardDetailActivity.this,
                            IntegralProductDetailActivity.class);
                    try {
                        JSONObject info = new JSONObject(IntegralListArray.get(position).toString());
                        intent.putExtra("bonusGoodsId", info.getString("bonusGoodsId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
            });
            return temCon;
        }

        class ViewHolder {
            ImageView iv;
            TextView textViewName;
            TextView textViewJifen;
        }
    }

    /**
     * Fixed perk grid that needs no network data. The count comes from tequanName, and each cell
     * takes its icon from tequanIcon at the same position.
     */
    public class TeQuanGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tequanName.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LinearLayout temCon;
            if (convertView == null) {

                LayoutInflater layoutInflater = (LayoutInflater) BlackCardDetailActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                temCon = (LinearLayout) layoutInflater.inflate(R.layout.heika_tequan_grid_item, null);
                holder = new ViewHolder();
                holder.iv = (ImageView) temCon.findViewById(R.id.heika_tequan_item_iv);
                holder.textView = temCon.findViewById(R.id.heika_tequan_item_tv);
                temCon.setTag(holder);
            } else {
                temCon = (LinearLayout) convertView;
                holder = (ViewHolder) temCon.getTag();
            }
            holder.iv.setImageResource(tequanIcon[position]);
            holder.textView.setText(tequanName[position]);
            return temCon;
        }

        class ViewHolder {
            ImageView iv;

            TextView textView;
        }
    }

}
