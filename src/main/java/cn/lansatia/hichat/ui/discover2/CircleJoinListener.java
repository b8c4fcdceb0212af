/*
 * Handles the join choice of a circle action sheet. It starts a CircleChannelTask on the thread
 * pool for the chosen circle and the current user, with results going to the owner fragment's
 * channelHandler. Without a network connection it shows a toast and starts nothing.
 */
package cn.lansatia.hichat.ui.discover2;

import android.content.DialogInterface;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.Circle;
import cn.lansatia.hichat.common.task.CircleChannelTask;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;

/**
 * Join action from a circle action sheet; the circle is looked up in the owner fragment's
 * circleMap by sheetListener.id.
 */
class CircleJoinListener implements DialogInterface.OnClickListener{
    final CircleActionSheetListener sheetListener;

    CircleJoinListener(CircleActionSheetListener sheetListener){
        this.sheetListener=sheetListener;
    }

    @Override
    public void onClick(DialogInterface dialog,int which){
        if(!NetworkUtil.isNetworkAvailable(sheetListener.parent.fragment.getActivity())){
            ToastUtil.INSTANCE.showToastRes(0x7f08010e);
            return;
        }else{
            // The sheet's id is boxed as a Long for the map lookup, so circleMap keys must be Long
            // values to match. The current user must be present for getId.
            ThreadPool.execute(new CircleChannelTask((Circle)sheetListener.parent.fragment.circleMap.get(Long.valueOf(sheetListener.id)),HiApplcation.getInstance().getCurrentUser().getId(),sheetListener.parent.fragment.channelHandler));
            return;
        }
    }
}
