/*
 * Keeps one process-wide stack of live activities so that code can finish them by identity, by
 * class or from the top down. getInstance creates the single instance and the shared stack on its
 * first call, so it must be called before any other method touches the stack. Every method works
 * on that one static Stack, and push appends to its end, which the other methods treat as the top.
 * Class matching uses exact getClass equality, so subclasses of a given class are never matched.
 */
package cn.lansatia.hichat.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ActivityStack {

	/**
	 * The last index is the top of the stack; only getInstance creates this stack.
	 */
	private static Stack<Activity> activityStack;
	private static ActivityStack  instance;
	
	private ActivityStack(){}
	
	public static ActivityStack getInstance() {
		if(instance==null){
			instance = new ActivityStack();
		}
		if(activityStack==null){
			activityStack = new Stack<Activity>();
		}
		return instance;
	}
	
	/**
     * 添加activity到container中
     */
    public synchronized void push(Activity activity) {
    	activityStack.add(activity);
    } 
    
	/**
     * 将栈顶的activity弹出栈，并finish
     */
	public void finishTop() {
		try {
			// lastElement throws NoSuchElementException on an empty stack, and the catch turns
			// that into a logged no-op.
			Activity activity = activityStack.lastElement();
			if (activity != null) {
				activityStack.remove(activityStack.size() - 1);
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 将指定activity弹出栈,并finish
     */
	public void finishActivity(Activity activity){
		// The contains check makes a null activity, or one not in the stack, a no-op instead of a
		// finish.
		if(activity!=null&&activityStack.contains(activity)){
			activityStack.remove(activity);
			activity.finish();
		}
	}
	
	/**
     * 将指定Class的activity弹出栈,并finish
     */
	public void finishAllOfClass(Class<?> cls){
		try {
			Iterator<Activity> iterator = activityStack.iterator();
			while(iterator.hasNext()){
				Activity activity = iterator.next();
				if(activity.getClass().equals(cls)){
					activity.finish();
					// Removing through the iterator avoids the ConcurrentModificationException
					// that removing from activityStack directly inside this loop would raise.
					iterator.remove();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将指定targetClass以外的所有activity弹出栈,并finish
	 * @param targetClass 指定的Class
	 */
	public void finishAllExceptClass(Class<?> targetClass){
		try {
			Iterator<Activity> iterator = activityStack.iterator();
			Activity activity = null;
			List<Activity> list = new ArrayList<Activity>();
			while(iterator.hasNext()){
				activity = (Activity) iterator.next();
				if(!activity.getClass().equals(targetClass)){
					activity.finish();
					list.add(activity);
				}
			}
			// Removal waits until after the loop because changing the stack while iterating it
			// would throw. For example, [Login, Home, Chat] with target Home finishes Login and
			// Chat and leaves [Home].
			activityStack.removeAll(list);
			list.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断当前是否存在某个activity
	 * @param cls 指定Class
	 */
	public boolean hasActivity(Class<?> cls){
		try{
			Iterator<Activity> iterator = activityStack.iterator();
			Activity activity = null;
			while(iterator.hasNext()){
				activity = (Activity) iterator.next();
				if(activity.getClass().equals(cls)){
					return true;
				}
			}
		}catch(Exception e){
		}
		// Any exception while scanning also ends up here, so a failure reads as "not present".
		return false;
	}
	
	/**
     * 将栈顶的activity弹出栈，并finish,直到目标为止
     */
	public void finishUntilClass(Class<?> targetClass) {
		try {
			while(activityStack.size()>0){
				Activity activity = activityStack.lastElement();
				if (activity != null) {
					// The target itself is also popped and finished. For example, [Home, A, B]
					// with target A pops B, then A, and leaves [Home]. If no target is found, the
					// stack is emptied.
					if(activity.getClass().equals(targetClass)){
						activityStack.remove(activityStack.size() - 1);
						activity.finish();
						return;
					}else{
						activityStack.remove(activityStack.size() - 1);
						activity.finish();
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
	
}
