package cn.lansatia.hichat.common.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;

/**
 * Shows messages in one reused Toast with the custom global_toast layout, centered and with long
 * duration. The first call inflates the layout with the application context and builds the Toast;
 * later calls only change the text in txt_toast and show it again. Null or empty messages are
 * ignored. Creating a Toast needs a thread with a Looper, normally the main thread.
 */
public enum ToastUtil {
	INSTANCE;	
	private Toast toast;	
	public void showToast(String str) {
		if (!StringUtils.isEmpty(str)) {			 			 			
		   			
			if(toast==null){
				View view =LayoutInflater.from(HiApplcation.getInstance().getApplicationContext()).inflate(R.layout.global_toast, null);
				TextView txtView =(TextView)view.findViewById(R.id.txt_toast);
				txtView.setText(str);
				
				toast =new Toast(HiApplcation.getInstance().getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(view);
				toast.show();		
			}else{					
				((TextView)this.toast.getView().findViewById(R.id.txt_toast)).setText(str);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}
	
	public void showToastRes(int res) {
		// The resource is resolved first, so an empty string resource shows nothing.
		String msg = HiApplcation.getInstance().getString(res);
		if (!StringUtils.isEmpty(msg)) {
			if(toast==null){
				View view =LayoutInflater.from(HiApplcation.getInstance().getApplicationContext()).inflate(R.layout.global_toast, null);
				TextView txtView =(TextView)view.findViewById(R.id.txt_toast);
				txtView.setText(msg);
				
				toast =new Toast(HiApplcation.getInstance().getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(view);
				toast.show();		
			}else{					
				((TextView)this.toast.getView().findViewById(R.id.txt_toast)).setText(msg);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
			}		 			 			 
		}
	}	

}
