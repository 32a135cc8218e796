/*
 * One-shot timer: its task posts a message to a Handler, so handleTimeout runs on the creating
 * thread's Looper. A stopped instance cannot be started again.
 */
package com.fpt.lib.face.objects;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public abstract class FaceTimer extends Timer{

	private final int TIME_OUT_KEY = 0;

	public FaceTimer() {
		super();
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}
	
	public void start(int delay){
		schedule(new TimeOut(), delay);
	}
	
	public void stop(){
		cancel();
	}
	
	public abstract void handleTimeout();
	
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			handleTimeout();
		};
	};
	
	public class TimeOut extends TimerTask{

		@Override
		public void run() {
			handler.sendEmptyMessage(TIME_OUT_KEY);
			// Cancels this task, not the timer.
			cancel();
		}		
		
	}
	
}
