/*
 * Client for the knowledge service, made of static calls that send an object id, a type, a pose or
 * query text and read back strings, string lists, poses or dimensions. Each call builds a request
 * RobotValue, gets the knowledge proxy from the Wabo implementation and transacts with its code.
 * It reads the payload only when the reply status is 0, and otherwise returns an empty string, an
 * empty list, false or a zeroed object. createObject returns the string the service replies with,
 * and the per-object calls each take an object id string. WaboObjectPose carries poses both ways
 * through its toValue and fromValue pair.
 */
package com.fpt.robot.wabo;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.proxies.RobotServiceProxy;

import java.util.ArrayList;

public class WaboKnowledge {
	public final static String SERVICE_NAME = "wabo_knowledge";
	
	/**
	 * Codes count up from ROBOT_FIRST_CALL_TRANSACTION to 12 for getAllObjects; the service must
	 * number them the same way.
	 */
	public final static int ROBOT_FIRST_CALL_TRANSACTION = 0;
    public final static int TRANSACTION_getObjectPose = ROBOT_FIRST_CALL_TRANSACTION + 1;
    public final static int TRANSACTION_getObjectDimension = ROBOT_FIRST_CALL_TRANSACTION + 2;
    public final static int TRANSACTION_getObjectType = ROBOT_FIRST_CALL_TRANSACTION + 3;
    public final static int TRANSACTION_createObject = ROBOT_FIRST_CALL_TRANSACTION + 4;
    public final static int TRANSACTION_updateObjectPose = ROBOT_FIRST_CALL_TRANSACTION + 5;
    public final static int TRANSACTION_deleteObject = ROBOT_FIRST_CALL_TRANSACTION + 6;
    public final static int TRANSACTION_getFoodOrder = ROBOT_FIRST_CALL_TRANSACTION + 7;
    public final static int TRANSACTION_createFoodOrder = ROBOT_FIRST_CALL_TRANSACTION + 8;
    public final static int TRANSACTION_query = ROBOT_FIRST_CALL_TRANSACTION + 9;
    public final static int TRANSACTION_addOrderItem = ROBOT_FIRST_CALL_TRANSACTION + 10;
    public final static int TRANSACTION_deleteOrder = ROBOT_FIRST_CALL_TRANSACTION + 11;
    public final static int TRANSACTION_getAllObjects = ROBOT_FIRST_CALL_TRANSACTION +12;
    
	public static RobotServiceProxy getProxy(Robot robot) throws RobotException {
		if(!(robot.getImpl() instanceof Wabo)) {
			throw new RobotException("Connected robot is not Wabo");
		}
		
		Wabo wabo = (Wabo)robot.getImpl();
		return wabo.getWaboKnowledgeProxy();
	}
	
	/**
	 * Sends the query text as given and returns the reply string, or an empty string when the
	 * status is nonzero.
	 */
	public static String query(Robot robot, String queryString) throws RobotException {
		String result = new String();
		RobotValue _data = new RobotValue();
		_data.putString(queryString);

		RobotServiceProxy knowProxy = getProxy(robot);	
		
		RobotValue _reply = knowProxy.transact(TRANSACTION_query, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			result = _reply.getString("");
		}
		
		return result;
	}
	
	/**
	 * Returns an empty list on a nonzero status; otherwise returns the string list from the reply.
	 */
	public static ArrayList<String> getAllObjects(Robot robot) throws RobotException {
		ArrayList<String> result = new ArrayList<String>();
		RobotValue _data = new RobotValue();
		
		RobotServiceProxy knowProxy = getProxy(robot);	
		RobotValue _reply = knowProxy.transact(TRANSACTION_getAllObjects, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			result = _reply.getStringList();
		}
		
		return result;
	}

	/**
	 * Mutable coordinate holder whose constructor sets all three fields to 0.
	 */
	public static class WaboObjectPosition
	{
		public WaboObjectPosition() {
			x = 0;
			y = 0;
			z = 0;
		}
		
		public double x;
		public double y;
		public double z;
	}
	
	/**
	 * Four public components, all set to 0 by the constructor, w included.
	 */
	public static class WaboObjectOrientation 
	{		
		public WaboObjectOrientation() {
			x = 0;
			y = 0;
			z = 0;
			w = 0;
		}
		
		public double x;
		public double y;
		public double z;
		public double w;
	}
	
	/**
	 * Serialises to seven doubles: position x, y, z, then orientation x, y, z, w; the constructor
	 * creates both parts, so neither is null on a new pose.
	 */
	public static class WaboObjectPose implements RobotValueBuilder
	{
		public WaboObjectPosition position;
		public WaboObjectOrientation orientation;

		public WaboObjectPose() {
			position = new WaboObjectPosition();
			orientation = new WaboObjectOrientation();
		}
		
		/**
		 * Writes the doubles in a fixed order that fromValue reads back, so the two methods must
		 * change together.
		 */
		@Override
		public RobotValue toValue() {
			RobotValue value = new RobotValue();
			value.putDouble(position.x);
			value.putDouble(position.y);
			value.putDouble(position.z);
			
			value.putDouble(orientation.x);
			value.putDouble(orientation.y);
			value.putDouble(orientation.z);
			value.putDouble(orientation.w);
			
			return value;
		}
		
		/**
		 * Successive getDouble calls fill successive fields, so the order of these assignments
		 * must match the order in which toValue writes them.
		 */
		@Override
		public void fromValue(RobotValue value) {
			position.x = value.getDouble(0.0f);
			position.y = value.getDouble(0.0f);
			position.z = value.getDouble(0.0f);
			
			orientation.x = value.getDouble(0.0f);
			orientation.y = value.getDouble(0.0f);
			orientation.z = value.getDouble(0.0f);
			orientation.w = value.getDouble(0.0f);
		}
	}

	/**
	 * Status 0 with no nested pose throws RobotException, while a nonzero status returns an
	 * all-zero pose that looks the same as a real pose at the origin with w of 0.
	 */
	public static WaboObjectPose getObjectPose(Robot robot, String objectId) throws RobotException {
		WaboObjectPose result = new WaboObjectPose();
		
		RobotValue _data = new RobotValue();
		_data.putString(objectId);
		
		RobotServiceProxy knowProxy = getProxy(robot);	
		RobotValue _reply = knowProxy.transact(TRANSACTION_getObjectPose, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			RobotValue poseValue = _reply.getValue();
			
			if(poseValue == null)
				throw new RobotException("Invalid pose value");
			
			result.fromValue(poseValue);
		}
		
		return result;
	}
	
	public static class WaboObjectDimension
	{
		public WaboObjectDimension() {
			width = 0;
			height = 0;
			depth = 0;
		}
		
		public double width;
		public double height;
		public double depth;
	}
	
	/**
	 * Width, height and depth are read directly from the reply in that order, not from a nested
	 * value; a nonzero status leaves all three at 0.
	 */
	public static WaboObjectDimension getObjectDimension(Robot robot, String objectId) throws RobotException
	{
		WaboObjectDimension result = new WaboObjectDimension();
		
		RobotValue _data = new RobotValue();
		_data.putString(objectId);
		
		RobotServiceProxy knowProxy = getProxy(robot);	
		RobotValue _reply = knowProxy.transact(TRANSACTION_getObjectDimension, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			result.width = _reply.getDouble(0.0f);
			result.height = _reply.getDouble(0.0f);
			result.depth = _reply.getDouble(0.0f);
		}
		
		return result;
	}
		
	/**
	 * Returns an empty string when the status is nonzero.
	 */
	public static String getObjectType(Robot robot, String objectId) throws RobotException {
		String result = new String();
		RobotValue _data = new RobotValue();
		_data.putString(objectId);
		
		RobotServiceProxy knowProxy = getProxy(robot);
		RobotValue _reply = knowProxy.transact(TRANSACTION_getObjectType, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			result = _reply.getString("");
		}
		
		return result;
	}
	
	/**
	 * Sends the type string, then the pose's seven doubles as one nested value, and returns the
	 * reply string or an empty string on failure; objectPose must be non-null.
	 */
	public static String createObject(Robot robot, String objectType, WaboObjectPose objectPose) throws RobotException {
		String result = new String();
		RobotValue _data = new RobotValue();
		_data.putString(objectType);
		_data.putValue(objectPose.toValue());
		
		RobotServiceProxy knowProxy = getProxy(robot);
		RobotValue _reply = knowProxy.transact(TRANSACTION_createObject, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			result = _reply.getString("");
		}
		
		return result;
	}
	
	/**
	 * Uses the same layout as createObject but with the object id first; returns true only on
	 * status 0.
	 */
	public static boolean updateObjectPose(Robot robot, String objectId, WaboObjectPose objectPose) throws RobotException
	{
		boolean result = false;
		RobotValue _data = new RobotValue();
		_data.putString(objectId);
		_data.putValue(objectPose.toValue());
		
		RobotServiceProxy knowProxy = getProxy(robot);
		RobotValue _reply = knowProxy.transact(TRANSACTION_updateObjectPose, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Sends only the id and returns true on status 0.
	 */
	public static boolean deleteObject(Robot robot, String objectId) throws RobotException {
		boolean result = false;
		
		RobotValue _data = new RobotValue();
		_data.putString(objectId);
		
		RobotServiceProxy knowProxy = getProxy(robot);
		RobotValue _reply = knowProxy.transact(TRANSACTION_deleteObject, _data, 0);
		
		int ret = _reply.getInt(0);
		if(ret == 0) {
			result = true;
		}
		
		return result;		
	}
}
