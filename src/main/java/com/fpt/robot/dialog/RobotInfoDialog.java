/*
 * A floating StandOut window that shows one robot's name, address and simulator flag and lets the
 * user connect or disconnect it. setContentView inflates the layout and wires both buttons.
 * onReceiveData, under REQUEST_CODE, stores the robot in mInfo and fills the list and button state
 * on the UI thread. onChanged re-reads the connection state from the content provider and swaps
 * the buttons again. Button taps become Connect or Disconnect broadcasts, and a touch outside or
 * any base button other than close also sends Exit.
 */
package com.fpt.robot.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fpt.robot.R;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotPointInfo;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.utils.Logs;
import com.fpt.robot.widgets.Item;
import com.fpt.robot.widgets.ItemAdapter;
import com.fpt.robot.widgets.Section;
import com.fpt.robot.widgets.SectionAdapter;
import com.fpt.robot.widgets.SectionListView;

import java.util.ArrayList;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class RobotInfoDialog extends RobotBaseDialog implements View.OnClickListener{

	public static final int REQUEST_CODE = 139;
	/**
	 * Robot currently shown; it is null until onReceiveData gets data under REQUEST_CODE.
	 * onChanged does nothing while it is null.
	 */
	private RobotPointInfo mInfo;
	private Button btnConnect;
	private Button btnDisconnect;
	
	private SectionListView lv;
	
	@Override
	String getTextOkButton() {
		return "OK";
	}



    @Override
	public boolean isShownButtons() {
		return false;
	}



	



	@Override
	public String getAppName() {
		return "Robot Info Dialog";
	}

	@Override
	public int getAppIcon() {
		return  android.R.drawable.ic_menu_close_clear_cancel;
	}
	
	@Override
	public StandOutLayoutParams getParams(int id, Window window) {

		return new StandOutLayoutParams(id, Integer.MIN_VALUE,
				Integer.MIN_VALUE, true);
	}

	@Override
	public int getFlags(int id) {
		return StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE;
	}

	@Override
	public String getPersistentNotificationMessage(int id) {
		return "Click to close the info dialog";
	}

	@Override
	public Intent getPersistentNotificationIntent(int id) {
		return StandOutWindow.getCloseIntent(this, RobotInfoDialog.class, id);
	}

	@Override
	public String getDialogName() {
		return "Robot Info Dialog";
	}

	@Override
	public int getDialogIcon() {
		return android.R.drawable.ic_menu_close_clear_cancel;
	}
	
	@Override
	public void onTouchOutside(int id, Window window, View view,
			MotionEvent event) {
		// Only ACTION_OUTSIDE acts: it reports Exit for the current robot and hides this window
		// rather than closing it.
		switch (event.getAction())
        {
            case MotionEvent.ACTION_OUTSIDE:
            	RobotDialogUtils.sendData(mInfo, this, "Exit");
        		hide(id);
            	break;
            default:
            	break;
        }
	}

	@Override
	public StandOutLayoutParams getParams(int id) {
		return new StandOutLayoutParams(id, Integer.MIN_VALUE,
				Integer.MIN_VALUE, true);
	}

	@Override
	public void setContentView(int contentView, LinearLayout layoutContainer) {
		LayoutInflater inflate = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflate.inflate(R.layout.robot_dialog_info_layout, layoutContainer, true);
		
		
		// These views must be found here, before any data arrives, because onReceiveData and
		// display use lv and both buttons without null checks.
		lv = (SectionListView) layoutContainer.findViewById(R.id.robot_dialog_info_lv);
		btnConnect = (Button) layoutContainer.findViewById(R.id.robot_dialog_connect_button);
		btnDisconnect = (Button) layoutContainer.findViewById(R.id.robot_dialog_disconnect_button);
		btnConnect.setOnClickListener(this);
		btnDisconnect.setOnClickListener(this);
		
	}
	
	@Override
	public String getNotificationMessage() {
		return "Click to close the dialog";
	}

	@Override
	public Intent getNotificationIntent(int id) {
		return StandOutWindow.getCloseIntent(this, RobotInfoDialog.class, id);
	}

	@Override
	public String getTitle() {
		return "The Info Dialog";
	}
	
	@Override
	public void onReceiveData(int id, int requestCode, Bundle data,
			Class<? extends StandOutWindow> fromCls, int fromId) {
		super.onReceiveData(id, requestCode, data, fromCls, fromId);
		switch (requestCode) {
	        case REQUEST_CODE:{
	            // A plain RobotInfo (what RobotDialogUtils.showInfoDialog takes) is wrapped, not cast.
	            final RobotInfo sent = data.getParcelable("robot_info");
	            final RobotPointInfo info = sent == null || sent instanceof RobotPointInfo
	                    ? (RobotPointInfo) sent : new RobotPointInfo(sent);
                // mInfo is set even when no robot came in, so a null payload clears the previous
                // robot.
                mInfo = info;
	            if (info != null)
	            {
                    // The adapter and section are built on the calling thread; only the view
                    // updates go through runOnUIThread.
                    final SectionAdapter adapter = new SectionAdapter(this);
                    final Section sec = getSections();
                    
                    runOnUIThread(new Runnable() {
						
						@Override
						public void run() {
							// The buttons follow the connected flag carried in the received info,
							// not a fresh provider lookup as in onChanged.
							display(mInfo.connected);
							adapter.addSection(sec);
							lv.setAdapter(adapter);
						}
					});
                    Logs.logInfo("onReceiveData receive "+fromId+" "
                            + ""+id+" "+info.fav+" "+info.getIpAddress());
                }

	            break;
	        }
		}	
	}



	private Section getSections() {
		
		ArrayList<Item> arr = new ArrayList<Item>();
		ItemAdapter ad = new ItemAdapter(this, arr);
		Section sec = new Section("ROBOT INFO", ad);
		
		if (mInfo != null)
		{
			Item n = new Item();
			n.name = "Name";
			n.value = mInfo.getName();
			n.allowClick = false;
			n.type = 3;
			arr.add(n);
			
			n = new Item();
			n.name = "IP Address";
			n.value = mInfo.getIpAddress()+":"+mInfo.getPort();
			n.allowClick = false;
			n.type = 3;
			arr.add(n);
			
			n = new Item();
			n.name = "Simulator";
			n.value = String.valueOf(mInfo.isSimulator());
			n.allowClick = false;
			n.type = 3;
			arr.add(n);
		}
			
		return sec;
	}


	@Override
	public void onChanged() {
		if (mInfo == null)
			return;
		
		// The connection state depends on whether the provider returns a connected entry for this
		// IP; any non-null result shows the Disconnect button.
		final RobotInfo info = RobotInfoContentProviderManager.getConnectedRobotInfo(this, mInfo.getIpAddress());
		Logs.logInfo("onChanged "+(info == null?"null":info.getIpAddress()));
		
		runOnUIThread(new Runnable() {
			
			@Override
			public void run() {
				display(info != null); 
			}
		});
	}


	@Override
	public void onClick(View arg0) {
		// Connect and Disconnect send the matching action through the private sendData below;
		// other views are ignored.
		if (arg0.getId() == R.id.robot_dialog_connect_button)
		{
			sendData(mInfo, "Connect");
		}
		else
			if (arg0.getId() == R.id.robot_dialog_disconnect_button)
			{
				sendData(mInfo, "Disconnect");
			}
	}




	/**
	 * Exactly one of the two buttons is visible. true means connected, so Disconnect shows and
	 * Connect hides.
	 */
	private void display(boolean value)
	{
		if (value)
		{
			btnConnect.setVisibility(View.GONE);
			btnDisconnect.setVisibility(View.VISIBLE);
		}
		else
		{
			btnDisconnect.setVisibility(View.GONE);
			btnConnect.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the same extras as the three-argument RobotDialogUtils.sendData (from 3 to 0, with
	 * robot_info and robot_action) and sends them from this window's own context.
	 */
	private void sendData(RobotInfo info,String action)
	{
		 Intent broadcastIntent = new Intent("com.fpt.robot.connect.receiver");
	        broadcastIntent.addCategory("com.fpt.robot.category.ROBOT_APP");
	        Bundle arg = new Bundle();
	        arg.putInt("from_dialog", 3);
	        arg.putInt("to_dialog", 0);
	        
	        arg.putParcelable("robot_info", info);
	        arg.putString("robot_action", action);
	        broadcastIntent.putExtras(arg);
	        sendBroadcast(broadcastIntent);

	        Logs.logInfo("sendData");
	}


	@Override
	public boolean onClose(int id, Window window) {
		Logs.logInfo("onClose "+id);
		return super.onClose(id, window);
	}


	@Override
	public boolean onShow(int id, Window window) {
		return super.onShow(id, window);
	}


	@Override
	protected void onButtonClick(int buttonID, int dialogId) {
		// The close button only hides the window. Any other button first reports Exit for the
		// robot and then falls back to the base handling.
		if (buttonID == com.fpt.robot.R.id.robot_dialog_btn_close)
    	{
			hide(dialogId);
    	}
    	else
    	{
            RobotDialogUtils.sendData(mInfo, this, "Exit");
    		super.onButtonClick(buttonID, dialogId);
    	}
	}

}
