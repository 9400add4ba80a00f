/*
 * Shows one category of bonus goods in a grid and lets the user re-sort it. onBindView takes the
 * category code and an image base URL from the launching Intent, and initView sets the title and
 * wires the sort tabs; every tab click updates sortType and ascType and then calls getProductList
 * again. Each successful response replaces the shared array field, which MyAdapter reads directly
 * for both row count and row content, so the grid shows the last good response. Tapping a row or
 * its button opens IntegralProductDetailActivity with the base URL and that row's bonusGoodsId.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralShopListActivity extends BaseActivity {

    @Override
    public Object offerLayout() {
        return R.layout.integrale_shop_list_layout;
    }

    ImageView backIv;
    RelativeLayout integrale_shop_list_jifen_layout,integrale_shop_list_shengyu_layout;
    TextView morenTv,jifenTv,shengyuTv;
    TextView integrale_shop_list_titlel;
    GridView gdView;
    MyAdapter myAdapter;
    /**
     * Overwritten in onBindView from the "type" extra; it is sent as goodsType and also picks the
     * title in initView.
     */
    String type = "01";//01推荐商品，02 优惠券商城，03 实物商品
    /**
     * Sent as sortType; whichever tab was clicked last sets it.
     */
    String sortType = "01";//01 默认排序，02积分排序, 03剩余排序
    /**
     * Sent as ascType; "01" goes with the jifen_xia arrow and "02" with jifen_shang, alternated
     * per tab by jifenIndex and shengyuIndex.
     */
    String ascType = "01";//排序方向 01、02
    String webUrl;

    List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();

    /**
     * Holds the rows of the last successful response; getProductList replaces it wholesale and
     * MyAdapter reads it for both count and content.
     */
    JSONArray array = new JSONArray();
    /**
     * Scratch object overwritten by each getView call for the row being bound, so the click
     * handlers re-parse from array rather than read it.
     */
    JSONObject json1 = new JSONObject();

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        // The launcher must supply "type", because initView calls type.equals on it and an absent
        // extra would throw; webUrl is prefixed to image paths and forwarded to the detail screen.
        type = getIntent().getStringExtra("type");
        webUrl = getIntent().getStringExtra("webUrl");
        initView();
    }


    private void initView() {
        myAdapter = new MyAdapter();
        integrale_shop_list_titlel = (TextView) findViewById(R.id.integrale_shop_list_title);
        integrale_shop_list_jifen_layout = (RelativeLayout) findViewById(R.id.integrale_shop_list_jifen_layout);
        integrale_shop_list_shengyu_layout = (RelativeLayout) findViewById(R.id.integrale_shop_list_shengyu_layout);
        backIv = (ImageView) findViewById(R.id.integrale_shop_list_back);
        morenTv = (TextView) findViewById(R.id.integrale_shop_list_moren_tv);
        jifenTv = (TextView) findViewById(R.id.integrale_shop_list_jifen_tv);
        shengyuTv = (TextView) findViewById(R.id.integrale_shop_list_shengyu_tv);

        gdView = (GridView) findViewById(R.id.integral_shop_list_gd);

        // The adapter is attached before any data arrives, so the grid shows zero items until the
        // first response.
        gdView.setAdapter(myAdapter);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //排序 01默认，02积分，03剩余
        morenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only sortType is reset here; ascType keeps whatever the last arrow tab left, and
                // that value is sent with the default sort too.
                sortType = "01";
                sortType = "01";
                getProductList();
                morenTv.setTextColor(getResources().getColor(R.color.baseColor));
                jifenTv.setTextColor(getResources().getColor(R.color.color6666));
                shengyuTv.setTextColor(getResources().getColor(R.color.color6666));
            }
        });
        integrale_shop_list_jifen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortType = "02";
                // jifenIndex starts at 1, so the first click makes it 2 (even) and sends "01" with
                // the jifen_xia icon, the second makes it 3 and sends "02" with jifen_shang, and
                // further clicks keep alternating.
                jifenIndex++;
                if (jifenIndex%2==0){
                    ascType = "01";
                    jifenTv.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.jifen_xia),null);

                }else {
                    jifenTv.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.jifen_shang),null);
                    ascType = "02";
                }
                morenTv.setTextColor(getResources().getColor(R.color.color6666));
                jifenTv.setTextColor(getResources().getColor(R.color.baseColor));
                shengyuTv.setTextColor(getResources().getColor(R.color.color6666));
                getProductList();
            }
        });
        integrale_shop_list_shengyu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortType = "03";
                // Same toggle as the points tab, but with its own counter, so each tab alternates
                // its direction independently of the other.
                shengyuIndex++;
                if (shengyuIndex%2==0){
                    ascType = "01";
                    shengyuTv.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.jifen_xia),null);
                }else {
                    ascType = "02";
                    shengyuTv.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.jifen_shang),null);
                }
                morenTv.setTextColor(getResources().getColor(R.color.color6666));
                jifenTv.setTextColor(getResources().getColor(R.color.color6666));
                shengyuTv.setTextColor(getResources().getColor(R.color.baseColor));
                getProductList();
            }
        });


        // A code other than 01, 02 or 03 leaves the title as the layout defines it, while the code
        // is still sent as goodsType.
        if (type.equals("01")) {
            integrale_shop_list_titlel.setText("推荐商品");
        }
        if (type.equals("02")) {
            integrale_shop_list_titlel.setText("优惠券商城");
        }
        if (type.equals("03")) {
            integrale_shop_list_titlel.setText("实物商品");
        }
        // The first load uses the default sort "01" and direction "01".
        getProductList();
    }

    /**
     * Click counters for the two arrow tabs; their parity decides ascType, as traced in the click
     * handlers above.
     */
    int jifenIndex = 1;
    int shengyuIndex = 1;


    private void getProductList(){
        // The dialog is closed in both onError and onResponse.
        showLoading("请求中");

        JSONObject params = new JSONObject();
        try {
            params.put("goodsType", type);
            params.put("sortType", sortType);
            params.put("ascType", ascType);
            // Only page 1 with a page size of 100 is ever requested, so the grid has no paging.
            params.put("currentPage", "1");
            params.put("showCount", "100");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole parameter object travels as one form field named paramMap holding the JSON
        // text.
        OkHttpUtils.post()
                .url(ModelConstant.MARKET_URL + "/restful/bonus/getMoreRecommendList.do")
                .addParams("paramMap", params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                            // On a network error only the dialog closes; the grid keeps showing
                            // the previous array.
                            hideLoading();
                            e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code "000" counts as success; the goods list is read as text,
                            // parsed into a new array, and the adapter is then told to redraw.
                            if (jsonObject.getString("code").equals("000")) {
                                array = new JSONArray(jsonObject.getString("bonusGoodsList"));
                                myAdapter.notifyDataSetChanged();

                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    @Override
    public void destory() {

    }

    /**
     * Keeps no data of its own and reads the activity's array field; getItem returns null, so
     * callers have to use the position instead.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return array.length();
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Views are inflated once and their children cached in a ViewHolder tag, so recycled
            // rows skip the findViewById lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(R.layout.integral_shop_list_item, null);
                holder = new ViewHolder();
                holder.iv = (ImageView) convertView.findViewById(R.id.integral_shop_list_item_iv);
                holder.nameTv = (TextView) convertView.findViewById(R.id.integral_shop_list_item_name_tv);
                holder.jifenTv = (TextView) convertView.findViewById(R.id.integral_shop_list_item_jifen_tv);
                holder.shengyuTv = (TextView) convertView.findViewById(R.id.integral_shop_list_item_shengyu_tv);
                holder.duihuanBtn = (Button) convertView.findViewById(R.id.integral_shop_list_item_duihuan_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // A missing field or non-numeric count throws and is swallowed, so the views not
                // yet set on a recycled row keep the values of the row it showed before.
                json1 = new JSONObject(array.get(position).toString());
                ImageLoader.getInstance().displayImage(webUrl + json1.getString("headPictureUrl"), holder.iv);
                holder.iv.setTag(webUrl + json1.getString("headPictureUrl"));
                holder.nameTv.setText(json1.getString("bonusGoodsName"));
                holder.jifenTv.setText(json1.getString("price") + "积分");
                // Remaining stock is stockCount minus buyCount, e.g. "50" and "12" give "剩余38".
                holder.shengyuTv.setText("剩余" + (Integer.parseInt(json1.getString("stockCount"))-Integer.parseInt(json1.getString("buyCount")))+ "");

            } catch (Exception e) {

            }

            // Listeners are reattached on every bind so they capture this position, not the one
            // the recycled view held earlier.
            holder.duihuanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(IntegralShopListActivity.this, IntegralProductDetailActivity.class);
                        intent.putExtra("url", webUrl);
                        // The goods id is read from array at click time, so it follows the array
                        // as it stands when the user taps.
                        intent.putExtra("bonusGoodsId", new JSONObject(array.get(position).toString()).getString("bonusGoodsId"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The whole row opens the same detail screen with the same extras as the button.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(IntegralShopListActivity.this, IntegralProductDetailActivity.class);
                        intent.putExtra("url", webUrl);
                        intent.putExtra("bonusGoodsId", new JSONObject(array.get(position).toString()).getString("bonusGoodsId"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            Button duihuanBtn;
            ImageView iv;
            TextView nameTv, jifenTv, shengyuTv;
        }
    }

}
