/*
 * Shows the current user's received-comment summary and lets the user filter it by grade. On bind,
 * four separate POST requests are sent: tag statistics, per-grade counts and rates, the comment
 * list, and the score. Each request's success callback writes its own views. The four tab handlers
 * share one piece of state, commentStarTyp: they set it, then re-request the tag statistics and
 * the list, because getCommentsList reads the field rather than a parameter. A response counts
 * only when its "code" is "000". Every request shows the loading indicator and hides it in both
 * its failure and success callbacks.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lzt.flowviews.view.FlowView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MineEvaluateAdapter;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class MineEvaluateActivity extends BaseActivity {
    //返回
    @BindView(R.id.evaluate_back_layout)
    LinearLayout evaluate_back_layout;

    /**
     * Each grade has a pair of bar views: view1 gets the grade's rate as its layout weight and
     * view2 gets 100 minus that rate, so together they split one row in proportion.
     */
    View evaluate_goods_view1;
    View evaluate_goods_view2;

    View evaluate_middle_view1;
    View evaluate_middle_view2;

    View evaluate_bad_view1;
    View evaluate_bad_view2;

    /**
     * These labels show the raw rate strings from getBeCommentsInfo followed by "%".
     */
    TextView zhongping_baifenbi_tv1;
    TextView haoping_baifenbi_tv1;
    TextView chaping_baifenbi_tv1;

    @BindView(R.id.ratingbar_pingjia)
    RatingBar ratingbar_pingjia;

    @BindView(R.id.evaluate_count_tv)
    TextView evaluate_count_tv;

    //全部
    @BindView(R.id.evaluate_all_tv)
    TextView evaluate_all_tv;
    //好评
    @BindView(R.id.evaluate_good_tv)
    TextView evaluate_good_tv;
    //中评
    @BindView(R.id.evaluate_middle_tv)
    TextView evaluate_middle_tv;
    //差评
    @BindView(R.id.evaluate_bad_tv)
    TextView evaluate_bad_tv;
    //评论分数
    @BindView(R.id.evaluate_score_tv)
    TextView evaluate_score_tv;
    //评论信息
    @BindView(R.id.evaluate_ycView)
    YCRefreshView evaluate_ycView;

    /**
     * Tag cloud filled by setListData with at most six "message(count)" labels.
     */
    @BindView(R.id.evaluate_afl_cotent)
    FlowView evaluate_afl_cotent;

    MineEvaluateAdapter adapter;

    @BindView(R.id.evaluate_head_iv)
    CircleImageView evaluate_head_iv;

    /**
     * listData is rebuilt from each statistics response. beSelectList is handed to the FlowView as
     * its selected-items list, but selection is turned off.
     */
    List<String> listData = new ArrayList<String>();
    List<Integer> beSelectList = new ArrayList<Integer>();

    /**
     * Grade filter sent as commentStarType: "" by evaluate_all_tv, "1" by evaluate_good_tv, "2" by
     * evaluate_middle_tv and "3" by evaluate_bad_tv. It starts as "", so the first list request is
     * unfiltered.
     */
    String commentStarTyp="";


    @Override
    public Object offerLayout() {
        return R.layout.evaluate_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // The avatar URL is webImgUrl joined directly to userIcons, both taken from the last
        // CompleteUserMaterialVo row stored through LitePal.
        CompleteUserMaterialVo completeUserMaterialVo = DataSupport.findLast(CompleteUserMaterialVo.class);

        ImageLoader.getInstance().displayImage(completeUserMaterialVo.getWebImgUrl() + completeUserMaterialVo.getUserIcons(), evaluate_head_iv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecycleViewItemLine itemDecoration = new RecycleViewItemLine(this, LinearLayoutManager.HORIZONTAL, 10,
                getResources().getColor(R.color.register_background_color));

        // The divider, layout manager and adapter are all set on the refresh view before any data
        // arrives. The list callback then fills the same adapter instance.
        evaluate_ycView.addItemDecoration(itemDecoration);
        evaluate_ycView.setLayoutManager(layoutManager);
        adapter = new MineEvaluateAdapter(this);
        evaluate_ycView.setRefreshing(false);
        evaluate_ycView.setAdapter(adapter);
        evaluate_ycView.setEmptyView(R.layout.empty_view_layout);

        // The initial "" here matches the initial commentStarTyp, so the tag cloud and the list
        // both start unfiltered. getBeCommentsInfo and getUserScore are requested only here, so
        // the tab counts, bars and score are not reloaded when the user switches tabs.
        getBeCommentStatistics("");

        getBeCommentsInfo();
        getCommentsList();
        getUserScore();

        evaluate_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //全部
        evaluate_all_tv.setOnClickListener(new View.OnClickListener() {
            // Each tab handler does the same three things. It marks its own tab with baseColor and
            // the other three with color6666. It stores its filter value. It then reloads the
            // statistics and the list with that value.
            @Override
            public void onClick(View v) {
                evaluate_all_tv.setTextColor(getResources().getColor(R.color.baseColor));
                evaluate_good_tv.setTextColor(getResources().getColor(R.color.color6666));
                evaluate_middle_tv.setTextColor(getResources().getColor(R.color.color6666));
                evaluate_bad_tv.setTextColor(getResources().getColor(R.color.color6666));
                commentStarTyp="";
                getBeCommentStatistics("");
                getCommentsList();
            }
        });

        evaluate_good_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate_all_tv.setTextColor(getResources().getColor(R.color.color6666));
                evaluate_good_tv.setTextColor(getResources().getColor(R.color.baseColor));
                evaluate_middle_tv.setTextColor(getResources().getColor(R.color.color6666));
                evaluate_bad_tv.setTextColor(getResources().getColor(R.color.color6666));
                commentStarTyp="1";
                getBeCommentStatistics("1");
                getCommentsList();
            }
        });

        evaluate_middle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate_all_tv.setTextColor(getResources().getColor(R.color.color6666));
                evaluate_good_tv.setTextColor(getResources().getColor(R.color.color6666));
                evaluate_middle_tv.setTextColor(getResources().getColor(R.color.baseColor));
                evaluate_bad_tv.setTextColor(getResources().getColor(R.color.color6666));

                commentStarTyp="2";
                getBeCommentStatistics("2");
                getCommentsList();
            }
        });

        evaluate_bad_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler stores the filter before recoloring, while the others store it
                // after. Either order works, because the field only has to be set before
                // getCommentsList runs.
                commentStarTyp="3";
                evaluate_all_tv.setTextColor(getResources().getColor(R.color.color6666));
                evaluate_good_tv.setTextColor(getResources().getColor(R.color.color6666));
                evaluate_middle_tv.setTextColor(getResources().getColor(R.color.color6666));
                evaluate_bad_tv.setTextColor(getResources().getColor(R.color.baseColor));
                getBeCommentStatistics("3");
                getCommentsList();
            }
        });
    }

    /**
     * Copies at most the first six entries into the array given to the FlowView. For example, nine
     * entries give an array of length 6 holding indexes 0 to 5, while four entries give an array
     * of length 4. The loop walks the whole list, but the i<6 guard keeps it inside the array.
     */
    private void setListData() {
        String[] cs;
        if(listData.size()>6)
        {
            cs=new String[6];
        }else{
            cs=new String[listData.size()];
        }
        for (int i = 0; i < listData.size(); i++) {
            if(i<6)
            {
                cs[i] = listData.get(i);
            }
        }
        // Tags are drawn in color6666 on shape_text_coner, and orange on the recharge-item
        // background when selected. Rows hold up to four tags, single selection is set, and
        // setUseSelected(false) turns selecting off.
        evaluate_afl_cotent.setAttr(R.color.color6666, R.drawable.shape_text_coner).
                //设置被选中颜色和 选中背景颜色
                        setSelectedAttr(R.color.orange, R.drawable.shape_etc_recharge_item_back).
                        //添加数据,以及相关设置,第一个是数据,第二个是要填充的layout,第三个是存放选中的list,第四个是一行最多几个,第五个   true 设置为多选.false 设置为单选.
                        addViewMutile(cs, R.layout.evaluate_item_layout, beSelectList, 4, false).
                        setUseSelected(false);
    }

    /**
     * Sends userId and typ as commentStarType. On "000" it rebuilds the tag cloud. Any other code
     * leaves the cloud as it was and shows no toast. The raw response is logged after the parse
     * attempt, whether or not parsing succeeded.
     */
    private void getBeCommentStatistics(String typ) {
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("commentStarType",typ);//"", "1", "2", "3"

        } catch (Exception abb) {
            abb.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/comments/getBeCommentStatistics.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String value) {
                hideLoading();
                try {
                    JSONObject js1 = new JSONObject(value);
                    if (js1.getString("code").equals("000")) {
                        // The "data" field is read as a string and parsed again as a JSON array,
                        // so the server may send it either as an array or as a string that holds
                        // one.
                        JSONArray js2 = new JSONArray(js1.getString("data"));

                        // Clearing first keeps repeated tab clicks from piling up old tags. Each
                        // element becomes COMMENT_MESSAGE + "(" + COMMENT_NUM + ")"; for example,
                        // message "A" with num 3 gives "A(3)".
                        listData.clear();
                        for (int i = 0; i < js2.length(); i++) {
                            listData.add(new JSONObject(js2.get(i).toString()).getString("COMMENT_MESSAGE") + "(" + new JSONObject(js2.get(i).toString()).getString("COMMENT_NUM") + ")");
                        }

                        setListData();
                    }


                } catch (Exception st) {
                    st.printStackTrace();
                }
                Log.d("getBeCommentStatistics-", value);
            }
        });
    }

    /**
     * Fetches the user's comment score. The "userScore" field is itself parsed as JSON, and its
     * "commentScore" is shown as text and also parsed as a float for the rating bar; "4.5" gives
     * 4.5. A code other than "000" toasts the server's "message".
     */
    private void getUserScore() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception abb) {
            abb.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/gradeApi/gradeTask/getUserScore.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String value) {
                hideLoading();
                try {
                    JSONObject js1 = new JSONObject(value);
                    if (js1.getString("code").equals("000")) {
                        evaluate_score_tv.setText(new JSONObject(js1.getString("userScore")).getString("commentScore"));
                        // If commentScore is not numeric, parseFloat throws after the text has
                        // already been set. The exception is caught and printed, so the rating bar
                        // keeps its previous value.
                        ratingbar_pingjia.setRating(Float.parseFloat(new JSONObject(js1.getString("userScore")).getString("commentScore")));
                    } else {
                        ToastUtils.showToast(getApplicationContext(), js1.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception st) {
                    st.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads the per-grade counts and rates. It fills the tab titles, the total count, the three
     * bar pairs and the three percentage labels.
     */
    private void getBeCommentsInfo() {
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());

        } catch (Exception abb) {
        }

        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/comments/getBeCommentsInfo.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String value) {
                hideLoading();

                Log.d("getBeCommentsInfo==", value);
                try {
                    JSONObject js1 = new JSONObject(value);
                    if (js1.getString("code").equals("000")) {
                        JSONObject js2 = new JSONObject(js1.getString("data"));
                        evaluate_good_tv.setText("好评（" + js2.getString("highCommtNum") + ")");
                        evaluate_middle_tv.setText("中评（" + js2.getString("middleCommtNum") + ")");
                        evaluate_bad_tv.setText("差评（" + js2.getString("lowerCommtNum") + ")");
                        // The total is the sum of the three counts: 12, 3 and 1 give "全部（16)" and
                        // "16条评论". Counts that are not integers make parseInt throw. The three
                        // grade titles are already set by then, but everything after that point
                        // stays unchanged.
                        evaluate_all_tv.setText("全部（" + (Integer.parseInt(js2.getString("highCommtNum")) + Integer.parseInt(js2.getString("middleCommtNum")) + Integer.parseInt(js2.getString("lowerCommtNum"))) + ")");

                        evaluate_count_tv.setText((Integer.parseInt(js2.getString("highCommtNum")) + Integer.parseInt(js2.getString("middleCommtNum")) + Integer.parseInt(js2.getString("lowerCommtNum")))+"条评论");

                        // The rates are parsed as ints because they drive the bar weights below.
                        // The labels further down use the original strings instead.
                        int haoping_baifenbi = Integer.parseInt(js2.getString("hightRate"));
                        int zhongping_baifenbi = Integer.parseInt(js2.getString("middleRate"));
                        int chaping_baifenbi = Integer.parseInt(js2.getString("lowerRate"));



                        // With width 0 and a weight, the LinearLayout splits the row's space by
                        // weight. For example, hightRate 70 gives view1 a weight of 70 and view2 a
                        // weight of 30, so view1 fills 70% of the row.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Float.parseFloat(haoping_baifenbi+""));
                        evaluate_goods_view1.setLayoutParams(params);
                        evaluate_goods_view1.setLayoutParams(params);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Float.parseFloat((100-haoping_baifenbi)+""));
                        evaluate_goods_view2.setLayoutParams(params1);
                        evaluate_goods_view2.setLayoutParams(params1);

                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Float.parseFloat(zhongping_baifenbi+""));
                        evaluate_middle_view1.setLayoutParams(params2);
                        evaluate_middle_view1.setLayoutParams(params2);
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Float.parseFloat((100-zhongping_baifenbi)+""));
                        evaluate_middle_view2.setLayoutParams(params3);
                        evaluate_middle_view2.setLayoutParams(params3);


                        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Float.parseFloat(chaping_baifenbi+""));
                        evaluate_bad_view1.setLayoutParams(params4);
                        evaluate_bad_view1.setLayoutParams(params4);
                        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, Float.parseFloat((100-chaping_baifenbi)+""));
                        evaluate_bad_view2.setLayoutParams(params5);
                        evaluate_bad_view2.setLayoutParams(params5);



                        NumberFormat numberFormat = NumberFormat.getInstance();
                        numberFormat.setMaximumFractionDigits(0);
                        // Shows the server's rate strings unchanged, so "70" becomes "70%".
                        haoping_baifenbi_tv1.setText(js2.getString("hightRate") + "%");
                        zhongping_baifenbi_tv1.setText(js2.getString("middleRate") + "%");
                        chaping_baifenbi_tv1.setText(js2.getString("lowerRate") + "%");

                    }
                } catch (Exception st) {
                    st.printStackTrace();
                }

            }
        });
    }

    /**
     * Reads the filter from the commentStarTyp field, which is why the tab handlers set that field
     * first. On "000" it replaces the adapter's contents with the JSON string of each element in
     * "list", then calls notifyDataSetChanged. Any other code leaves the current rows in place.
     */
    private void getCommentsList() {
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("commentStarType", commentStarTyp);
        } catch (Exception abb) {
        }

        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/comments/getCommentsList.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String value) {
                hideLoading();
                try {
                    JSONObject js1 = new JSONObject(value);
                    if (js1.getString("code").equals("000")) {
                        adapter.clear();
                        JSONArray js2 = new JSONArray(js1.getString("list"));
                        for (int i = 0; i < js2.length(); i++) {
                            adapter.add(js2.get(i).toString());
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception st) {
                    st.printStackTrace();
                }

                Log.d("getCommentsList==", value);
            }
        });
    }

    @Override
    public void destory() {

    }
}
