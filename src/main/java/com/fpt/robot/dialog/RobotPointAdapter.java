/*
 * Backs a list of discovered robots: each row shows a robot's name, its address with port, a
 * status icon, and a favorite star. Entries come from scans, from favorites, or from connection
 * updates. Incoming robots are merged by IP address, and the list is re-sorted after most changes.
 * Favorites are read from a content provider into a cached list of IP strings, which getView
 * checks for each row. A favorite click updates the provider, reloads that cache, refreshes the
 * list, and then reports the click to the registered listener.
 */
package com.fpt.robot.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fpt.robot.R;
import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotPointInfo;
import com.fpt.robot.RobotType;
import com.fpt.robot.contentprovider.RobotInfoContentProviderManager;
import com.fpt.robot.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RobotPointAdapter extends ArrayAdapter<RobotPointInfo> {

	/**
	 * This is the list object passed to the constructor, kept by reference. getCount, getItem and
	 * the mutators all use it instead of ArrayAdapter's own storage, which the two-argument super
	 * constructor leaves empty.
	 */
	private List<RobotPointInfo> arr;
	private OnRobotItemClickListener operator;
	private Context context;

	public interface OnRobotItemClickListener {

		public void onFavClick(RobotPointInfo info, int position,
				ViewHolder holder);

		public void onItemClick(RobotPointInfo info, int position,
				ViewHolder holder);
	}

	public void setRobotItemClickListener(OnRobotItemClickListener operator) {
		this.operator = operator;
	}

	/**
	 * getView matches each row's IP against this cache, so it must be reloaded whenever the
	 * favorite store changes.
	 */
	private ArrayList<String> favRobotInfoArr;

	private ArrayList<String> getFavRobots() {
		favRobotInfoArr = RobotInfoContentProviderManager.getFavorites(context);
		return favRobotInfoArr;
	}

	private boolean addFav(RobotInfo info) {
		// addFavorite reports failure as -1; any other return value counts as success.
		boolean c = RobotInfoContentProviderManager.addFavorite(info, context) == -1 ? false
				: true;
		return c;
	}

	private boolean deleteFav(RobotInfo info) {
		// Any non-negative count from deleteFavorite counts as success.
		boolean c = RobotInfoContentProviderManager.deleteFavorite(info,
				context) >= 0 ? true : false;
		return c;
	}

	public RobotPointAdapter(Context context, List<RobotPointInfo> objects) {
		super(context, R.layout.robot_dialog_robot_item);
		arr = objects;
		this.context = context;
		getFavRobots();
		btnFavClickListener = new SparseArray<View.OnClickListener>();
	}

	/**
	 * Merges a scan result. Every existing entry is first marked invalid. Each existing entry
	 * whose IP matches an incoming one is then marked valid again, and incoming robots with no
	 * match are appended. Example: with existing A and B and incoming B and C, A ends up invalid,
	 * B is valid, and C is added. A null list changes nothing.
	 */
	public void add(List<RobotPointInfo> objects) {
		if (objects != null) {
			for (RobotPointInfo rpInfo : arr) {
				rpInfo.valid = false;
			}
			for (RobotPointInfo robotPointInfo : objects) {
				String address = robotPointInfo.getIpAddress();
				boolean check = false;
				for (RobotPointInfo rpInfo : arr) {
					// valid was reset once before the merge, so every entry matching any incoming
					// address keeps valid set.
					if (rpInfo.getIpAddress().equals(address)) {
						check = true;
						rpInfo.valid = true;
					}
				}
				if (!check) {
					arr.add(robotPointInfo);
				}
			}
			Collections.sort(arr);
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends a new entry for each favorite whose IP is not yet listed. It leaves the valid and
	 * connected flags of existing entries unchanged.
	 */
	public void addFavRobots(List<RobotInfo> roboInfos) {
		if (roboInfos != null) {
			for (RobotInfo info : roboInfos) {
				String address = info.getIpAddress();
				boolean check = false;
				for (RobotPointInfo rpInfo : arr) {
					if (rpInfo.getIpAddress().equals(address)) {
						check = true;
					}
				}
				if (!check) {
					RobotPointInfo pointInfo = new RobotPointInfo(info);
					arr.add(pointInfo);
				}
			}
			Collections.sort(arr);
			notifyDataSetChanged();
		}
	}

	/**
	 * Only reloads the favorite cache; rows show the change only on their next bind.
	 */
	public void addFav() {
		getFavRobots();
	}

	/**
	 * Does not call notifyDataSetChanged, so a view already attached keeps its old rows until some
	 * later notify.
	 */
	public void clear() {
		if (arr != null) {
			arr.clear();
		}
	}

	public List<RobotPointInfo> getRobotPointInfo() {
		return arr;

	}

	@Override
	public void add(RobotPointInfo object) {
		arr.add(object);
		notifyDataSetChanged();
	}

	/**
	 * Marks connected every entry whose IP matches, ignoring case and port, and clears the flag on
	 * all others. A null info or null address leaves every entry disconnected.
	 */
	public void addRobot(RobotPointInfo info) {
		for (int i = 0; i < arr.size(); i++) {
			RobotPointInfo pointInfo = arr.get(i);
			pointInfo.connected = false;
			if (info != null && info.getIpAddress() != null
					&& info.getIpAddress().equalsIgnoreCase(pointInfo.getIpAddress())) {
				pointInfo.connected = true;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (arr == null) {
			return 0;
		}
		return arr.size();
	}

	public void setRobotInfoConnected(RobotInfo info) {
		boolean check = false;
		if (arr != null) {
			for (int i = 0; i < arr.size(); i++) {
				RobotPointInfo pointInfo = arr.get(i);
				pointInfo.connected = false;
				if (info != null && info.getIpAddress() != null
						&& info.getIpAddress().equalsIgnoreCase(pointInfo.getIpAddress()) && info.getPort()==pointInfo.getPort()) {
					pointInfo.connected = true;
					check = true;
				}
			}
		}
		if (!check && info!=null) {
			RobotPointInfo infoConnected = new RobotPointInfo(info);
			infoConnected.connected = true;
			arr.add(infoConnected);
		}
		Collections.sort(arr);
		notifyDataSetChanged();
	}

	/**
	 * Sets each entry's connected flag by whether its IP and port appear in infos. Entries are
	 * neither added nor removed.
	 */
	public void setRobotInfosConnected(List<RobotInfo> infos) {
		if (arr != null) {
			for (int i = 0; i < arr.size(); i++) {
				RobotPointInfo pointInfo = arr.get(i);
				if (checkAddressInListRobot(pointInfo.getIpAddress(), pointInfo.getPort(), infos)) {
					pointInfo.connected = true;
				} else {
					pointInfo.connected = false;
				}
			}
		}
		Collections.sort(arr);
		notifyDataSetChanged();
	}

	private boolean checkAddressInListRobot(String addr, int port, List<RobotInfo> lisRobot) {
		for (RobotInfo robotInfo : lisRobot) {
			if (addr!=null && addr.equalsIgnoreCase(robotInfo.getIpAddress()) && port==robotInfo.getPort()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the flag only on entries whose IP and port both match; the other overload below
	 * matches on IP alone.
	 */
	public void setDisconnected(String addr, int port) {
		if (arr != null) {
			for (int i = 0; i < arr.size(); i++) {
				RobotPointInfo pointInfo = arr.get(i);
				if (addr.equalsIgnoreCase(pointInfo.getIpAddress()) && port==pointInfo.getPort()) {
					pointInfo.connected = false;
					notifyDataSetChanged();
				}
			}
		}
	}
	
	public void setDisconnected(String addr) {
		if (arr != null) {
			for (int i = 0; i < arr.size(); i++) {
				RobotPointInfo pointInfo = arr.get(i);
				if (addr.equalsIgnoreCase(pointInfo.getIpAddress())) {
					pointInfo.connected = false;
					notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Does not notify the view, so the icons update only after a later notifyDataSetChanged.
	 */
	public void setAllDisconnected(){
		if (arr != null) {
			for (int i = 0; i < arr.size(); i++) {
				RobotPointInfo pointInfo = arr.get(i);
				pointInfo.connected=false;
			}
		}
	}
	
	/**
	 * Returns null for a null list or for a position at or beyond the end.
	 */
	public RobotPointInfo getItem(int position) {
		if (arr == null) {
			return null;
		}
		if(arr.size() <= position){
			return null;
		}
		return arr.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.robot_dialog_robot_item,
					null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.robot_connect_name);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.robot_connect_ip);
			holder.imgArrow = (ImageView) convertView
					.findViewById(R.id.robot_connect_image);
			holder.imgIcon = (ImageView) convertView
					.findViewById(R.id.robot_icon);
			holder.imgFav = (ImageView) convertView
					.findViewById(R.id.robot_fav_img);
			holder.llMain = (LinearLayout) convertView
					.findViewById(R.id.robotitem_info_ll);
			holder.llFav = (LinearLayout) convertView
					.findViewById(R.id.robotitem_fav_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		// Listeners are cached per position, so a recycled row receives the listener created the
		// first time that position was bound.
		holder.llFav.setOnClickListener(getListener(position, holder,
				btnFavClickListener, true));
		RobotPointInfo robot = getItem(position);
		holder.tvName.setText(robot.getName());
		holder.imgArrow.setVisibility(View.VISIBLE);
		holder.tvAddress.setText(robot.getIpAddress() + ":" + robot.getPort());
		changeStatus(robot, holder.imgIcon);

		// The fav flag and the star image are reset on every bind because row views are recycled;
		// they become favorite again only when the cache holds this robot's IP.
		holder.imgFav.setImageBitmap(Utils.convertDrawableToBitmap(context,
				R.drawable.robot_dialog_fav_off));
		robot.fav = false;
		if (favRobotInfoArr != null
				&& favRobotInfoArr.contains(robot.getIpAddress())) {
			robot.fav = true;
			holder.imgFav.setImageBitmap(Utils.convertDrawableToBitmap(context,
					R.drawable.robot_dialog_fav));
		}

		return convertView;
	}

	private void changeStatus(RobotPointInfo robot, ImageView img) {
		Bitmap bm = getBitmap(robot);
		img.setImageBitmap(bm);
	}

	private SparseArray<View.OnClickListener> btnFavClickListener;

	/**
	 * Builds a click listener once for each position and stores it in listeners. At click time it
	 * looks up the item by position, so it acts on whatever entry sits at that index then, not on
	 * the entry that was there when it was made.
	 */
	private View.OnClickListener getListener(final int position,
			final ViewHolder holder,
			SparseArray<View.OnClickListener> listeners, final boolean fav) {
		View.OnClickListener listener = listeners.get(position);
		if (listener == null) {
			listener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					RobotPointInfo info = getItem(position);
					boolean c=true;
					// The flag is flipped first to pick between add and delete. It is flipped back
					// when the store reports failure.
					info.fav = !info.fav;
					if(info.fav){
					c = addFav(info);
					}else{
						c = deleteFav(info);
					}
					if (c) {
						favRobotInfoArr = getFavRobots();
						notifyDataSetChanged();
					}else
					{
						// revert the toggle when the favorite store was not updated
						info.fav = !info.fav;
					}
					// The listener is told about the click whether or not the store update
					// succeeded. It receives the holder captured when the listener was first
					// created.
					if (operator != null) {
						if (fav) {
							operator.onFavClick(info, position, holder);
						} else {
							operator.onItemClick(info, position, holder);
						}
					}
				}
			};
			listeners.put(position, listener);
		}
		return listener;
	}

	public void setFavButton(RobotPointInfo info, ViewHolder holder) {
	}

	public class ViewHolder {
		LinearLayout llMain;
		ImageView imgArrow, imgIcon, imgFav;
		TextView tvName, tvAddress;
		LinearLayout llFav;
	}

	private Bitmap getBitmap(RobotPointInfo robot) {
		boolean connected = robot.connected;
		RobotType type = robot.getRobotType();
		boolean simulation = robot.isSimulator();
		return getBitmap(connected, type, simulation);
	}

	/**
	 * Picks the drawable from type, simulation and connection state. For example, WABO with
	 * simulation false and connected true gives robot_wabo_on. SHOPIE ignores the simulation flag.
	 * Other types are handled the same way as NAO.
	 */
	private Bitmap getBitmap(boolean connected, RobotType type,
			boolean simulation) {
		int id = R.drawable.robot_dialog_simulator_on;
		switch (type) {
		case NAO:
		case NAOSIM:
			if (simulation) {
				if (connected) {
					id = R.drawable.robot_dialog_simulator_on;
				} else {
					id = R.drawable.robot_dialog_simulator_off;
				}
			} else {
				if (connected) {
					id = R.drawable.robot_dialog_on;
				} else {
					id = R.drawable.robot_dialog_off;
				}
			}
			break;
		case WABO:
		case WABOSIM:
			if (simulation) {
				if (connected) {
					id = R.drawable.robot_wabo_simulator_on;
				} else {
					id = R.drawable.robot_wabo_simulator_off;
				}
			} else {
				if (connected) {
					id = R.drawable.robot_wabo_on;
				} else {
					id = R.drawable.robot_wabo_off;
				}
			}

			break;
		case SHOPIE:
			if (connected) {
				id = R.drawable.robot_shopie_on;
			} else {
				id = R.drawable.robot_shopie_off;
			}
			break;
		default:
			if (simulation) {
				if (connected) {
					id = R.drawable.robot_dialog_simulator_on;
				} else {
					id = R.drawable.robot_dialog_simulator_off;
				}
			} else {
				if (connected) {
					id = R.drawable.robot_dialog_on;
				} else {
					id = R.drawable.robot_dialog_off;
				}
			}
			break;
		}
		return Utils.convertDrawableToBitmap(context, id);
	}
}
