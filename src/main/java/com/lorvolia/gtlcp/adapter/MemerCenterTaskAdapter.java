/*
 * Binds each TaskModel to a row showing its icon, name, remark and a "+N" growth-value label, then
 * sets the action button's text, background and enabled state from the task's status fields.
 * setData first branches on taskStatus, where "0" means unfinished. For finished tasks it then
 * branches on receiveStatus: "1" disables the button with a gray background, and any other value
 * shows an enabled red one. Each id-specific block only sets text, so a row whose id matches none
 * of them keeps the button text left from its previous binding.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.TaskModel;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

public class MemerCenterTaskAdapter extends RecyclerArrayAdapter<TaskModel>
{

	Context context;

	public MemerCenterTaskAdapter(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new TaskViewHolder(parent);
	}

	public class TaskViewHolder extends BaseViewHolder<TaskModel>
	{

		ImageView iconIv;
		TextView titleTv;
		TextView scoreTv;
		TextView descTv;
		Button handleBtn;
		/**
		 * Captured from the inflated layout before any binding, so a recycled holder that was
		 * turned gray or red can get its original look back when it shows an unfinished task.
		 */
		private Drawable defaultBtnBg;

		TaskViewHolder(ViewGroup parent)
		{
			super(parent, R.layout.member_task_layout);
			iconIv = (ImageView) getView(R.id.memberTask_item_icon);
			titleTv = (TextView) getView(R.id.memberTask_item_title);
			scoreTv = (TextView) getView(R.id.memberTask_item_score);
			descTv = (TextView) getView(R.id.memberTask_item_desc);
			handleBtn = (Button) getView(R.id.memberTask_item_btn);
			defaultBtnBg = handleBtn.getBackground();

			// Registers the button's id with the base holder's child-click handling, so taps on it
			// are reported through the adapter instead of being handled inside this holder.
			addOnClickListener(R.id.memberTask_item_btn);
		}

		@Override
		public void setData(TaskModel data)
		{
			super.setData(data);
			ImageLoader.getInstance().displayImage(data.getTaskIcon(), iconIv);
			titleTv.setText(data.getTaskName());
			descTv.setText(data.getTaskRemark());
			scoreTv.setText("+" + data.getGrowthValue() + "成长值");
			// getTaskStatus() and getId() must be non-null here because equals is called on them
			// directly; any taskStatus other than "0" falls into the finished branch.
			if (data.getTaskStatus().equals("0"))//未完成
			{
				handleBtn.setEnabled(true);
				handleBtn.setBackground(defaultBtnBg);
				if (data.getId().equals("consume"))
				{
					handleBtn.setText("去充值");
				}
				if (data.getId().equals("vehicleCerity"))
				{
					handleBtn.setText("去认证");
				}
				if (data.getId().equals("oldCarVerify"))
				{
					scoreTv.setText("+" + data.getGrowthValue() + "成长值，+" + data.getTaskCondition() + "积分");
					handleBtn.setText("去认证");
					// The total is completeNum + unCompleteNum; a non-numeric count makes parseInt
					// throw out of setData, since nothing here catches it.
					String text = data.getTaskRemark() + "   " + data.getCompleteNum() +
							"/" + (Integer.parseInt(data.getCompleteNum()) + Integer.parseInt(data.getUnCompleteNum()));
					SpannableString spannableString = new SpannableString(text);
					ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.orange));
					// The offset adds 3 for the three spaces joined in above. For remark "Verify"
					// (6 chars), completeNum "2" and unCompleteNum "3", the text is "Verify   2/5"
					// and the span starts at 6 + 3 = 9, coloring only "2/5".
					spannableString.setSpan(span, data.getTaskRemark().length() + 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					descTv.setText(spannableString);
				}
				if (data.getId().equals("freight"))
				{
					handleBtn.setText("去结算");
				}
				if (data.getId().equals("comment"))
				{
					handleBtn.setText("去评论");
				}
				if (data.getId().equals("identityCetify"))
				{
					handleBtn.setText("去认证");
				}
				if (data.getId().equals("sign"))
				{
					handleBtn.setText("去签到");
				}
			}
			else//已完成
			{
				// receiveStatus "1" means the reward has been taken, so the button is disabled and
				// grayed for every id.
				if (data.getReceiveStatus().equals("1"))
				{
					handleBtn.setEnabled(false);
					handleBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_btn));
					if (data.getId().equals("consume"))
					{
						handleBtn.setText("已完成");
					}
					if (data.getId().equals("vehicleCerity"))
					{
						handleBtn.setText("已完成");
					}
					if (data.getId().equals("oldCarVerify"))
					{
						handleBtn.setText("已完成");
					}
					if (data.getId().equals("freight"))
					{
						handleBtn.setText("已完成");
					}
					if (data.getId().equals("comment"))
					{
						handleBtn.setText("已完成");
					}
					if (data.getId().equals("identityCetify"))
					{
						handleBtn.setText("已完成");
					}
					if (data.getId().equals("sign"))
					{
						handleBtn.setText("已完成");
					}
				}
				else//未领取
				{
					// Finished but not yet received: the button is turned red and re-enabled so
					// the reward can be claimed.
					handleBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_red_btn));
					handleBtn.setEnabled(true);
					if (data.getId().equals("consume"))
					{
						handleBtn.setText("立即领取");
					}
					if (data.getId().equals("vehicleCerity"))
					{
						handleBtn.setText("立即领取");
					}
					if (data.getId().equals("oldCarVerify"))
					{
						handleBtn.setText("立即领取");
						scoreTv.setText("+" + data.getGrowthValue() + "成长值，+" + data.getTaskCondition() + "积分");
						// This repeats the score text and the orange "done/total" span from the
						// unfinished branch, so a change to one copy has to be made in the other.
						String text = data.getTaskRemark() + "   " + data.getCompleteNum() +
								"/" + (Integer.parseInt(data.getCompleteNum()) + Integer.parseInt(data.getUnCompleteNum()));
						SpannableString spannableString = new SpannableString(text);
						ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.orange));
						spannableString.setSpan(span, data.getTaskRemark().length() + 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						descTv.setText(spannableString);
					}
					if (data.getId().equals("freight"))
					{
						handleBtn.setText("立即领取");
					}
					if (data.getId().equals("comment"))
					{
						handleBtn.setText("立即领取");
					}
					if (data.getId().equals("identityCetify"))
					{
						handleBtn.setText("立即领取");
					}
					if (data.getId().equals("sign"))
					{
						// The sign task is the one exception here: although not received, it is
						// shown disabled, gray and done, overriding the red enabled state set at
						// the top of this branch.
						handleBtn.setEnabled(false);
						handleBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_btn));
						handleBtn.setText("已完成");
					}
				}
			}
		}
	}
}
