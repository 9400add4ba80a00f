/*
 * Shows a searchable, paged list of merchants under a rotating banner. onBindView sets up the
 * views, then sends a banner request and a request for the first merchant page. getShopInfo posts
 * the search text, page number and a page size of 10. mNeedRefresh decides whether a result
 * replaces or extends mList, which MyAdapter reads directly. Pull-to-refresh and the search key
 * reset to page 1, while load-more advances the page and rolls it back if the request fails.
 * Tapping a merchant opens its product list, and tapping a banner with a link opens it in a web
 * view.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.BannerDemo;
import com.lorvolia.gtlcp.bean.BannerList;
import com.lorvolia.gtlcp.bean.MerchantInfo;
import com.lorvolia.gtlcp.bean.MerchantList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity implements XListView.IXListViewListener{
    ImageView backIv;
    EditText searchEt;
    XListView mListView;
    MyAdapter myAdapter;
    /**
     * Backing list of MyAdapter. A refresh response clears it before adding rows; a load-more
     * response only appends.
     */
    List<MerchantInfo> mList = new ArrayList<>();
    /**
     * When true, the next successful merchant response clears mList first. onError also reads it
     * to decide whether to undo a page increment.
     */
    Boolean mNeedRefresh = true;
    RollPagerView bannerView;

    @Override
    public Object offerLayout() {
        return R.layout.shop_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        initView();
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.iv_shop_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchEt =(EditText) findViewById(R.id.shop_layout_search_et);
        mListView = (XListView)findViewById(R.id.shop_listView);
        // Load-more stays off until a response returns a full page of 10 merchants.
        mListView.setPullLoadEnable(false);
        bannerView =(RollPagerView)findViewById(R.id.shop_banner);
        mListView.setXListViewListener(this);
        myAdapter = new MyAdapter(this);
        mListView.setAdapter(myAdapter);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 = IME search action
                if(i==3){
                    // A search restarts from page 1 in refresh mode, so its results replace the
                    // current list instead of being appended.
                    mNeedRefresh=true;
                    mPageNum=1;
                    getShopInfo();
                }
                // Returning false leaves the editor event to the default handling.
                return false;
            }
        });

        // The banner request and the first page request are both in flight here. Each calls
        // showLoading and hides it in its own callback.
        getBannerInfo();

        getShopInfo();
    }

    /**
     * Current 1-based page. onLoadMore increments it, refresh and search reset it to 1, and a
     * failed load-more decrements it.
     */
    int mPageNum=1;
    /**
     * All values are sent as strings inside one JSON form field. For example, searching "tea" on
     * page 2 sends {"searchInfo":"tea","currentPage":"2","showCount":"10"}.
     */
    private void getShopInfo(){
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchInfo",searchEt.getText().toString().trim());
            jsonObject.put("currentPage",""+mPageNum);
            jsonObject.put("showCount","10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.MALL_URL + "/restful/getMerchantPageList.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        // Only a failed load-more undoes its increment, so the next pull asks for
                        // the same page again. A refresh is already at page 1.
                        if (!mNeedRefresh) {
                            mPageNum--;
                        }
                        DialogUtils.showToast(ShopActivity.this, "服务器异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        JSONObject j = null;
                        try {
                            j = new JSONObject(s);
                            // Only code "000" is parsed. Any other code shows the server's message
                            // and leaves the list untouched.
                            if (j.getString("code").equals("000")) {
                                MerchantList merchantList = new Gson().fromJson(s,MerchantList.class);

                                if (mNeedRefresh) {
                                    mList.clear();
                                }

                                // A short page is treated as the last one: 7 results turn
                                // load-more off. Exactly 10 leaves it on, even when nothing
                                // follows.
                                if(merchantList.getMerchantList().size()<10){
                                    mListView.setPullLoadEnable(false);
                                }else{
                                    mListView.setPullLoadEnable(true);
                                }

                                if (merchantList.getMerchantList().size() != 0) {
                                    for(int i=0;i<merchantList.getMerchantList().size();i++){
                                        mList.add(merchantList.getMerchantList().get(i));
                                    }
                                }
                                // Redraws the list from mList, which now holds the old rows plus
                                // the new ones, or only the new ones after a refresh.
                                myAdapter.notifyDataSetChanged();
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), j.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getBannerInfo() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            // The carousel is requested with typeCode "02" as its only parameter.
            jsonObject.put("typeCode", "02");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.USER_URL + "/restful/userApi/queryCarouselNew.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        // On failure the pager still gets one page: a single fixed item with an
                        // empty link, so tapping it does nothing.
                        List<BannerDemo> list = new ArrayList<>();
                         BannerDemo b = new BannerDemo();
                        b.setBaseUrl("1234567");
                        b.setOutRul("");

                        list.add(b);

                        TestNomalAdapter testNomalAdapter = new TestNomalAdapter(list);
                        bannerView.setAdapter(testNomalAdapter);
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        JSONObject j = null;
                        try {
                            j = new JSONObject(s);
                            if (j.getString("code").equals("000")) {
                                BannerList BannerList = new Gson().fromJson(j.toString(), BannerList.class);
                                if(BannerList!=null&&BannerList.getDataCarouselList().size()!=0){
                                    // Sorts the items in place, ascending by their tag sort value,
                                    // before they are handed to the pager.
                                    Collections.sort(BannerList.getDataCarouselList(), new Comparator<BannerDemo>() {
                                        @Override
                                        public int compare(BannerDemo bannerDemo, BannerDemo t1) {
                                            return bannerDemo.getTagSort().compareTo(t1.getTagSort());
                                        }
                                    });
                                }

                                // An empty list also reaches here, which leaves the banner with no
                                // pages.
                                TestNomalAdapter testNomalAdapter = new TestNomalAdapter(BannerList.getDataCarouselList());
                                bannerView.setAdapter(testNomalAdapter);

                            }
                            // Code "001" shows the server's message. Other codes that are not
                            // "000" change nothing.
                            if (j.getString("code").equals("001")) {
                                DialogUtils.showToast(ShopActivity.this, j.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    /**
     * Renders one row per entry of the activity's mList. Child views are cached in a ViewHolder
     * stored as the row's tag.
     */
    class MyAdapter extends BaseAdapter {

        Context mContext;
        MyAdapter(Context mContext){
            this.mContext=mContext;
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Only a new row is inflated and has its children looked up. A recycled row gets the
            // same holder back from its tag without any findViewById calls.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = (LinearLayout) inflater.inflate(
                        R.layout.shop_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.shop_list_item_shop_name=  (TextView) view.findViewById(R.id.shop_list_item_shop_name);
                viewHolder.shop_list_item_shop_pic_location_distance=  (TextView) view.findViewById(R.id.shop_list_item_shop_pic_location_distance);
                viewHolder.shop_list_item_shop_sort=  (TextView) view.findViewById(R.id.shop_list_item_shop_sort);
                viewHolder.shop_list_item_shop_address=  (TextView) view.findViewById(R.id.shop_list_item_shop_address);
                viewHolder.shop_list_item_shop_phone=  (TextView) view.findViewById(R.id.shop_list_item_shop_phone);
                viewHolder.shop_list_item_shop_pic_iv= (ImageView)view.findViewById(R.id.shop_list_item_shop_pic_iv);



                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final MerchantInfo mBusiness= (MerchantInfo)getItem(position);
            viewHolder.shop_list_item_shop_name.setText(mBusiness.getMerName());
            // The distance text is fixed and is the same on every row.
            viewHolder.shop_list_item_shop_pic_location_distance.setText("  1.2公里");
            // Commas between category names become two spaces, so "Food,Drinks" shows as "Food
            // Drinks".
            viewHolder.shop_list_item_shop_sort.setText(mBusiness.getCommodityTypeNameStr().replace(",","  "));
            viewHolder.shop_list_item_shop_address.setText(mBusiness.getMerContactAddress());
            viewHolder.shop_list_item_shop_phone.setText(mBusiness.getMerContactTel());
            Glide.with(ShopActivity.this).load(mBusiness.getMerchantPicture()).into(viewHolder.shop_list_item_shop_pic_iv);
            // Selecting the address view lets it scroll if its layout uses marquee ellipsizing.
            viewHolder.shop_list_item_shop_address.setSelected(true);

            // The listener is set again on every bind, so a recycled row opens the merchant it
            // shows now, not the one it was first built for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShopActivity.this,ShopProductListActivity.class);
                    // ShopProductListActivity has to read the id under this exact key.
                    intent.putExtra("merchartId",mBusiness.getMerchantId());
                    startActivity(intent);
                }
            });

            return view;
        }
        class ViewHolder {
            TextView shop_list_item_shop_name;
            TextView shop_list_item_shop_pic_location_distance;
            TextView shop_list_item_shop_sort;
            TextView shop_list_item_shop_address;
            TextView shop_list_item_shop_phone;
            ImageView shop_list_item_shop_pic_iv;

        }
    }

    /**
     * Appends the next page. onLoad runs right after the request is sent, so the footer indicator
     * stops before the response arrives.
     */
    @Override
    public void onLoadMore() {
        mPageNum++;
        mNeedRefresh = false;
        getShopInfo();
        onLoad();
    }

    /**
     * Reloads from page 1 and replaces the list once the response arrives. The header indicator is
     * stopped at once.
     */
    @Override
    public void onRefresh() {
        mPageNum=1;
        mNeedRefresh = true;
        getShopInfo();
        onLoad();
    }

    /**
     * Stops both the pull-down and pull-up indicators and sets the shown refresh time label.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void destory() {

    }

    /**
     * Supplies one full-size, center-cropped ImageView per banner item. The page count follows the
     * list given to the constructor.
     */
    private class TestNomalAdapter extends StaticPagerAdapter {
        private List<BannerDemo> mList;

        public TestNomalAdapter(List<BannerDemo> mList) {
            this.mList = mList;
        }
        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The local image shows until ImageLoader finishes loading the item's URL, and stays
            // if that load fails.
            view.setImageResource(R.mipmap.top_new);
            ImageLoader.getInstance().displayImage(mList.get(position).getBaseUrl(), view);
            final BannerDemo bd = mList.get(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items with a null or empty link do nothing when tapped.
                    if(bd.getOutRul()==null||bd.getOutRul().isEmpty()){

                    }else{
                        Intent intent = new Intent(ShopActivity.this, CommWebViewActivity.class);
                        // The user id is appended directly to the link, so the link must already
                        // end with "?" or "&". For example, "…/page?" becomes "…/page?userId=42".
                        intent.putExtra("url", bd.getOutRul()+"userId="+ LatteApplication.instance.getCurrentUser().getUserId());
                        startActivity(intent);

                    }
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return mList.size();
        }



    }
}
