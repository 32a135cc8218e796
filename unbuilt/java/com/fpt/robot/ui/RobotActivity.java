/*
 * Base activity for robot apps. onCreate first validates the launch extras, then builds a frame
 * around the subclass layout, gets a Robot and checks the stored robot connection. When that check
 * fails or no robot is stored, a single reused dialog offers to reconnect, to pick a robot by
 * scanning or to exit. A good connection starts a state monitor, and its disconnect event reopens
 * the dialog. The key, robot name and address from the extras are kept across saved state and
 * passed into the extras of activities this one starts in its own package.
 */
package com.fpt.robot.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.ui.dialog.RobotAlertDialog;
import com.fpt.robot.ui.dialog.RobotCheckDialog;
import com.fpt.robot.ui.dialog.RobotListDialog;
import com.fpt.robot.utils.DialogUtils;
import com.fpt.robot.utils.IRobotCallback;
import com.fpt.robot.utils.IRobotConnectCallback;
import com.fpt.robot.utils.RobotCheckConnection;
import com.fpt.robot.utils.RobotConnection;
import com.fpt.robot.utils.RobotScanner;
import com.fpt.robot.utils.Utils;

public abstract class RobotActivity extends Activity implements IRobotOperator, IRobotCallback,IRobotAction,Robot.RobotStateListener {
	/**
	 * Robot handle taken in onCreate, then replaced by the connection callbacks and released in
	 * onDestroy.
	 */
	private Robot mRobot;
	private LinearLayout settingLayout;
	private static final String APP_RUN_KEY = "app_key";
	private static final String ROBOT_NAME_KEY = "robot_name";
	private static final String ROBOT_ADDRESS_KEY = "robot_address";
	/**
	 * Extra naming the package that started this activity; when it equals this package,
	 * validateApp skips the hash check.
	 */
	private static final String ROBOT_SOURCE_APP_KEY ="robot_app_start_from";
	/**
	 * Launch key taken from the extras; if it is still null in onResume, the activity finishes.
	 */
	private String key = null;
	private String robotName = null;
	private String robotAddress = null;
	/**
	 * Receives results of the activity started by startAnotherRobotAppWithResult; each call
	 * replaces it.
	 */
	private IActivityResult callback;
	private LinearLayout mainLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Validation may already have called finish(); in that case no view, robot or connection
		// check is set up.
		boolean b = validateApp();
		if (b) {
			setView();
			mRobot = Robot.requestAccess(getApplicationContext());
			checkConnection();
		}
	}

	/**
	 * Builds a vertical root holding one child with weight 1.0 that fills it, and inflates the
	 * subclass layout into that child.
	 */
	private void setView() {
		LinearLayout llMain = new LinearLayout(this);
		llMain.setWeightSum(1.0f);
		llMain.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setContentView(llMain, params);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		mainLayout = new LinearLayout(this);
		llMain.addView(mainLayout, params1);

		// An invalid id makes inflate throw; the catch shows a toast and finishes the activity.
		int layoutID = getLayoutID();
		try {
			View v = getLayoutInflater().inflate(
					layoutID, null);
			if (v != null) {
				ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				mainLayout.addView(v, param);
			}
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(this, "Id of main layout is invalid.",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	

	// Looks up a resource id by reflection on <packageName>.R$<className>
	public int getResourseIdByName(String packageName, String className,
			String name) {
		// Walks the nested classes of <packageName>.R and compares the part of each name after '$'
		// with className. On the first match it reads the static int field name. Returns 0 when
		// nothing matches or reflection throws.
		int id = 0;
		try {
			for (int i = 0; i < Class
					.forName(packageName + ".R")
					.getClasses().length; i++) {
				if (Class
						.forName(
								packageName + ".R")
						.getClasses()[i].getName().split("\\$")[1].equals(className)) {
					if (Class
							.forName(
									packageName + ".R")
							.getClasses()[i] != null) {
						id = Class
								.forName(
										packageName + ".R")
								.getClasses()[i].getField(name).getInt(Class
										.forName(packageName + ".R")
										.getClasses()[i]);
					}
					return id;
				}
			}
			return id;

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * A launch from this same package skips the hash; any other launch needs
	 * AppValidate.checkStart to accept the extras, or the activity finishes. Accepted extras then
	 * fill robotName, robotAddress and key, each only if present.
	 */
	private boolean validateApp() {
		Bundle bd = getIntent().getExtras();
		if(!samePackage(bd)){
			boolean check = AppValidate.getNewInstance().checkStart(bd);
			if (!check) {
				Toast.makeText(this,
						"Please start this app from Robot app manager",
						Toast.LENGTH_SHORT).show();
				finish();
				return false;
			} 
		}
		// bd cannot be null here, because a null bundle fails both samePackage and checkStart.
		if(bd.containsKey(ROBOT_NAME_KEY)){
			robotName = bd.getString(ROBOT_NAME_KEY);
		}
		if(bd.containsKey(ROBOT_ADDRESS_KEY)){
			robotAddress = bd.getString(ROBOT_ADDRESS_KEY);
		}		
		if (bd.containsKey(APP_RUN_KEY)) {
			key = bd.getString(APP_RUN_KEY);
		}
		return true;
	}

	/**
	 * Progress shown while the stored-robot check runs; each check callback dismisses and clears
	 * it.
	 */
	private ProgressDialog progress;
	private RobotCheckConnection check = null;
	/**
	 * Robot info last read from the provider or from the connected robot. When null, the dialogs
	 * use "Select Robot" and the scan path instead of reconnecting.
	 */
	private RobotInfo info;
	private RobotDialog robotDialog;


	/**
	 * When stored info exists, runs a RobotCheckConnection task on it behind a progress dialog.
	 * Failure or error stops the monitor and opens the reconnect dialog, and success starts the
	 * monitor. Without stored info, the dialog opens at once.
	 */
	private void checkConnection() {
		 info = getRobotInfo();
		if (info != null) {
			check = new RobotCheckConnection(this,
					new IRobotConnectCallback() {

						@Override
						public void onCheckFinished(Boolean result) {
							Log.i("NDT", "check " + result);
							if(progress!=null){
								progress.dismiss();
								progress = null;
							}
							if (!result) {
								stopRobotStateListener();
								showReconectDialog();
							} else {
								startRobotStateListener();
							}
						}

						@Override
						public void onCheckError(RobotException exception) {
							if(progress!=null){
								progress.dismiss();
								progress = null;
							}
							Log.i("NDT",
									"check error " + exception.getMessage());
							stopRobotStateListener();
							showReconectDialog();
						}
					}) {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					progress = ProgressDialog.show(RobotActivity.this, null,
							"Connecting...");
				};

			};
		}
			if (info != null) {
				// Posting to the main thread's Handler runs the task after onCreate returns; an
				// exception from execute is only printed.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						try {
							check.execute(info);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

			} else {
				showReconectDialog();
			}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// A launch that passed the package check without an app_key extra ends here, since
		// checkStart itself rejects a null key.
		if(key==null){
			Toast.makeText(this,
					"Please start this app from Robot app manager",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void connect2Robot(IRobotCallback callback) {
		checkConnect(callback);
	}

	public Robot getRobot() {
		return mRobot;
	}

	/**
	 * Shows a "Connecting..." dialog, then runs RobotConnection with the given callback. It passes
	 * info built from the extras, or null when no address came with them.
	 */
	private void checkConnect(IRobotCallback callback) {
		RobotConnection connect = new RobotConnection(this,callback);
		RobotInfo info = null;
		if(robotAddress!=null){
			info = new RobotInfo(robotName,robotAddress);
		}
		showRobotCheckDialog("Connecting...");	
		connect.execute(info);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Robot name and address are saved only together with a key, matching what onResume
		// requires.
		if (key != null) {
			outState.putString(APP_RUN_KEY, key);
			outState.putString(ROBOT_NAME_KEY,robotName);
			outState.putString(ROBOT_ADDRESS_KEY, robotAddress);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		key = null;
		robotAddress = null;
		robotName = null;
		// Releasing the robot is wrapped, so if it throws, the check task is still cancelled and
		// the monitor still stopped.
		try {
			if (mRobot != null) {
				mRobot.dropAccess();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		if (check != null) {
			check.cancel(true);
			check = null;
		}
		stopRobotStateListener();
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState!=null){
			key = savedInstanceState.getString(APP_RUN_KEY);
			robotAddress = savedInstanceState.getString(ROBOT_ADDRESS_KEY);
			robotName = savedInstanceState.getString(ROBOT_NAME_KEY);
		}
	}

	private void showRobotCheckDialog(String title) {
		Bundle b = new Bundle();
		b.putString("title", title);
		robotDialog = RobotDialog.newInstance(b);
		robotDialog.show(getFragmentManager(), "robot_dialog");
	}

	/**
	 * Connection outcomes replace the Robot handle, and an error leaves it null.
	 */
	@Override
	public void onFinished(Robot result) {
		mRobot = result;
	}

	@Override
	public void onCancelled(Robot result) {
		mRobot = result;	
	}

	@Override
	public void onError(Exception exception) {
		mRobot = null;
	}

	/**
	 * Returns null when the provider read throws, which checkConnection treats as no stored robot.
	 */
	@Override
	public synchronized RobotInfo getRobotInfo() {
		RobotInfo info = null;
		try {
			info = RobotInfoContentProviderManager.getRobotInfo(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Starts only components in this package. createBundle passes on the key, robot name and
	 * address, and this package as the source.
	 */
	@Override
	public void startAnotherRobotApp(ComponentName component, boolean finish) {
		if(!samePackage(getPackageName(),component.getPackageName())){
			Toast.makeText(this, "This activity must run in same App",  Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent();
		i.setComponent(component);
		Bundle b = createBundle();
		i.putExtras(b);
		startActivity(i);
		if(finish){
			finish();
		}
		
	}
	@Override
	public void startAnotherRobotAppWithResult(ComponentName component,
			IActivityResult callback) {
		if(!samePackage(getPackageName(),component.getPackageName())){
			Toast.makeText(this, "This activity must run in same App",  Toast.LENGTH_SHORT).show();
			return;
		}
		// Kept for onActivityResult, which forwards any result carrying REQUEST_CODE to the most
		// recently stored callback.
		this.callback = callback;
		Intent i = new Intent();
		i.setComponent(component);
		Bundle b = createBundle();
		i.putExtras(b);
		startActivityForResult(i, REQUEST_CODE);
		
	}	
	/**
	 * True only when the extras name this package, ignoring case, as the source; a null bundle or
	 * a missing entry gives false.
	 */
	private boolean samePackage(Bundle b){
		if(b==null){
			return false;
		}
		String currentPack = getPackageName();
		if(!b.containsKey(ROBOT_SOURCE_APP_KEY)){
			return false;
		}
		String sendPack = b.getString(ROBOT_SOURCE_APP_KEY);
		if(sendPack.equalsIgnoreCase(currentPack)){
			return true;
		}
		return false;
	}
	private boolean samePackage(String srcPack,String desPack){
		if(srcPack.equalsIgnoreCase(desPack)){
			return true;
		}
		return false;
	
	}
	private Bundle createBundle(){
		Bundle b = new Bundle();
		b.putString(APP_RUN_KEY, key);
		b.putString(ROBOT_ADDRESS_KEY, robotAddress);
		b.putString(ROBOT_NAME_KEY, robotName);
		b.putString(ROBOT_SOURCE_APP_KEY, getPackageName());
		return b;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE){
			callback.onResult(data, resultCode);
		}
	}
	/**
	 * One dialog, reused for the reconnect warning and the robot list. showReconnect, showWarning
	 * and showListDialog change it in place, so showReconectDialog must have created it first.
	 */
	private RobotListDialog dialogScan;
	/**
	 * Builds a new dialog whose texts depend on whether info is set. Button clicks go to
	 * handleReconnect and check results to checkListener. Both branches set the same listener, and
	 * only the old info differs.
	 */
	public void showReconectDialog(){
		RobotAlertDialog.IRobotDialodBuilder builder = new RobotAlertDialog.IRobotDialodBuilder() {
			
			@Override
			public String getTitle() {
				return "Warning";
			}
			
			@Override
			public String getPositiveButton() {
				return "Exit App";
			}
			
			@Override
			public String getNegativeButton() {
				if (info != null) {
					return "Reconnect";
				} else {
					return "Select Robot";
				}
			}
			
			@Override
			public String getMessage() {
				if (info != null) {
					String s = String.format(
							"%s (%s) has been disconnected",
							info.getName(), info.getIpAddress());
					return s;
				} else {
					return "No robot is connected";
				}
				
			}
			
			@Override
			public int getViewID() {
				return -1;
			}
			
			@Override
			public int getIconRes() {
				return android.R.drawable.ic_dialog_alert;
			}
		};
		dialogScan = RobotListDialog.getNewInstance(RobotCheckDialog.RobotDialogStyle.STYLE_NORMAL, builder, handleReconnect);
		if (info != null) {
			dialogScan.setOldInfo(info);
			dialogScan.setOnCheck(checkListener);
		} else {
			dialogScan.setOldInfo(null);
			dialogScan.setOnCheck(checkListener);
		}
		DialogUtils.showDialog(this, "connect", dialogScan);
		
	}

	/**
	 * Switches the existing dialog back to the warning view, with the same texts the builder in
	 * showReconectDialog supplies, and routes buttons to handleReconnect again.
	 */
	public void showReconnect() {
		dialogScan.setDialogListener(handleReconnect);
		dialogScan.setCustomView(-1);
		String s;
		if (info != null) {
			s = String.format("%s (%s) has been disconnected",
					info.getName(), info.getIpAddress());
		} else {
			s = "No robot is connected";
		}
		if (info != null) {
			dialogScan.setOldInfo(info);
			dialogScan.setOnCheck(checkListener);
		} else {
			dialogScan.setOldInfo(null);
			dialogScan.setOnCheck(checkListener);
		}
		dialogScan.setMessage(s);
		dialogScan.setPositiveTitle("Exit App");
		if (info != null) {
			dialogScan.setNegativeTitle("Reconnect");
		} else {
			dialogScan.setNegativeTitle("Select Robot");
		}
		dialogScan.setTitle("Warning");
		dialogScan.setIcon(android.R.drawable.ic_dialog_alert);
		dialogScan.changeView(getLayoutInflater());
	}
	public void showWarning(){
		dialogScan.setDialogListener(handleReconnect);
		dialogScan.setCustomView(-1);
		dialogScan.setMessage("No robot is connected");
		dialogScan.setTitle("Warning");
		dialogScan.setIcon(android.R.drawable.ic_dialog_alert);
		dialogScan.changeView(getLayoutInflater());
	}
	/**
	 * Routes buttons to handleSelectRobot and turns the same dialog into the robot list.
	 */
	public void showListDialog(){
		dialogScan.setDialogListener(handleSelectRobot);
		dialogScan.changeListView();
	}
	/**
	 * Button 1 reconnects to the known robot. With no robot known, it opens the scan list only if
	 * every scanner permission is granted, and otherwise toasts the required permissions. Button 0
	 * finishes the activity.
	 */
	RobotCheckDialog.OnDialogButtonClick handleReconnect =new RobotCheckDialog.OnDialogButtonClick() {
		
		@Override
		public void handleClickButton(int which, Dialog dialog) {
			if (which == 1) {
				if (info != null) {
					dialogScan.clickReconnect(info);
				} else {
					if(!checkPermission()){
						String s = "";
						for(String per:RobotScanner.permissions){
							s += per+"\n";
						}
						Toast.makeText(RobotActivity.this, "no permissons to scan robot: "+s, Toast.LENGTH_SHORT).show();
						return;
					}
					showListDialog();
				}
			} else if (which == 0) {
				finish();
		}
	}
	};
	/**
	 * A RobotException from the permission check counts as not granted.
	 */
	private boolean checkPermission(){
		boolean b = false;
		try {
			b = Utils.checkPermission(this, RobotScanner.permissions);
		} catch (RobotException e) {
			e.printStackTrace();
			b = false;
		}
		return b;
	}
	/**
	 * On success, starts monitoring and closes the dialog. On failure with permissions granted, it
	 * forgets the old robot and switches to the scan list. Without permissions, it only stops
	 * monitoring and toasts.
	 */
	private RobotListDialog.OnConnectionCheck checkListener = new RobotListDialog.OnConnectionCheck(){
			@Override
			public void onFinished(boolean check) {
				if (check) {
					startRobotStateListener();
					dialogScan.dismiss();
				} else {
					stopRobotStateListener();
					if(!checkPermission()){
						String s = "";
						for(String per:RobotScanner.permissions){
							s += per+"\n";
						}
						Toast.makeText(RobotActivity.this, "no permissons to scan robot: "+s, Toast.LENGTH_SHORT).show();
						return;
					}
					info = null;
					dialogScan.setOldInfo(null);
					stopRobotStateListener();
					showListDialog();
				}
			}};
	/**
	 * Button 1 starts a scan unless one is already running. Button 0 stops scanning, then closes
	 * the dialog and starts monitoring if a robot got connected, or else returns to the warning
	 * view.
	 */
	RobotCheckDialog.OnDialogButtonClick handleSelectRobot = new RobotCheckDialog.OnDialogButtonClick() {
		
		@Override
		public void handleClickButton(int which, Dialog dialog) {
			if (which == 1) {
				if(!dialogScan.isBusy()){			
					dialogScan.scan();
				}
			}else if(which == 0){
				dialogScan.stopScan();
				if(!dialogScan.isConnected()){
					showReconnect();
				}else{
					startRobotStateListener();
					dialogScan.dismiss();
				}
				}
			}
	};

	/**
	 * Deletes and then inserts, so the provider ends up holding only the given info. A failure in
	 * either step returns false, which can happen after the old entry is already deleted.
	 */
	@Override
	public synchronized boolean saveRobotInfo(RobotInfo info) {
		try {
			RobotInfoContentProviderManager.deleteRobotInfo(this);
			RobotInfoContentProviderManager.insertRobotInfo(info, this);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	/**
	 * Subclasses return the layout resource that setView inflates into the frame.
	 */
	protected abstract int getLayoutID();
	/**
	 * Monitor that reports robot state events to this activity; it is created anew on each start.
	 */
	private Robot.RobotStateMonitor stateMonitor;
	/**
	 * Failures while creating or starting the monitor are only printed.
	 */
	private void startRobotStateListener(){
		try{
		stateMonitor = new Robot.RobotStateMonitor(this);
		stateMonitor.setStateListener(this);
		stateMonitor.start();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Nulling the field makes repeated calls harmless, as when checkListener and onDestroy call
	 * this more than once.
	 */
	private void stopRobotStateListener(){
		try {
			if(stateMonitor!=null){
				stateMonitor.stop();
				stateMonitor = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		}
	/**
	 * Re-reads the stored info so the dialog names the robot that was last saved.
	 */
	@Override
	public void onRobotDisconnected(String robotAddress) {
		stopRobotStateListener();
		info = getRobotInfo();
		showReconectDialog();
	}
	
	/**
	 * Takes a short-lived Robot handle to read the connected robot's info. If that info is not
	 * null, it replaces the stored entry. The handle is then released.
	 */
	@Override
	public void onRobotConnected(String robotAddress) {
		Robot robot = Robot.requestAccess(getBaseContext());
		info = robot.getInfo();
		if(info!=null){
			RobotInfoContentProviderManager.deleteRobotInfo(getBaseContext());
			RobotInfoContentProviderManager.insertRobotInfo(info, getBaseContext());
		}
		robot.dropAccess();
	}

	@Override
	public void onRobotServiceConnected(String robotAddress,String serviceName) {

	}

	@Override
	public void onRobotServiceDisconnected(String robotAddress,String serviceName) {

	}
}
