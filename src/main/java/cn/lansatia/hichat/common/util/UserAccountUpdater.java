/*
 * Updates the current user's amount and points in memory, leaving either one unchanged when passed
 * null, then saves the whole user through UserPrefs so the stored copy matches.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.HiApplcation;

/**
 * Update the account of the user in local.
 * 
 */
public class UserAccountUpdater {
	
    public static void updateAmountAndPoints(Double amount, Integer points) {
    	if(amount != null){
    		HiApplcation.getInstance().getCurrentUser().setCrtAmout(amount);
    	}
    	if(points != null){
        	HiApplcation.getInstance().getCurrentUser().setPoints(points);
    	}
    	// The user is saved even when both arguments are null.
    	UserPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).saveUser(HiApplcation.getInstance().getCurrentUser());
    }
}
