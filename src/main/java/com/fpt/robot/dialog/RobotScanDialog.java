/*
 * A floating window that lists robots found by a network scan, robots already connected, and saved
 * favourites, and lets the user pick one. onCreate builds a RobotScanner whose update callback
 * merges scan results with the connected robots from the content provider, flags the connected
 * ones, and installs a new adapter that also carries the favourites. onShow starts a
 * RobotStateMonitor, reloads the favourites and forces a scan when there are none. Item clicks
 * broadcast a "Check_connection" request. Disconnect and network callbacks update the content
 * provider, the adapter and other dialogs. onClose stops the monitor and pauses the scanner.
 */
package com.fpt.robot.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fpt.robot.R;
import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotPointInfo;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.utils.Logs;
import com.fpt.robot.utils.RobotScanner;

import java.util.ArrayList;
import java.util.List;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class RobotScanDialog extends RobotBaseDialog implements RobotPointAdapter.OnRobotItemClickListener, AdapterView.OnItemClickListener, Robot.RobotStateListener {
	
	/**
	 * Static, so every instance shares one scanner; code paths that find it null call init()
	 * again.
	 */
	private static RobotScanner mRobotScanner ;
	private ListView  lv;
	private RobotPointAdapter mAdapter;
	private Robot.RobotStateMonitor mRobotStateMonitor;
	
	/**
	 * Reloaded from the content provider by getFavRobots just before an adapter is built; it can
	 * be null.
	 */
	private ArrayList<RobotInfo> robotFavList;
	
	@Override
	public void onCreate() {
		super.onCreate();
		init();
		Logs.logInfo("create");
	}

	/**
	 * If the RobotScanner constructor throws, the exception is only printed and mRobotScanner
	 * keeps its previous value, possibly null.
	 */
	private void init() {
		try {
			mRobotScanner = new RobotScanner(this) {

				@Override
				public void update(final ArrayList<RobotInfo> arr) {
					Logs.logInfo("update scan");
					// Connected robots are read on the scanner's thread, before posting, so the UI
					// runnable only touches lists it already has.
					final List<RobotInfo> infos = RobotInfoContentProviderManager.getConnectedRobotInfos(RobotScanDialog.this);
					Logs.logInfo("connected info " + (infos==null?"null":infos.size()));
					runOnUIThread(new Runnable() {
						
						@Override
						public void run() {
							// Cloning keeps mergeInfo from adding entries to the scanner's own
							// list.
							ArrayList<RobotInfo> infoList = (ArrayList<RobotInfo>)arr.clone();
							ArrayList<RobotPointInfo> pointList = new ArrayList<RobotPointInfo>();
							// For example, scan [A, B] and connected [B, C] merge to [A, B, C],
							// and the check below flags B and C as connected.
							infoList = mergeInfo(infoList, infos);
							for (int i=0;i<infoList.size();i++){
								RobotInfo info = infoList.get(i);
								RobotPointInfo pointInfo = new RobotPointInfo(info);
								if (infos!=null && infos.contains(info)){
									pointInfo.connected = true;
								}
								pointList.add(pointInfo);
							}
							getFavRobots();
							// A new adapter replaces the old one on every scan result, so
							// favourites must be added again each time.
							mAdapter = new RobotPointAdapter(RobotScanDialog.this, pointList);
							mAdapter.addFavRobots(robotFavList);
							mAdapter.setRobotItemClickListener(RobotScanDialog.this);
							lv.setAdapter(mAdapter);
							// Ends the progress indicator turned on by the forceScan callers.
							displayProgress(false);
						}
					});
					
					
				}

				@Override
				public void onError(RobotException ex) {
					// The message is read here because the exception is not needed inside the
					// runnable.
					final String msg = ex.getMessage();
					runOnUIThread(new Runnable() {
						
						@Override
						public void run() {
							displayProgress(false);
							Toast.makeText(RobotScanDialog.this, msg, Toast.LENGTH_SHORT).show();
						}
					});
					
				}};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void getFavRobots() {
		robotFavList = RobotInfoContentProviderManager.getRobotFavorites(this);
	}
	
	
	
	@Override
	public String getAppName() {
		return "Robot Scan Dialog";
	}

	@Override
	public int getAppIcon() {
		return android.R.drawable.ic_menu_close_clear_cancel;
	}
	@Override
	String getTextOkButton() {
		return "Scan";
	}
	@Override
	public boolean isShownButtons() {
		return true;
	}
	@Override
	public StandOutLayoutParams getParams(int id, Window window) {
		
		return new StandOutLayoutParams(id, Integer.MIN_VALUE, Integer.MIN_VALUE, true);
		
	}
	
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int getFlags(int id) {
		return StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE;
	}

	@Override
	public String getPersistentNotificationMessage(int id) {
		return "Click to close the scan dialog";
	}

	@Override
	public Intent getPersistentNotificationIntent(int id) {
		return StandOutWindow.getCloseIntent(this, RobotScanDialog.class, id);
	}
	
	@Override
	public String getDialogName() {
		return "Robot Scan Dialog";
	}
 

	@Override
	public int getDialogIcon() {
		return android.R.drawable.ic_menu_close_clear_cancel;
	}
 
 
	@Override
	public void onTouchOutside(int id, Window window, View view,
			MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			hide(id);
			// Sends the same "Exit" notice that the non-OK button path sends, so other dialogs
			// learn this one is gone.
			RobotDialogUtils.sendData(this, "Exit", 1, 1);
		}
	}
 
	@Override
	public StandOutLayoutParams getParams(int id) {
		return new StandOutLayoutParams(id, Integer.MIN_VALUE, Integer.MIN_VALUE, true);
	}
 
	@Override
	public void setContentView(int id,LinearLayout layout) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Unlike RobotProgressDialog, this inflates straight into the layout passed in.
		layoutInflater.inflate(R.layout.robot_dialog_scan_layout, layout, true);
		lv = (ListView) layout.findViewById(R.id.robot_dialog_scan_lv);
		lv.setOnItemClickListener(this);
		// Favourites are shown at once over an empty scan list; with no favourites no adapter is
		// set here, and onShow forces a scan instead.
		getFavRobots();
		if (robotFavList!=null && robotFavList.size()>0){
			mAdapter = new RobotPointAdapter(this,new ArrayList<RobotPointInfo>());
			mAdapter.addFavRobots(robotFavList);
			mAdapter.setRobotItemClickListener(this);
			lv.setAdapter(mAdapter);
		}
	}

	@Override
	public String getNotificationMessage() {
		return "Click to close the dialog";
	}

	@Override
	public Intent getNotificationIntent(int id) {
		return StandOutWindow.getCloseIntent(this, RobotScanDialog.class, id);
	}

	@Override
	public String getTitle() {
		return "Scan";
	}

	@Override
	public void onChanged() {
		// Connected flags are updated on the existing adapter without a rebuild; nothing happens
		// before the first adapter exists.
		List<RobotInfo> arr = RobotInfoContentProviderManager.getConnectedRobotInfos(this);
		Logs.logInfo("arr " + (arr==null?"null":arr.size()));
		if (arr!=null && mAdapter!=null){
			for (RobotInfo robotInfo : arr) {
				mAdapter.setRobotInfoConnected(robotInfo);
			}
		}
		
	}

	@Override
	protected void onButtonClick(int id, int whichButton) {
		// The OK button reads "Scan" (see getTextOkButton); progress is shown only if forceScan
		// did not throw.
		if (id==R.id.robot_dialog_btn_ok){
			// Recreates the scanner if an earlier init failed; if the scanner is still null, the
			// call below throws and is caught by this block.
			if (mRobotScanner==null){
				init();
			}
			try {
				mRobotScanner.forceScan();
				displayProgress(true);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else{
			// pause the scanner
			if (mRobotScanner!=null){
				// Pausing before the base handling stops scan callbacks from rebuilding the list
				// of a dismissed window.
				mRobotScanner.pause();
			}
			super.onButtonClick(id, whichButton);
			RobotDialogUtils.sendData(this, "Exit", 1, 1);
		}
		
	}

	@Override
	public void onFavClick(RobotPointInfo info, int pos,
			RobotPointAdapter.ViewHolder holder) {
		
	}

	@Override
	public void onItemClick(RobotPointInfo info, int pos,
			final RobotPointAdapter.ViewHolder holder) {
		Logs.logInfo("onItemClick " + info.getIpAddress());
		// Selection does not open a window here; it only sends a "Check_connection" request
		// through RobotDialogUtils.
		sendBroadcast(info);
	}
	public void showScanDialog(RobotInfo info) {
		// The info window, id 3, is shown first so it exists when the robot data arrives under
		// request code 139 from this class, id 1.
		StandOutWindow.show(RobotScanDialog.this, RobotInfoDialog.class, 3);
		Bundle data = new Bundle();
		data.putParcelable("robot_info", info);
		StandOutWindow.sendData(RobotScanDialog.this, RobotInfoDialog.class, 3, 139, data, RobotScanDialog.class, 1);
	}

	public void sendBroadcast(RobotInfo info){
		RobotDialogUtils.sendData(info,this,"Check_connection");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final RobotPointInfo info = mAdapter.getItem(position);
		// No selection is sent when the adapter returns no item for that position.
		if (info==null){
			return;
		}
		Logs.logInfo("onItemClick " + info.getIpAddress());
		sendBroadcast(info);
	}
	/**
	 * Modifies arr1 in place and returns it; a null arr2 leaves arr1 unchanged, and entries
	 * already present by equals are skipped.
	 */
	private ArrayList<RobotInfo> mergeInfo(ArrayList<RobotInfo> arr1, List<RobotInfo> arr2){
		if (arr2 == null){
			return arr1;
		}
		for (RobotInfo robotInfo : arr2) {
			if (arr1.contains(robotInfo)){
				continue;
			}
			arr1.add(robotInfo);
		}
		return arr1;
	}

	
  
	@Override
	public boolean onShow(int id, Window window) {
		Logs.logInfo("onShow " + id);
		try {
			// The monitor is created only when absent; onClose stops and nulls it, so each show
			// starts a new one.
			if (mRobotStateMonitor==null){
				mRobotStateMonitor = new Robot.RobotStateMonitor(this, this);
				mRobotStateMonitor.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		runOnUIThread(new Runnable() {
			
			@Override
			public void run() {
				// Favourites are reloaded into the adapter only when both the list and an adapter
				// already exist.
				if (RobotScanDialog.this.lv!=null && mAdapter!=null){
					getFavRobots();
					mAdapter.addFavRobots(robotFavList);
				}
			}
		});
		Logs.logInfo("mRobotScanner ==null " + mRobotScanner);
		if (mRobotScanner==null){
			init();
		}else{
			mRobotScanner.removeServiceType("_robot._tcp.local.");
		}
		// scan right away when there are no favourites to show
		if ((robotFavList==null || robotFavList.size()==0) && mRobotScanner!=null){
			try {
				mRobotScanner.forceScan();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			// Progress is turned on even when forceScan threw.
			displayProgress(true);
		}
		return super.onShow(id, window);
	}

	@Override
	public boolean onClose(int id, Window window) {
		try {
			if (mRobotStateMonitor!=null){
				// Nulling after stop lets the next onShow create and start a new monitor.
				mRobotStateMonitor.stop();
				mRobotStateMonitor = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mRobotScanner!=null){
			// Only paused, because the static scanner is reused on the next show.
			mRobotScanner.pause();
		}
		return super.onClose(id, window);
	}

	@Override
	public void onRobotConnected(String robotAddress, int port) {
		Logs.logInfo("RobotScanDialog onRobotConnected " + robotAddress);
	}

	@Override
	public void onRobotDisconnected(final String robotAddress, int port) {
		RobotInfo info = RobotInfoContentProviderManager.getRobotInfo(this, robotAddress);
		String name = RobotInfoContentProviderManager.getUserName(this, robotAddress);
		Logs.logInfo("RobotScanDialog onRobotDisconnected " + robotAddress + " " + name + " info " + info);
		if (info!=null){
			// The stored record is marked not connected, keeping the stored user name; robots with
			// no stored record are skipped.
			RobotInfoContentProviderManager.updateRobotInfo(info, this, name, false);
		}
		
		// The adapter is checked when the callback runs, before posting; the broadcast below is
		// sent in every case.
		if (mAdapter!=null)
		runOnUIThread(new Runnable() {
			
			@Override
			public void run() {
				mAdapter.setDisconnected(robotAddress);
			}
		});
		sendData(robotAddress, "onRobotDisconnected");
	}

	private void sendData(String address, String connect) {
		// The broadcast carries from_dialog 3, to_dialog 1, the robot address and the action
		// string under fixed keys, with a fixed action and category.
		Intent intent = new Intent("com.fpt.robot.connect.receiver");
		intent.addCategory("com.fpt.robot.category.ROBOT_APP");
		Bundle data = new Bundle();
		data.putInt("from_dialog", 3);
		data.putInt("to_dialog", 1);
		data.putString("robot_addr", address);
		data.putString("robot_action", connect);
		intent.putExtras(data);
		sendBroadcast(intent);
		Logs.logInfo("sendData");
	}

	@Override
	public void onNetworkConnected(boolean connected) {
		// Only a lost network is handled, by marking every adapter entry disconnected; a restored
		// network changes nothing here.
		if (!connected){
			if (mAdapter!=null){
				runOnUIThread(new Runnable() {
					
					@Override
					public void run() {
						mAdapter.setAllDisconnected();
					}
				});
				 
			}
		}
	}

	
  

	
}
