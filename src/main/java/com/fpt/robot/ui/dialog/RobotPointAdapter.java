/*
 * Backs a list of robot access points with the caller's own list, held by reference instead of
 * ArrayAdapter's internal storage, so count, lookup and adds all go through that list. The two
 * connected-marking methods clear every entry's connected flag, set it again on entries whose IP
 * address matches the given robot ignoring case, then refresh the view. getView reuses recycled
 * rows, shows a progress bar while an entry is connecting and an arrow with status text once it is
 * connected.
 */
package com.fpt.robot.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fpt.robot.RobotInfo;
import com.fpt.robot.RobotPointInfo;

import java.util.List;

public class RobotPointAdapter extends ArrayAdapter<RobotPointInfo>{
	private List<RobotPointInfo> arr;
	private Context context;
	
	public RobotPointAdapter(Context context,List<RobotPointInfo> objects) {
		// -1 is passed as the layout resource; getView builds each row itself and never calls the
		// base version.
		super(context, -1);
		this.arr = objects;
		this.context = context;
	}
	
	public void add(List<RobotPointInfo> objects) {
		// A null list is ignored; otherwise entries are appended to the caller's list.
		if(objects != null){
			arr.addAll(objects);
			notifyDataSetChanged();
		}
	}
	
	public List<RobotPointInfo> getRobotPointInfo(){
		return arr;
	}
	@Override
	public void add(RobotPointInfo object) {
		arr.add(object);
		notifyDataSetChanged();
	}
	public void addRobot(RobotPointInfo info){
		for(int i = 0; i < arr.size(); i++){
			RobotPointInfo pointInfo = arr.get(i);
			pointInfo.connected = false;
			// A null info, or one without an IP address, leaves every entry disconnected.
			if(info != null){
				if(info.getIpAddress() != null){
					if(info.getIpAddress().equalsIgnoreCase(pointInfo.getIpAddress())){
						pointInfo.connected = true;
					}
				}
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
	    if (arr == null) return 0;
	    return arr.size();
	}

	public void setRobotInfoConnected(RobotInfo info){
		for(int i = 0; i < arr.size(); i++){
			RobotPointInfo pointInfo = arr.get(i);
			pointInfo.connected = false;
			if(info != null){
				if(info.getIpAddress() != null){
					if(info.getIpAddress().equalsIgnoreCase(pointInfo.getIpAddress())){
						pointInfo.connected = true;
					}
				}
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public RobotPointInfo getItem(int position) {
		if (arr == null)
			return null;
		if(arr.size() < position)
			return null;
		return arr.get(position);
	}
	
	public class ViewHolder {
		TextView tvName;
		TextView tvStatus;
		ArrowView imgArrow;
		ImageView imgIcon;
		ProgressBar bar;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutCreator.createRobotAccessPointItem(context);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(1);
			holder.tvStatus= (TextView) convertView.findViewById(2);
			holder.imgArrow = (ArrowView) convertView.findViewById(3);
			holder.bar = (ProgressBar) convertView.findViewById(4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RobotPointInfo robot = getItem(position);
		
		holder.tvName.setText(robot.getName());
		// Status text and arrow are reset first because a recycled row may still show a previous
		// robot's state.
		holder.tvStatus.setText("");
		holder.imgArrow.setVisibility(View.INVISIBLE);
		if(robot.connecting){
			holder.bar.setVisibility(View.VISIBLE);
		}else{
			holder.bar.setVisibility(View.GONE);
		}
		if(robot.connected){
			holder.imgArrow.setVisibility(View.VISIBLE);
			holder.tvStatus.setText("connected");
		}
		return convertView;
	}
}
