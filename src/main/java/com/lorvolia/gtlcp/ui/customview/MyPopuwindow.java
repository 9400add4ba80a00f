/*
 * Shows a drop-down list under a text view and copies the chosen entry into that view. The static
 * ShowPopuwindow keeps one shared popup, list and adapter in static fields. Its dismiss listener
 * clears them only if the popup being dismissed is still the current one, so a newer popup opened
 * in the meantime is left alone. ShowPopuwindows is the instance variant with its own fields, and
 * it also reports the picked position to the listener given through setOnClickLinear, which must
 * be set before an item is tapped.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.PopuwindowAdapter;

import java.util.List;

public class MyPopuwindow {
	private static PopupWindow popupwindow;
	private  static ListView polistview;
	private static PopuwindowAdapter popupwindowAdapter;
	public  static void ShowPopuwindow(final Context context, final List <String> list, final TextView view){
	
		// The context must be an Activity, because the cast is what gives access to its layout
		// inflater.
		LayoutInflater layoutInflater=((Activity)context).getLayoutInflater();
		View contentView = layoutInflater.inflate(R.layout.listvie_popuwindow,null,false);		
		polistview= (ListView) contentView.findViewById(R.id.listView1);
		popupwindowAdapter=new PopuwindowAdapter(context, list);
		polistview.setAdapter(popupwindowAdapter);
		
		// The width matches the anchor view so the list lines up under it, the height wraps the
		// content, and true makes the popup focusable.
		popupwindow = new PopupWindow(contentView,view.getWidth(),getLayout(), true);
		popupwindow.setFocusable(true);  
		popupwindow.setOutsideTouchable(true);  
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setTouchable(true);
		// This reference lets the dismiss listener tell whether a later call has already replaced
		// the static popup.
		final PopupWindow shown = popupwindow;
		popupwindow.setOnDismissListener(() -> {
			if (popupwindow == shown) {
				popupwindow = null;
				polistview = null;
				popupwindowAdapter = null;
			}
		});
		popupwindow.showAsDropDown(view, 0, 0);
		//设置item点击监听事件
		polistview.setOnItemClickListener((parent, view1, position, id) -> {
            view.setText(list.get(position));
            if (popupwindow != null) {
                popupwindow.dismiss();
                popupwindow = null;

            }

        });
		
	}
	public interface  onClickLinear{
		void callResult(int id);
	}
	private onClickLinear ClickLinear;
	public void setOnClickLinear(onClickLinear linear) {
		this.ClickLinear = linear;
	}
	
	private  PopupWindow popupwindows;
	private  ListView polistviews;
	private  PopuwindowAdapter popupwindowAdapters;
	public  void ShowPopuwindows(final Context context, final List <String> list, final TextView view){
	
		LayoutInflater layoutInflater=((Activity)context).getLayoutInflater();
		View contentView = layoutInflater.inflate(R.layout.listvie_popuwindow,null,false);
		
		polistviews= (ListView) contentView.findViewById(R.id.listView1);
		popupwindowAdapters=new PopuwindowAdapter(context, list);
		polistviews.setAdapter(popupwindowAdapters);
		
		popupwindows = new PopupWindow(contentView,view.getWidth(),getLayout(), true);
		popupwindows.setFocusable(true); 
		popupwindows.setOutsideTouchable(true); 
		popupwindows.setBackgroundDrawable(new BitmapDrawable());
		popupwindows.setTouchable(true);
		popupwindows.showAsDropDown(view, 0, 0);
		//设置item点击监听事件
		polistviews.setOnItemClickListener((parent, view1, position, id) -> {
            view.setText(list.get(position));
            if (popupwindows != null) {
                popupwindows.dismiss();
                popupwindows = null;
                // The position is the index into list, so tapping the third row reports 2.
                ClickLinear.callResult(position);
            }

        });
		
	}
	
	/**
	 * Both popups use this WRAP_CONTENT value as their height.
	 */
	public static int getLayout(){
		return LayoutParams.WRAP_CONTENT;
	}
}
