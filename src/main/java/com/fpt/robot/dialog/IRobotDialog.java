/*
 * Constants shared by the dialog code: five distinct integer ids, 1 to 5, one per named dialog,
 * and eleven string key names that all differ from one another.
 */
package com.fpt.robot.dialog;

public interface IRobotDialog {

    int ROBOTDIALOG_SCAN_ID = 1;
    int ROBOTDIALOG_PERMISS_ID = 2;
    int ROBOTDIALOG_INFO_ID = 3;
    int ROBOTDIALOG_LOGIN_ID = 4;
    int ROBOTDIALOG_PROGRESS_ID = 5;

    String ROBOTDIALOG_FROM_KEY = "from_dialog";
    String ROBOTDIALOG_TO_KEY = "to_dialog";

    String ROBOTDIALOG_INFO_KEY = "robot_info";
    String ROBOTDIALOG_ADDR_KEY = "robot_addr";
    String ROBOTDIALOG_ACTION_KEY = "robot_action";
    String ROBOTDIALOG_USER_KEY = "robot_user";
    String ROBOTDIALOG_PW_KEY = "robot_pw";
    String ROBOTDIALOG_ACCESS_TOKEN_KEY = "robot_accesstoken";
    String ROBOTDIALOG_PROGRESS_MESS_KEY = "robot_message";
    String ROBOTDIALOG_AUTHEN_KEY = "robot_authen";
    String ROBOTDIALOG_REGISTER_KEY = "robot_register_app";
}
