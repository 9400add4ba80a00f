/*
 * Fills a grid cell from a map with "name", "img" and "url" keys and routes a tap on the cell by
 * that url. onGridItemClick checks in order. Urls containing "About" open without login. Otherwise
 * a logged-out user gets a confirm popup leading to login. Http urls open in a web view with the
 * user id appended, and "Setting" pages open directly. Every other page needs checkUserAduitStatus
 * to return true first. The role and audit checks read the current user from LatteApplication on
 * each tap.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import java.util.Map;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class MineHeikaCenterItemAdapter extends RecyclerArrayAdapter<Map<String, String>> {

    private OnSwipeMenuListener listener;
    private TransparentProgressDialog mProgressDialog;
    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    Context context;

    public MineHeikaCenterItemAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }


    public class GoodsViewHolder extends BaseViewHolder<Map<String, String>> {
        TextView desc;
        ImageView imgView;
        LinearLayout ll_layout;
        GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.mine_heika_gridview_layout);
            desc = getView(R.id.img_desc);
            ll_layout = getView(R.id.ll_layout);
            imgView = getView(R.id.img);
        }

        @Override
        public void setData(Map<String, String> bean) {
            super.setData(bean);
            try{
                desc.setText(bean.get("name"));
                ImageLoader.getInstance().displayImage(bean.get("img"), imgView);
                // The listener is replaced on every bind, so a recycled cell always routes to the
                // url of the map it currently shows.
                ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onGridItemClick(bean.get("url"));
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        private void onGridItemClick(String url){
            // This runs before the login check, so pages matching it are reachable while logged
            // out.
            if (url.contains("About")){
                LatteApplication.instance.goToActivity(url);
                return;
            }
            Boolean isLogin = LatteApplication.instance.isLogin();
            if (!isLogin){
                new XPopup.Builder(context)
                        .asConfirm("提示", "您还未登录，是否现在前往？",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //去登录
                                        LatteApplication.instance.goToLogin(context);
                                    }
                                })
                        .show();
                return;
            }

            // Any url starting with "http" is treated as a web page, which also covers "https";
            // other values are passed to LatteApplication as page names.
            if (url.startsWith("http")){
                //网页
                Intent intent;
                // Every page opens in CommWebViewActivity.
                if(url.equals(ModelConstant.NENG_LIANG_SHU_URL)){
                    intent = new Intent(context,CommWebViewActivity.class);
                }else{
                    intent = new Intent(context,CommWebViewActivity.class);
                }
                // The id is appended as "userId=<id>" straight onto the url with no '?' or '&'
                // added, so the configured url has to end with whatever separator it needs.
                url +="userId=" + LatteApplication.instance.getCurrentUser().getUserId();
                intent.putExtra("url",url);
                context.startActivity(intent);
            }else{
                // Logged-in users reach "Setting" pages here without the audit check.
                if (url.contains("About") ||url.contains("Setting")){
                    LatteApplication.instance.goToActivity(url);
                    return;
                }
                Boolean isPass = checkUserAduitStatus();
                if (isPass){
                    // The black card page is routed by the installed version code: below 118 it
                    // opens through goToActivity with the url as page name, and from 118 on
                    // through goToBlackCard.
                    if (url.equals("BlackCardDetailActivity")){
                        if (Utils.getVersionCode(context) < 118){
                            LatteApplication.instance.goToActivity(url);
                        }else{
                            LatteApplication.instance.goToBlackCard(context);
                        }
                    }else{
                        LatteApplication.instance.goToActivity(url);
                    }
                }
            }
        }

        /***
         * 检查实名认证状态（认证黑卡权限验证）
         */
        private Boolean checkUserAduitStatus(){
            // Starts false and becomes true only in the last branch, so every path that shows a
            // popup or toast leaves the caller doing nothing.
            Boolean flag = false;

            // Roles are matched by substring. Any roleId containing "R03" is refused, and one
            // containing "R13" is refused unless it also contains "R02".
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
                DialogUtils.showToastShort(context,"很抱歉，您暂无此权限");
            }else{
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")
                && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")){
                    DialogUtils.showToastShort(context,"很抱歉，您暂无此权限");
                }else{
                    // Audit status "01" offers to open the user-info editor, "02" only shows a
                    // toast, and "04" shows the rejection remark and offers the editor; any other
                    // value counts as passed.
                    String aduitStatus = LatteApplication.instance.getCurrentUser().getAuditStatus();
                    if (aduitStatus.equals("01")){
                        //未实名认证
                        new XPopup.Builder(context)
                                .asConfirm("提示", "您还未进行实名认证，是否现在前往？",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                LatteApplication.instance.goEditUserInfo(context);
                                            }
                                        })
                                .show();
                    }else if (aduitStatus.equals("02")){
                        //正在认证
                        DialogUtils.showToastShort(context,"您的资料正在审核中，请等待10分钟左右");
                    }else if (aduitStatus.equals("04")){
                        //认证失败
                        new XPopup.Builder(context)
                                .asConfirm("提示", "您的资料审核未通过，原因："+LatteApplication.instance.getCurrentUser().getAuditRemark()+"，是否现在前往编辑？",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                LatteApplication.instance.goEditUserInfo(context);
                                            }
                                        })
                                .show();
                    }else{
                        //认证成功
                        if (ModelConstant.allowRecharge.equals("0")){
                            new XPopup.Builder(context)
                                    .asConfirm("提示", ModelConstant.rechargeRemark,
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                }
                                            })
                                    .show();
                        }else{
                            flag = true;
                        }
                    }
                }
            }
            // True only for a user who passes both role checks, has an audit status outside "01",
            // "02" and "04", and faces an allowRecharge other than "0".
            return flag;
        }
    }


}
