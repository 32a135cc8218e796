/*
 * Exposes speech recognition controls (language, tuning parameters, audio and visual expression,
 * vocabulary) as the binder stub for IRobotSpeechRecognitionService, forwarding each call to the
 * native service named "speech_recognition" through RobotServiceManagerNative. Each public method
 * obtains a request parcel and a reply parcel, writes an operation code followed by its arguments,
 * and passes both to transact, which runs the call and checks the reply's leading status word
 * before any payload is read. A FAIL status or a RobotServiceException becomes a neutral return
 * value (an empty array or string, 0.0f, or false) instead of an error, and both parcels are
 * recycled in finally. The only state the calls share is the service manager given to the
 * constructor.
 */
package com.fpt.robot.services;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;

public class RobotSpeechRecognitionService extends IRobotSpeechRecognitionService.Stub {
    private static final String TAG = "RobotSpeechRecognitionService";
    
    /**
     * Operation codes written as the first int of every request parcel. Each is the zero base plus
     * an offset, so getAvailableLanguages sends 1, setWordListAsVocabulary sends 9, and 0 is never
     * sent. Changing the base or an offset changes the number that goes on the wire for that call.
     */
    private static final int ROBOT_FIRST_CALL_TRANSACTION = 0 ;
    private static final int ROBOT_TRANSACTION_getAvailableLanguages = ROBOT_FIRST_CALL_TRANSACTION + 1 ;
    private static final int ROBOT_TRANSACTION_getCurrentLanguage = ROBOT_FIRST_CALL_TRANSACTION + 2 ;
    private static final int ROBOT_TRANSACTION_setCurrentLanguage = ROBOT_FIRST_CALL_TRANSACTION + 3 ;
    private static final int ROBOT_TRANSACTION_getParameter = ROBOT_FIRST_CALL_TRANSACTION + 4 ;
    private static final int ROBOT_TRANSACTION_setParameter = ROBOT_FIRST_CALL_TRANSACTION + 5 ;
    private static final int ROBOT_TRANSACTION_setAudioExpression = ROBOT_FIRST_CALL_TRANSACTION + 6 ;
    private static final int ROBOT_TRANSACTION_setVisualExpression = ROBOT_FIRST_CALL_TRANSACTION + 7 ;
    private static final int ROBOT_TRANSACTION_setVocabulary = ROBOT_FIRST_CALL_TRANSACTION + 8 ;
    private static final int ROBOT_TRANSACTION_setWordListAsVocabulary = ROBOT_FIRST_CALL_TRANSACTION + 9 ;
 
    /**
     * Status words expected as the first int of every reply, built by packing four ASCII
     * characters high byte first: 'O' 0x4F, 'K' 0x4B, 'A' 0x41 and 'Y' 0x59 give 0x4F4B4159, and
     * the FAIL word gives 0x4641494C in the same way.
     */
    private static final int ROBOT_SERVICE_OKAY_RESPONSE = ('O' << 24 ) | ('K' << 16 ) | ('A' << 8 ) | 'Y' ; // OKAY
    private static final int ROBOT_SERVICE_FAIL_RESPONSE = ('F' << 24 ) | ('A' << 16 ) | ('I' << 8 ) | 'L' ; // FAIL
    
    /**
     * Used by transact for every call. It is stored without a null check, so a null manager shows
     * up as a NullPointerException on the first call rather than at construction.
     */
    private RobotServiceManagerNative mServiceManagerNative ;
    /**
     * Name passed to serviceTransact on each call to choose which native service receives the
     * parcel.
     */
    private String SERVICE_NAME = "speech_recognition" ;
    
    /*
     * Constructor
     */
    public RobotSpeechRecognitionService (RobotServiceManagerNative svcmgr) {
        mServiceManagerNative = svcmgr ;
    }
    
    /*
     * Send transaction to native robot service 
     */
    private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException {
        // A nonzero return from serviceTransact is treated as a transport failure and becomes
        // RobotServiceException, so callers never read a reply that was not filled.
        if (mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply ) != 0 ) {
            throw new RobotServiceException ("service transact failed!") ;
        } 
        // Rewinds the reply so the status word is read first, whatever position the native call
        // left behind.
        reply.setDataPosition(0);  
        int rc = reply.readInt();
        // Only the two known status words pass. Any other leading int throws, so callers read a
        // payload only after a recognized status.
        if ( rc != ROBOT_SERVICE_OKAY_RESPONSE && 
             rc != ROBOT_SERVICE_FAIL_RESPONSE ) {
            throw new RobotServiceException ("service transact returned with unregconized status!") ;
        }
        // Returns the status word itself and leaves the reply position just past it, ready for the
        // caller to read the payload.
        return rc ;
    }
    
    /*
     * TRANSACTION_getAvailableLanguages
     * OUT: string[]
     *      exception
     */
    @Override
    public String[] getAvailableLanguages() throws RemoteException {
        Log.d (TAG, "getAvailableLanguages()") ;
        // Two parcels are obtained per call, one carrying the request and one receiving the reply.
        // Both are recycled in finally.
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String [] languages = null ;
                
        try {
            _data.writeInt ( ROBOT_TRANSACTION_getAvailableLanguages) ;
            
            int _rc = transact ( _data, _reply  ) ;
            
            // A FAIL reply carries no payload here, so an empty array is returned instead of null.
            // On OKAY the array follows the status word directly.
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                languages = new String[0] ;
            }
            else {
                languages = _reply.readStringArray(); 
            }
        }
        catch ( RobotServiceException e ) {
            // Transport and status errors are logged and mapped to an empty array, the same value
            // a FAIL gives. Other runtime exceptions are not caught here and propagate after
            // finally runs.
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return new String[0] ;
        } finally {
            // Runs after the catch block's return value has been computed, so the parcels are
            // recycled on the error path too.
            _data.recycle();
            _reply.recycle();
        }
        return languages ; 
    }

    /*
     * TRANSACTION_getCurrentLanguage
     * OUT: string
     *      exception
     */
    @Override
    public String getCurrentLanguage() throws RemoteException {
        Log.d (TAG, "getCurrentLanguage()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String language = null ;
                
        try {
            _data.writeInt ( ROBOT_TRANSACTION_getCurrentLanguage) ;

            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                // FAIL and transport errors both yield an empty string, never null, so an empty
                // result does not tell them apart.
                language = new String("") ;
            }
            else {
                language = _reply.readString();
            }  
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return new String("") ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return language ; 
    }
    
    /*
     * TRANSACTION_setCurrentLanguage
     * IN: language (string)
     * OUT: status ( boolean )
     *      exception
     */
    @Override
    public boolean setCurrentLanguage(String language)
            throws RemoteException {
        Log.d (TAG, "setCurrentLanguage()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true ;
                
        try {
            _data.writeInt ( ROBOT_TRANSACTION_setCurrentLanguage) ;
            // Request layout is the code, then the language string, in that order on the wire.
            _data.writeString ( language);
            
            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                result = false ;
            }
            else {
               // Unlike the other setters here, OKAY alone does not decide the result. An int that
               // follows the status word also counts: OKAY then 0 returns false, and OKAY then 1
               // or any other nonzero value returns true.
               int _status = _reply.readInt();
               if ( _status == 0 ) { // a 0 status indicates failure
                   result = false ;
               }
               else {
                   result = true ;
               }
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return false ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result ; 
    }

    /*
     * TRANSACTION_getParameter
     * IN: parameter ( string )
     * OUT: value(float)
     *      exception
     */
    @Override
    public float getParameter(String parameter) throws RemoteException {
        Log.d (TAG, "setCurrentLanguage()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Stays 0.0f on FAIL and on error, so a parameter whose real value is 0.0f cannot be told
        // apart from a failed lookup.
        float value = 0.0f ;
                
        try {
            _data.writeInt ( ROBOT_TRANSACTION_getParameter) ;
            // Request is the code, then the parameter name. On OKAY the reply payload is one
            // float.
            _data.writeString ( parameter);
            
            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                value = 0.0f ;
            }
            else {
                value = _reply.readFloat();
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return 0.0f ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return value ; 
    }

    /*
     * TRANSACTION_setParameter
     * IN: parameter ( string )
     *     value ( float )
     * OUT: status(boolean)
     *      exception
     */
    @Override
    public boolean setParameter(String parameter, float value)
            throws RemoteException {
        Log.d (TAG, "setCurrentLanguage()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true ;
                
        try {
            _data.writeInt ( ROBOT_TRANSACTION_setParameter) ;
            _data.writeString ( parameter);
            // The float value goes after the parameter name, so the request is code, name, value.
            _data.writeFloat ( value );
            
            int _rc = transact ( _data, _reply  ) ;
            
            // The result comes only from the status word. No further int is read, unlike
            // setCurrentLanguage.
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                result = false ;
            }
            else {
                result = true ;
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return false ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result ; 
    }

    /*
     * TRANSACTION_setAudioExpression
     * IN: enable(boolean)
     * OUT: status(boolean)
     */
    @Override
    public boolean setAudioExpression(boolean enable) throws RemoteException {
        Log.d (TAG, "setAudioExpression()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true ;
                
        try {
            _data.writeInt ( ROBOT_TRANSACTION_setAudioExpression) ;
     
            // The boolean travels as a plain int, 1 for true and 0 for false.
            if ( enable == true ) {
                _data.writeInt (1);
            }
            else {
                _data.writeInt (0);
            }
            
            // OKAY gives true and FAIL gives false. A thrown RobotServiceException also ends in
            // false through the catch block.
            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                result = false ;
            }
            else {
                result = true ;
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return false ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result ; 
    }

    
    /*
     * TRANSACTION_setVisualExpression
     * IN: enable(boolean)
     * OUT: status(boolean)
     */
    @Override
    public boolean setVisualExpression(boolean enable) throws RemoteException {
        Log.d (TAG, "setVisualExpression()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true ;
                
        try {
            // Same request shape as setAudioExpression, a code followed by a 1 or 0 int, but with
            // operation code 7 instead of 6.
            _data.writeInt ( ROBOT_TRANSACTION_setVisualExpression) ;
     
            if ( enable == true ) {
                _data.writeInt (1);
            }
            else {
                _data.writeInt (0);
            }
            
            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                result = false ;
            }
            else {
                result = true ;
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return false ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result ; 
    }


    /*
     * TRANSACTION_setVocabulary
     * IN: vocabulary (string[])
     *     enableWordSpotting(boolean)
     * OUT: status(boolean)
     */
    @Override
    public boolean setVocabulary(String[] vocabulary, boolean enableWordSpotting)
            throws RemoteException {
        Log.d (TAG, "setVisualExpression()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true ;
                
        try {
            _data.writeInt ( ROBOT_TRANSACTION_setVocabulary) ;
            // Request layout is the code, the word array, then the word-spotting flag as a 1 or 0
            // int, in that order on the wire.
            _data.writeStringArray (vocabulary);
            if ( enableWordSpotting == true ) {
                _data.writeInt (1);
            }
            else {
                _data.writeInt (0);
            }
            
            // FAIL and a transport error both produce false, so the caller cannot tell a rejected
            // vocabulary from a failed call.
            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                result = false ;
            }
            else {
                result = true ;
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return false ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result ; 
    }

    
    /*
     * TRANSACTION_setWordListAsVocabulary
     * IN: vocabulary (string[])
     * OUT: status(boolean)
     */
    @Override
    public boolean setWordListAsVocabulary(String[] vocabulary) throws RemoteException {
        Log.d (TAG, "setVisualExpression()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true ;
                
        try {
            _data.writeInt ( ROBOT_TRANSACTION_setWordListAsVocabulary) ;
            // Same as setVocabulary but with operation code 9 and no word-spotting flag, so the
            // request ends after the string array.
            _data.writeStringArray (vocabulary);
            
            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                result = false ;
            }
            else {
                result = true ;
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return false ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result ; 
    }
    
}
