package com.fpt.robot.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Static helpers for the robot apps; every method needs a valid Context, Activity or View and none
 * keeps state between calls.
 */
public class Utils {
    public static final String ROBOT_COLOR_HOLO_BLUE_LIGHT = "#ff33b5e5";

    public static final int ROBOT_ALERT_DIALOG_TITLE_HEIGHT = 64;
    public static final int ROBOT_ALERT_DIALOG_BUTTON_BAR_HEIGHT = 48;

    public static final String UI_ROBOT_ACTIVITY_MUST_SAME_PACK = "This activity must run in same App";
    public static final String UI_ROBOT_ACTIVITY_MUST_START_FROM_RAM =
            "Please start this app from Robot app manager";

    public static final int ROBOT_CONNECT_RETRY_TIME = 2;
    public static final int ROBOT_TIMEOUT_DEFAULT = 10000;//10s

    /**
     * Hide soft key board
     * @param = activity : input activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        // This sets the window's soft input mode rather than closing the keyboard directly, so it
        // affects how this window's keyboard state is handled from now on.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Get Bitmap From Drawable Resource ID.
     * @param = context.
     * @param = resID, resource ID.
     * @return Bitmap
     */
    public static Bitmap convertDrawableToBitmap(Context context, int resID) {
        // Returns null if the resource cannot be decoded as a bitmap.
        Bitmap imRet = BitmapFactory.decodeResource(context.getResources(), resID);
        return imRet;
    }

    /**
     * Convert a value in the given unit to pixels
     * @param context App context
     * @param val the value to convert
     * @param fromUnit the unit of the value, one of the TypedValue.COMPLEX_UNIT_* constants
     * @return the converted value
     */

    public static float getValueFromUnit(Context context,float val, int fromUnit)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 16 with COMPLEX_UNIT_DIP on a density 2.0 screen gives 32.0 pixels.
        float output = TypedValue.applyDimension(fromUnit, val, metrics);
        return output;
    }


    /**
     * Get Android unique ID.
     */
    public static String getAndroidID(Activity act) {
        String androidId = null;
        androidId = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);

        return androidId;
    }

    /**
     * Check permission to write space.
     * @param = context.
     * @return = True if permission is granted.
     */
    public static boolean checkPermission(Context context) {
        String per =  Manifest.permission.WRITE_EXTERNAL_STORAGE ;

        // This checks the calling process as well as this app, so the result can differ inside a
        // binder call.
        int res = context.checkCallingOrSelfPermission(per);

        return  res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @param permission Android manifest permission, ex: android.permission.WRITE_EXTERNAL_STORAGE
     * @param context
     * @return
     */
    public static boolean checkPermission(String permission, Context context){
        int res = context.checkCallingOrSelfPermission(permission);

        return res ==  PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @param context
     * @param permissions a list of permission
     * @return return true if the context app has all the permission
     * @throws Exception throw an Exception has message "no permission .." if the context app does not have one of the permissions
     */
    public static boolean checkPermission(Context context, String ... permissions) throws Exception {
        boolean check = true;
        for (String permission : permissions) {
            int res = context.checkCallingOrSelfPermission(permission);
            if(res != PackageManager.PERMISSION_GRANTED){
                check = false;
                throw new Exception("no permission " + permission);
            }
        }
        return check;
    }
    public static int getResourceID(Context context,String nameRes,String type, String pack)
    {
        Resources res = context.getResources();
        // Returns 0 when no resource with this name, type and package exists.
        int id = res.getIdentifier( nameRes,  type, pack);
        return id;
    }
    /**
     * Looks up a resource in the installed app manager package, not in this app. Returns 0 when
     * that package is not installed or the name is not found there.
     */
    public static int getResID(Context context, String resId,String kind ) {
        Resources resourcesResult = null;
        try {
            PackageManager pacMgr = (PackageManager)context.getPackageManager();
            resourcesResult = (Resources)pacMgr.getResourcesForApplication("com.fpt.robot.appmanager");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int sId = 0;
        if(null != resourcesResult){
            // With a fully qualified name, the type and package arguments are passed as null. For
            // example, kind "drawable" and resId "icon" give
            // "com.fpt.robot.appmanager:drawable/icon".
            sId = resourcesResult.getIdentifier("com.fpt.robot.appmanager:"+kind+"/" +resId, null,  null);

        }
        return sId;
    }

    /**
     * Returns a parser over a layout from the app manager package, or null when that package is
     * not installed.
     */
    public static XmlResourceParser getlayout(Context context, String layout)
    {
        Resources resLayout = null;
        try {
            PackageManager pacMgr = (PackageManager)context.getPackageManager();
            resLayout = (Resources)pacMgr.getResourcesForApplication("com.fpt.robot.appmanager");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(null != resLayout){
            int sId = resLayout.getIdentifier("com.fpt.robot.appmanager:layout/" + layout, null,  null);
            XmlResourceParser parser = resLayout.getLayout(sId);
            return parser;

        }
        return null;
    }

    public static String splitNamespace(String s, String namespace){
        String temp = s;
        if(temp != null){
            String data = "@" + namespace;
            if(temp.endsWith(data))
                return temp.substring(0, temp.length() - data.length());
        }
        return temp;
    }

    /**
     * Enable StrictMode logging; on Honeycomb and later each given class is limited to one instance
     * @param imageActivity classes to limit to a single instance
     * @param <T>
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static <T> void enableStrictMode(Class<T>... imageActivity)
    {
        if (Utils.hasGingerbread()) {
            StrictMode.ThreadPolicy.Builder threadPolicyBuilder =
                    new StrictMode.ThreadPolicy.Builder()
                            .detectAll()
                            .penaltyLog();
            StrictMode.VmPolicy.Builder vmPolicyBuilder =
                    new StrictMode.VmPolicy.Builder()
                            .detectAll()
                            .penaltyLog();

            if (Utils.hasHoneycomb()) {
                threadPolicyBuilder.penaltyFlashScreen();
                for (int i = 0; i< imageActivity.length; i++)
                    vmPolicyBuilder.setClassInstanceLimit(imageActivity[i], 1);

            }
            // The policies apply only once they are built and set. Until then the builder calls
            // above change nothing.
            StrictMode.setThreadPolicy(threadPolicyBuilder.build());
            StrictMode.setVmPolicy(vmPolicyBuilder.build());
        }
    }


    /**
     * @return True if the current device is running Froyo (Android 2.2)
     * or a more recent version.
     */
    public static boolean hasFroyo() {
        // Can use static final constants like FROYO, declared in later versions
        // of the OS since they are inlined at compile time. This is guaranteed behavior.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * @return True if the current device is running Gingerbread (Android 2.3)
     * or a more recent version.
     */
    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * @return True if the current device is running Honeycomb (Android 3.0)
     * or a more recent version.
     */
    public static boolean hasHoneycomb() {
        // Can use static final constants like HONEYCOMB, declared in later versions
        // of the OS since they are inlined at compile time. This is guaranteed behavior.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * @return True if the current device is running Honeycomb MR1 (Android 3.1)
     * or a more recent version.
     */
    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * @return True if the current device is running ICS(Android 4.0)
     * or a more recent version.
     */
    public static boolean hasIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * @return True if the current device is running jellybean (Android 4.1)
     * or a more recent version.
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @SuppressLint("NewApi")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Utils.hasJellyBean()) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * show the view by a given id
     * @param mainFrames the parent frameLayout
     * @param id the view id of the layout in mainFrames
     */
    public static void showOnlyView(FrameLayout mainFrames, int id) {
        // The id is compared with each child's position in the frame, not with its view id. The
        // child at that position is shown and all others are GONE, so an id outside the child
        // range hides every child.
        for (int i = 0; i< mainFrames.getChildCount(); i++)
        {
            mainFrames.getChildAt(i).setVisibility((i==id)?View.VISIBLE: View.GONE);
        }
    }

    public static <T> T getViewByType(View parent, Class<T> classOfT)
    {
        if(classOfT.isAssignableFrom(parent.getClass()))
            return (T)parent;

        if (parent instanceof  ViewGroup)
        {
            ViewGroup viewGroup = (ViewGroup)parent;
            int childCount = viewGroup.getChildCount();
            for (int i =0; i< childCount; i++)
            {
                View child = viewGroup.getChildAt(i);
                T result = getViewByType(child, classOfT);
                if (result!=null)
                    return result;
            }
        }

        return null;
    }
    public static String getVersion(Context context){
        return getVersion(context, context.getPackageName());
    }

    /**
     * Returns null when the package is not installed. The version name itself may also be null.
     */
    public static String getVersion(Context context, String packName){

        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(packName, 0);
            String app_ver = info.versionName;
            return app_ver;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static boolean checkAppInstalled(Context context, String packageName) throws SecurityException {
        PackageManager pm = context.getPackageManager();
        try
        {
            // Only used to test existence: NameNotFoundException means not installed.
            pm.getPackageInfo(packageName, 0);

        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
        return true;
    }

    //For check the app target Activity can startActivity or not
    public static boolean isCallable(Context context, String packageName, String activity) {
        // An explicit component intent, so it resolves only if that exact activity exists and can
        // be matched with MATCH_DEFAULT_ONLY.
        Intent intent = new Intent();
        intent.setClassName(packageName, activity);
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }
}
