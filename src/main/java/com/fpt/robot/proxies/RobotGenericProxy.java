/*
 * Sends a generic call to a named robot service. The caller's code, value and flags are packed
 * into a request parcel and passed to the inherited transact, and the reply is decoded into a
 * RobotValue.
 */
package com.fpt.robot.proxies;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.services.RobotServiceException;

public class RobotGenericProxy extends RobotServiceProxy
{
	private static final String TAG = "RobotGenericProxy";
	private static final int ROBOT_FIRST_CALL_TRANSACTION  = 0;
	private static final int ROBOT_TRANSACTION_transact    = ROBOT_FIRST_CALL_TRANSACTION + 0;

	public RobotGenericProxy(String serviceName, String robotAddress, int robotPort)
	{
		super(serviceName, robotAddress, robotPort);
	}

	public RobotValue transact(int code, RobotValue data, int flags)
		throws RobotException
	{
		RobotParcel _request = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		RobotValue rc = null;

		try {
			// The request is laid out as a leading zero, then code, data and flags; the service
			// side must read the fields in this order.
			_request.writeInt(0);
			_request.writeInt(code);
			_request.writeParcelable(data, 0);
			_request.writeInt(flags);

			// A nonzero status returns null instead of throwing, and the finally block still
			// recycles both parcels.
			if (0 != this.transact(_request, _reply, 0)) {
				return null;
			}

			rc = RobotValue.BUILDER.createFromRobotParcel(_reply);
		} catch (RobotServiceException e) {
			e.printStackTrace();
			throw new RobotException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RobotException("Unknown error! " + e.getMessage());
		} finally {
			_request.recycle();
			_reply.recycle();
		}

		return rc;
	}
}
