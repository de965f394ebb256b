/*
 * Wraps one Toast, created on construction, and a Handler bound to the main Looper, so setText,
 * show and cancel all act on the same toast. show() posts a runnable that re-shows the toast and
 * reschedules itself every 1000 ms, then removes that callback. cancel() also removes it and hides
 * the toast.
 */
package com.belribex.cetfour.componments;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belribex.cetfour.R;

public class MyToast {

	// Toast 上下文对象
	private Context mContext = null;
	// Toast 提示框
	private Toast mToast = null;
	// Handler对象
	private Handler mHandler = null;
	
	/**
	 * Stays 0 until show() first wraps the toast's own view in a row with the animated icon; after
	 * that the wrapping is skipped, so layouts never nest.
	 */
	private int flag=0;

	/* Toast 显示线程 */
	private Runnable mToastThread = new Runnable() {

		@Override
		public void run() {
			// 每隔1000ms显示一次Toast
			mToast.show();
			mHandler.postDelayed(mToastThread, 1000);
		}
	};

	public MyToast(Context context) {
		mContext = context;
		// Handler参数说明：Handler(Looper looper)
		// 通过mContext.getMainLooper()获得主线程Looper对象
		mHandler = new Handler(mContext.getMainLooper());
	
		// Created once here, so there is only ever one toast per MyToast instance.
		mToast = Toast.makeText(mContext, "Toast...", Toast.LENGTH_SHORT);
	}

	
	
	// 设置Toast显示文本
	public void setText(String text) {
		mToast.setText(text);
	}

	// 显示Toast
	public void show() {
		mHandler.post(mToastThread);
		
		if(flag==0 && mToast.getView()!=null){
		ImageView iv=new ImageView(mContext);
		//设置Toast中的图片，见工程目录中的res文件夹
		LinearLayout ll=new LinearLayout(mContext);
		View toastview = mToast.getView(); 
		iv.setImageResource(R.drawable.info);
		//在Toast中增加动画效果
		
		Animation myAnimation_Scale = AnimationUtils.loadAnimation(mContext, R.anim.scale_action);
		
		iv.startAnimation(myAnimation_Scale);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER);
		
		ll.addView(iv);
		ll.addView(toastview);
		mToast.setView(ll);
		flag++;
		}
		
		mToast.show();
		mHandler.removeCallbacks(mToastThread);
	}

	// 取消显示Toast
	public void cancel() {
		// 让处理器删除该Toast的回调
		mHandler.removeCallbacks(mToastThread);
		// 取消Toast消息通知
		mToast.cancel();
	}
}
