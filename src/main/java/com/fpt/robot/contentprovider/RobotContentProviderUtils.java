package com.fpt.robot.contentprovider;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Token making for the content provider: a user's token from its name and password, an app's
 * token from its package name and user name.
 */
public class RobotContentProviderUtils
{
    /**
     * The same two values always give the same token: the SHA-1 of "first:second" in lower-case
     * hex, which is safe as the last segment of the URI the provider returns.
     */
    public static String getToken(String first, String second)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // The values are joined with ':', so ("a:b", "c") and ("a", "b:c") hash the same
            // input; a null value becomes "null".
            byte[] hash = digest.digest((first + ":" + second).getBytes("UTF-8"));
            StringBuilder token = new StringBuilder();
            for (byte b : hash)
            {
                // 20 bytes become 40 hex digits. The mask keeps negative bytes to two digits, so
                // -1 becomes "ff".
                token.append(String.format("%02x", b & 0xff));
            }
            return token.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            // Every Java platform must provide SHA-1 and UTF-8, so these branches are not expected
            // to run.
            throw new IllegalStateException(e);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
