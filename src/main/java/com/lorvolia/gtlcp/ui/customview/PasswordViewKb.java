/*
 * Extends the six-digit keypad entry with a header above its boxes: a row with a cancel icon and a
 * title, then payee and amount lines, then a right-aligned pair of link texts. The header is built
 * after the superclass constructor has added the boxes and keypad, then inserted first. This class
 * attaches no click handlers to the cancel icon or the links. Callers fetch them through the
 * getters to set handlers, and fill the text lines through the setters.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pay password entry with its own keypad, topped by a header: cancel button, title, payee,
 * amount, and "forgot" / "change" password links. Callers wire those through the getters.
 */
public class PasswordViewKb extends PasswordView {

    /**
     * Each of these views is created once in the constructor and never reassigned, so the
     * references the getters return stay valid for the life of the view.
     */
    private ImageView mCancel;
    private TextView mTitle;
    private TextView mMerchantName;
    private TextView mPayCash;
    private TextView mForget;
    private TextView mChange;

    public PasswordViewKb(Context context) {
        this(context, null);
    }

    public PasswordViewKb(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setPadding(dp(16), dp(8), dp(16), 0);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        mCancel = new ImageView(context);
        mCancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        titleRow.addView(mCancel, new LayoutParams(dp(36), dp(36)));
        mTitle = text(context, 18);
        mTitle.setText("请输入支付密码");
        // Weight 1 lets the title take the rest of the row after the 36dp icon, so the title
        // centres in the space to the right of the icon.
        titleRow.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(titleRow);

        // The payee and amount lines start empty until setMerchantName and setPayCash give them
        // text.
        mMerchantName = text(context, 15);
        header.addView(mMerchantName);
        mPayCash = text(context, 15);
        header.addView(mPayCash);

        LinearLayout links = new LinearLayout(context);
        links.setGravity(Gravity.END);
        mForget = text(context, 14);
        mForget.setText("忘记密码");
        mForget.setTextColor(Color.BLUE);
        mChange = text(context, 14);
        mChange.setText("修改密码");
        mChange.setTextColor(Color.BLUE);
        // Left padding spaces the second link away from the first.
        mChange.setPadding(dp(16), 0, 0, 0);
        links.addView(mForget);
        links.addView(mChange);
        header.addView(links);

        // Index 0 puts the header before the boxes and keypad added by the superclass, giving the
        // order header, boxes, keypad.
        addView(header, 0);
    }

    /**
     * Shared style for every header text: black, centred, with 4dp padding above and below. The
     * size is in sp, the unit TextView.setTextSize uses by default.
     */
    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(4), 0, dp(4));
        return tv;
    }

    public ImageView getCancelImageView() {
        return mCancel;
    }

    public TextView getForgetTextView() {
        return mForget;
    }

    public TextView getChangeTextView() {
        return mChange;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMerchantName(String name) {
        mMerchantName.setText(name);
    }

    public void setPayCash(String cash) {
        mPayCash.setText(cash);
    }
}
