/*
 * Scans for robots, lists those with a valid IP address, and connects to the one the user taps; it
 * can also re-check a saved robot. RobotScanner callbacks post list and progress-bar updates to
 * the UI thread. Each connection attempt runs on its own thread while a 10-second Timer races it.
 * Results arrive as Handler messages (-1 connected, 0 failed, 1 timed out): taps report to handle,
 * which updates the adapter and saves the robot to the activity, and checkConnect reports to
 * handleCheck, which notifies an OnConnectionCheck listener.
 */
package com.fpt.robot.ui.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotPointInfo;
import com.fpt.robot.ui.IRobotOperator;
import com.fpt.robot.utils.IPAddressValidate;
import com.fpt.robot.utils.RobotScanner;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class RobotListDialog extends RobotAlertDialog {

	public RobotListDialog(RobotCheckDialog.RobotDialogStyle style,
			IRobotDialodBuilder listAdapter, RobotCheckDialog.OnDialogButtonClick listener) {
		super(style, listAdapter, listener);
	}
	public RobotListDialog() {
	}
	public static RobotListDialog getNewInstance(
			RobotCheckDialog.RobotDialogStyle style, IRobotDialodBuilder listAdapter,
			RobotCheckDialog.OnDialogButtonClick listener) {
		RobotListDialog dialog = new RobotListDialog(style, listAdapter, listener);
		return dialog;
	}

	/**
	 * Set when a list item is tapped and cleared by handle when any result or timeout message
	 * arrives.
	 */
	private boolean proccessConnecting = false;
	public boolean isBusy(){
		return proccessConnecting;
	}
	
	/**
	 * Stores the tapped entry in info so handle can update the same object later, and marks it
	 * connecting so the adapter redraws it before the connection thread starts.
	 */
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			proccessConnecting = true;
			info = adapter.getItem(position);
			info.connecting = true;
			adapter.notifyDataSetChanged();
			connect(info, info.getRobotInfo());
		}
	};
	ListView lv;
	ProgressBar progressBar;
	TextView empty;
	RobotScanner scan;
	/**
	 * The view lookups must come after changeView, because they search the newly installed
	 * customView; scan then relies on lv and progressBar being set.
	 */
	public void changeListView() {
		connected = false;
		setNegativeTitle("Rescan");
		setPositiveTitle("Close");
		setIconRes(-1);
		setTitle("Select robot");
		View custom = LayoutCreator.createListLayout(getActivity());
		changeView(custom);
		empty = (TextView) customView.findViewById(2);
		lv = (ListView) customView.findViewById(3);
		progressBar = (ProgressBar) customView.findViewById(1);
		lv.setEmptyView(empty);
		scan();
		
	}

	
	
	/**
	 * The robot given here becomes oldInfo, which the checkConnect thread reads.
	 */
	public void clickReconnect(RobotInfo info){
		oldInfo = info;
		checkConnect();
	}
	public interface OnConnectionCheck{
		void onFinished(boolean b);
	}
	
	public void stopScan(){
		if(scan != null)scan.pause();
	}
	/**
	 * The progress bar is shown before forceScan and hidden on each update or error. If the scan
	 * finds nothing, the previous adapter stays and only the bar is hidden.
	 */
	public void scan() {
		try {
			scan = new RobotScanner(getActivity()) {
				
				@Override
				public void update(ArrayList<RobotInfo> robotList) {
					// Entries whose IP is null or fails validation are dropped, and contains skips
					// entries equal to one already added. For example, three robots with one
					// lacking an IP and two equal become one row.
					if (robotList != null && robotList.size() > 0) {
						ArrayList<RobotPointInfo> arrPoint = new ArrayList<RobotPointInfo>();
						if (robotList != null)
							for (int i = 0; i < robotList.size(); i++) {
								RobotInfo robotInfo = robotList.get(i);
								boolean check = false;
								if(robotInfo.getIpAddress() != null)check = IPAddressValidate.validate(robotInfo
									.getIpAddress());
								if (check) {
									RobotPointInfo info = new RobotPointInfo
											(robotInfo);
									if (!arrPoint.contains(info))
										arrPoint.add(info);
								}
							}
						// A new adapter replaces the old one before the posted Runnable attaches
						// it, so itemClick reads entries from this list.
						adapter = new RobotPointAdapter(getActivity(), arrPoint);
						scan.post(new Runnable() {

							@Override
							public void run() {
								lv.setAdapter(adapter);
								lv.setOnItemClickListener(itemClick );
							}
						});
					}
					lv.post(new Runnable() {

						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					});
				}
				
				@Override
				public void onError(RobotException ex) {
					lv.post(new Runnable() {

						@Override
						public void run() {
							lv.setEmptyView(empty);
							progressBar.setVisibility(View.GONE);
						}
					});
				}
			};
			progressBar.setVisibility(View.VISIBLE);
			scan.forceScan();
		} catch (Exception e) {
			Toast.makeText(getActivity(), "Error: " + e.getMessage(),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
			// If the RobotScanner constructor itself threw, scan is null and the bar is left as it
			// was.
			if(scan != null)scan.post(new Runnable() {
				
				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
				}
			});
		}
	}


	RobotPointAdapter adapter;
	private RobotPointInfo info;
	private boolean connected = false;
	private Timer timer;
	private Thread thread;
	
	public boolean isConnected() {
		return connected;
	}

	private boolean check = false;
	private boolean checkFinished = false;
	private ProgressDialog progress;
    /**
     * check routes a timeout to handleCheck, and checkFinished lets only the first result reach
     * the listener. If the connect call takes 12 s, the timeout at 10 s reports false and the
     * later message is ignored.
     */
    private void checkConnect(){
    	check = true;
    	checkFinished = false;
    	progress = ProgressDialog.show(getActivity(), null, "Connecting...");
    	timer = new Timer();
		timer.schedule(new RobotTimerTask(), 10000);
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean result = false;
				// A thrown exception or a null robot leaves result false, which is sent as 0.
				Robot robot = Robot.requestAccess(getActivity());
				if (robot != null) {
					try {
						result = robot.connect(oldInfo.getIpAddress(),
								oldInfo.getPort());
					} catch (RobotException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					robot.dropAccess();
				}
				// Cancelling the timer once connect returns keeps a timeout message from following
				// the real result.
				if (timer != null) {
					timer.cancel();
				}
				if (result) {
					handleCheck.sendEmptyMessage(-1);
				} else {
					handleCheck.sendEmptyMessage(0);
				}
			}
		});
		thread.start();
    }
	/**
	 * check is cleared so that a timeout on this attempt is reported to handle instead of
	 * handleCheck.
	 */
	private void connect(final RobotPointInfo rbPoint, final RobotInfo rb) {
		check = false;
		timer = new Timer();
		timer.schedule(new RobotTimerTask(), 10000);
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean result = false;
				Robot robot = Robot.requestAccess(getActivity());
				if (robot != null) {
					if (!result) {
						robot.setInfo(rb);
						try {
							result = robot.connect(rb.getIpAddress(),
									rb.getPort());
							Thread.sleep(100);
						} catch (RobotException e) {
							e.printStackTrace();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					robot.dropAccess();
				}
				if (timer != null) {
					timer.cancel();
				}
				if (result) {
					handle.sendEmptyMessage(-1);
				} else {
					handle.sendEmptyMessage(0);
				}
			}
		});
		thread.start();

	}

	// -1: connected, 0: connection failed, 1: timed out
	private Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each outcome clears the busy flag and check, so isBusy is false again after a result
			// or a timeout.
			proccessConnecting = false;
			check = false;
			switch (msg.what) {
			case -1:

				connected = true;
				info.connecting = false;
				info.connected = true;
				// getActivity can return null once the dialog is detached; the robot is then not
				// saved.
				IRobotOperator act = (IRobotOperator) getActivity();
				if (act != null) {
					act.saveRobotInfo(info);
					act.getRobotInfo();
				}
				adapter.setRobotInfoConnected(info);
				adapter.notifyDataSetChanged();
				break;
			case 0:
				connected = false;
				info.connecting = false;
				info.connected = false;
				adapter.setRobotInfoConnected(null);
				adapter.notifyDataSetChanged();
				break;

			// A timeout also stops the timer and interrupts the worker thread, which can break its
			// short sleep after connect.
			case 1:
				connected = false;
				info.connecting = false;
				info.connected = false;
				adapter.setRobotInfoConnected(null);
				adapter.notifyDataSetChanged();
				if (timer != null){
					timer.cancel();
				}
				try {
					if (thread != null & thread.isAlive()) {
						thread.interrupt();
						thread = null;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			}
		}
	};
	
	private RobotInfo oldInfo;
	public void setOldInfo(RobotInfo info) {
		this.oldInfo = info;
	}

	private OnConnectionCheck checkListener;
	public void setOnCheck(OnConnectionCheck check){
		this.checkListener = check;
	}
	/**
	 * Timeout (1) and failure (0) both report false to the listener, and only a -1 reports true.
	 */
	private Handler handleCheck = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(checkFinished){
				return;
			}
			checkFinished = true;
			if(progress != null){
				progress.dismiss();
			}
			switch (msg.what) {
			case -1:
				if(checkListener != null){
					checkListener.onFinished(true);
				}
				break;
			case 0:
				if(checkListener != null){
					checkListener.onFinished(false);
				}
				break;

			case 1:
				if(checkListener != null){
					checkListener.onFinished(false);
				}
				break;
			}
		}
	};
	/**
	 * Runs once, 10000 ms after scheduling. It reads the shared check flag when it fires, so a
	 * later call to connect or checkConnect changes which handler it signals.
	 */
	private class RobotTimerTask extends TimerTask {

		@Override
		public void run() {
			cancel();
			if(check){
				handleCheck.sendEmptyMessage(1);
			}else{
				handle.sendEmptyMessage(1);
			}
		}
	}
}
