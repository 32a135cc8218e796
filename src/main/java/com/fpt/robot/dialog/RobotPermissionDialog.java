/*
 * Shows a floating window that lists the permissions an app asks for and lets the user accept or
 * decline them. A REQUEST_CODE message brings in the permission strings, the app info and the
 * robot info, splits the permissions into robot and Android sections, and fills the list view on
 * the UI thread. Accept shows progress and sends a "Register" message carrying the app info. Any
 * other button sends "Auth" and then runs the base handling. A later RESULT_CODE message ends the
 * progress and reports a failed registration with a toast.
 */
package com.fpt.robot.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fpt.robot.R;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.model.RobotUserApp;
import com.fpt.robot.widgets.Item;
import com.fpt.robot.widgets.ItemAdapter;
import com.fpt.robot.widgets.Section;
import com.fpt.robot.widgets.SectionAdapter;
import com.fpt.robot.widgets.SectionListView;

import java.util.ArrayList;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class RobotPermissionDialog extends RobotBaseDialog {
	/**
	 * These two codes select the branch in onReceiveData: REQUEST_CODE carries the permission list
	 * to show, and RESULT_CODE carries the registration outcome.
	 */
	public static final int REQUEST_CODE = 135;
	public static final int RESULT_CODE = 136;
	public static final String PERMISSON_KEY = "robot_permission_key";
	public static final String APP_INFO_KEY = "robot_permission_app_info_key";
	/**
	 * Permission strings that start with this prefix go into the robot section; every other string
	 * counts as an Android permission.
	 */
	private final String PREX_STRING = "com.fpt.robot";
	private RobotUserApp userApp;
	RobotInfo mInfo;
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
		return "Click to close the permission dialog";
	}

	@Override
	public Intent getPersistentNotificationIntent(int id) {

		return StandOutWindow.getCloseIntent(this, RobotPermissionDialog.class,
				id);
	}

	@Override
	public String getDialogName() {
		return "Robot Permission Dialog";
	}

	@Override
	public int getDialogIcon() {

		return 17301560;
	}

	@Override
	public void onTouchOutside(int id, Window window, View view,
			MotionEvent event) {
		// Only ACTION_OUTSIDE events hide the window, and the window is chosen by id; other
		// outside events are ignored.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			hide(id);
		}
	}

	@Override
	String getTextOkButton() {
		return "Accept";
	}

	@Override
	public StandOutLayoutParams getParams(int id) {
		return new StandOutLayoutParams(id, Integer.MIN_VALUE,
				Integer.MIN_VALUE, true);
	}

	@Override
	public void setContentView(int id, LinearLayout layout) {
		// Inflates into the given container and keeps the list view in lv. The UI task in
		// onReceiveData dereferences lv, so this must run before permission data arrives.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.robot_dialog_permiss_layout, layout, true);
		lv = (SectionListView) layout
				.findViewById(R.id.robot_dialog_listview);
	}

	@Override
	public String getNotificationMessage() {
		return "Click to close the dialog";
	}

	@Override
	public Intent getNotificationIntent(int id) {

		return StandOutWindow.getCloseIntent(this, RobotPermissionDialog.class,
				id);
	}

	@Override
	public String getAppName() {
		return "Robot Permission Dialog";
	}

	@Override
	public int getAppIcon() {
		return 17301560;
	}

	@Override
	public String getTitle() {
		return "The Permission Dialog";
	}

	SectionListView lv;

	@Override
	public void onReceiveData(int id, int requestCode, Bundle data,
			final Class<? extends StandOutWindow> fromCls, final int fromId) {
		super.onReceiveData(id, requestCode, data, fromCls, fromId);
		if (requestCode == REQUEST_CODE) {
			ArrayList<String> permissions = data
					.getStringArrayList(PERMISSON_KEY);

			// userApp and mInfo are stored so onButtonClick can send them when the user presses a
			// button.
			userApp = data.getParcelable(APP_INFO_KEY);
			mInfo = data.getParcelable("robot_info");
			final SectionAdapter adapter = new SectionAdapter(this);
			final ArrayList<Section> secs = getSections(permissions);
			// The sections are built on the calling thread, but the adapter is filled and attached
			// through runOnUIThread so that the view changes happen on the UI thread.
			runOnUIThread(new Runnable() {

				@Override
				public void run() {
					for (Section sec : secs) {
						adapter.addSection(sec);
					}
					lv.setAdapter(adapter);
				}
			});
			Toast.makeText(this,
					"receive " + fromId + " " + id + "", Toast.LENGTH_SHORT)
					.show();
		}else 
		//receive code for result. 
			if(requestCode == RESULT_CODE){
				displayProgress(false);
				// A missing robot_register_app key reads as false, so it also shows the failure
				// toast.
				boolean result = data.getBoolean("robot_register_app");
				if(!result) {
					Toast.makeText(this, "The app registering fails. Please try again.", Toast.LENGTH_SHORT).show();
				}
			}
	}

	/**
	 * Turns each permission into a non-clickable item named by its last dot-separated part,
	 * grouped by prefix. Example: "android.permission.CAMERA" becomes "CAMERA" under ANDROID
	 * PERMISSIONS.
	 */
	private ArrayList<Section> getSections(ArrayList<String> permissions) {
		ArrayList<Section> sections = new ArrayList<Section>();
		Item item1;
		ArrayList<Item> arr = new ArrayList<Item>();
		ArrayList<Item> arrAndroid = new ArrayList<Item>();
		for (String s : permissions) {
			item1 = new Item();
			String[] arrString = s.split("\\.");
			// split drops trailing empty strings, so a string made only of dots, such as "...",
			// gives an empty array and keeps its full text as the name.
			if (arrString.length > 0) {
				item1.name = arrString[arrString.length - 1];
			} else {
				item1.name = s;
			}
			item1.value = "";
			item1.allowClick = false;
			item1.type = 3;
			//if it startwith prefix, we consider it as robot, android otherwise. 
			if(s.startsWith(PREX_STRING)){
				arr.add(item1);
			}else
			{
				arrAndroid.add(item1);
			}
		}
		// The robot section always comes before the Android section, and an empty group adds no
		// section, so an empty permission list yields no sections.
		if (arr.size() > 0) {
			Section sec = new Section("ROBOT PERMISSIONS",
					new ItemAdapter(this, arr));
			sec.showCaption(true);
			sections.add(sec);
		}
		if (arrAndroid.size() > 0) {
			Section sec = new Section("ANDROID PERMISSIONS",
					new ItemAdapter(this, arrAndroid));
			sec.showCaption(true);
			sections.add(sec);
		}
		return sections;

	}

	@Override
	protected void onButtonClick(int id, int c) {
		// Accept leaves the progress visible until a RESULT_CODE message arrives; any other button
		// sends "Auth" before the base class handles the click.
		if(id == R.id.robot_dialog_btn_ok){
			displayProgress(true);
			sendBroadcast(mInfo, userApp);
		}else
		{
			RobotDialogUtils.sendData(mInfo, this, "Auth");
			super.onButtonClick(id, c);
		}
		
	}

	private void sendBroadcast(RobotInfo info, RobotUserApp user) {

		RobotDialogUtils.sendData(info, this, "Register", userApp);

	}

	@Override
	public void onChanged() {

	}

}
