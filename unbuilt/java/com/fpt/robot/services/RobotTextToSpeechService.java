/*
 * Forwards text-to-speech requests to the native service named "texttospeech" through
 * RobotServiceManagerNative, acting as the binder stub for IRobotTextToSpeechService. The requests
 * cover speaking text and reading or changing the language, the voice and the volume. Every public
 * method follows the same sequence: obtain request and reply parcels, write an operation code and
 * its arguments, call transact to run the call and check the reply's leading status word, then
 * read any payload. FAIL, RobotServiceException and any other Exception raised inside the try are
 * all turned into a neutral value (false, an empty array or string, or 0.0f), and both parcels are
 * recycled in finally.
 */
package com.fpt.robot.services;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;

public class RobotTextToSpeechService extends IRobotTextToSpeechService.Stub {
    private static final String TAG = "RobotTextToSpeechService";
    
    /**
     * Codes 1 to 9 lead each request parcel. say sends 1 and setVolume sends 9, since each code is
     * the zero base plus its offset.
     */
    private static final int ROBOT_FIRST_CALL_TRANSACTION = 0 ;
    private static final int ROBOT_TRANSACTION_say = ROBOT_FIRST_CALL_TRANSACTION + 1 ;
    private static final int ROBOT_TRANSACTION_getSupportedLanguages = ROBOT_FIRST_CALL_TRANSACTION + 2 ;
    private static final int ROBOT_TRANSACTION_getAvailableVoices = ROBOT_FIRST_CALL_TRANSACTION + 3 ;
    private static final int ROBOT_TRANSACTION_getCurrentLanguage = ROBOT_FIRST_CALL_TRANSACTION + 4 ;
    private static final int ROBOT_TRANSACTION_setCurrentLanguage = ROBOT_FIRST_CALL_TRANSACTION + 5 ;
    private static final int ROBOT_TRANSACTION_getCurrentVoice = ROBOT_FIRST_CALL_TRANSACTION + 6 ;
    private static final int ROBOT_TRANSACTION_setCurrentVoice = ROBOT_FIRST_CALL_TRANSACTION + 7 ;
    private static final int ROBOT_TRANSACTION_getVolume = ROBOT_FIRST_CALL_TRANSACTION + 8 ;
    private static final int ROBOT_TRANSACTION_setVolume = ROBOT_FIRST_CALL_TRANSACTION + 9 ;
 
    /**
     * The same packed status words as elsewhere: four ASCII characters shifted high byte first, so
     * OKAY is 0x4F4B4159 and FAIL is 0x4641494C. transact rejects any other first reply int.
     */
    private static final int ROBOT_SERVICE_OKAY_RESPONSE = ('O' << 24 ) | ('K' << 16 ) | ('A' << 8 ) | 'Y' ; // OKAY
    private static final int ROBOT_SERVICE_FAIL_RESPONSE = ('F' << 24 ) | ('A' << 16 ) | ('I' << 8 ) | 'L' ; // FAIL
    
    /**
     * Used by transact for every call and stored without a null check.
     */
    private RobotServiceManagerNative mServiceManagerNative ; 
    /**
     * Routing name handed to serviceTransact with each request.
     */
    private String SERVICE_NAME = "texttospeech" ; 
    
    public RobotTextToSpeechService(RobotServiceManagerNative svcmgr) {
        mServiceManagerNative = svcmgr; 
    }
    
    /*
     * Send transaction to native robot service 
     */
    private int transact(RobotParcel data, RobotParcel reply) throws RobotServiceException {
        // A nonzero return from serviceTransact becomes RobotServiceException before the reply is
        // touched.
        if (mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply ) != 0 ) {
            throw new RobotServiceException ("service transact failed!") ;
        } 
        // Reset to the start so the first readInt yields the status word, regardless of where the
        // native call left the position.
        reply.setDataPosition(0);  
        int rc = reply.readInt();
        // Rejecting unknown words means callers only read payloads that follow OKAY or FAIL.
        if ( rc != ROBOT_SERVICE_OKAY_RESPONSE && 
             rc != ROBOT_SERVICE_FAIL_RESPONSE ) {
            throw new RobotServiceException ("service transact returned with unregconized status!") ;
        }
        return rc ;
    }


    /*
     * TRANSACTION_say
     * IN: langauge (string)
     *     text (string)
     * OUT: status (boolean)
     *      exceptions 
     */
    @Override
    public boolean say(String text, String language) throws RemoteException {
        // The full text to be spoken is written to the debug log on every call.
        Log.d (TAG,  "say('" + text + "')") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = true ;
        
        try {
            // Wire order is the code, then the language, then the text, which is the reverse of
            // the parameter order of say. Swapping these writes changes which string the service
            // receives as the language.
            _data.writeInt ( ROBOT_TRANSACTION_say) ;
            _data.writeString (language);
            _data.writeString (text);
            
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
            // Covers both a transport failure and an unrecognized status word.
            return false ;
        } 
        catch ( Exception e) {
            // This broader catch also turns any other exception raised while writing or reading
            // the parcels into false, but without the error log used above.
            e.printStackTrace();
            return false ;
        } finally {
            // Runs on every exit from the try, including the early returns in both catch blocks.
            _data.recycle();
            _reply.recycle();
        }
        return result ;         
    }

    
    /*
     * TRANSACTION_getSupportedLanguages
     * IN: nonme
     * OUT: string [] supported languages
     *      exceptions 
     */
    @Override
    public String[] getSupportLanguages() throws RemoteException {
        Log.d (TAG,  "getSupportLanguages()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String [] languages ;
        
        try {
            // The request is the code alone. On OKAY the reply carries a string array.
            _data.writeInt ( ROBOT_TRANSACTION_getSupportedLanguages) ;
            
            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                // FAIL returns an empty array rather than null, the same value both catch blocks
                // return.
                languages = new String[0] ;
            }
            else {
                languages = _reply.readStringArray();
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return new String[0] ;
        } 
        catch ( Exception e) {
            e.printStackTrace();
            return new String[0] ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return languages ;  
    }

    
    /*
     * TRANSACTION_getAvailableVoices
     * IN: language (string)
     * OUT: available voices (string[])
     *      exceptions 
     */
    @Override
    public String[] getAvailableVoices(String language) throws RemoteException {
        Log.d (TAG,  "getAvailableVoices()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String [] voices ;
        
        try {
            _data.writeInt ( ROBOT_TRANSACTION_getAvailableVoices) ;
                       
            // The language follows the code, so voices are listed for that language. On OKAY the
            // reply carries a string array.
            _data.writeString (language);

            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                voices = new String[0] ;
            }
            else {
                voices = _reply.readStringArray();
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return new String [0] ;
        } 
        catch ( Exception e) {
            e.printStackTrace();
            return new String[0] ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return voices ; 
    }

    
    /*
     * TRANSACTION_getCurrentLanguage
     * IN: nonme
     * OUT: current langauge (string)
     *      exceptions 
     */
    @Override
    public String getCurrentLanguage() throws RemoteException {
        Log.d (TAG, "getCurrentLanguage()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String language;
        
        try {
            _data.writeInt (ROBOT_TRANSACTION_getCurrentLanguage) ;
            
            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                // new String() is an empty string, matching the catch blocks, so an empty result
                // may mean FAIL, a transport error or any other caught exception.
                language = new String() ;
            }
            else {
                language = _reply.readString();
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return new String() ;
        } 
        catch ( Exception e) {
            e.printStackTrace();
            return new String() ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return language ; 
    }

    
    /*
     * TRANSACTION_setCurrentLanguage
     * IN: language( string )
     * OUT: status ( boolean )
     *      exceptions 
     */
    @Override
    public boolean setCurrentLanguage(String language) throws RemoteException {
        Log.d (TAG, "setCurrentLanguage()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result;
        
        try {
            _data.writeInt ( ROBOT_TRANSACTION_setCurrentLanguage) ;
            _data.writeString ( language) ;
            
            int _rc = transact ( _data, _reply  ) ;
            
            // The status word alone decides the result. No payload is read after OKAY.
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
        } 
        catch ( Exception e) {
            e.printStackTrace();
            return false ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result ; 
    }

    
    /*
     * TRANSACTION_getCurrentVoice
     * IN: language( string )
     * OUT: current voice (string)
     *      exceptions 
     */
    @Override
    public String getCurrentVoice(String language) throws RemoteException {
        Log.d (TAG, "getCurrentVoice()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        String voice ;
        
        try {
            _data.writeInt ( ROBOT_TRANSACTION_getCurrentVoice) ;
            // Voice lookup is per language: the code is followed by the language string, and on
            // OKAY the reply carries one string.
            _data.writeString (language) ;
            
            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                voice = new String() ;
            }
            else {
                voice = _reply.readString();
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return new String() ;
        } 
        catch ( Exception e) {
            e.printStackTrace();
            return new String() ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return voice ; 
    }

        
    /*
     * TRANSACTION_setCurrentVoice
     * IN: language( string )
     *     voice (string)
     * OUT: status ( boolean )
     *      exceptions 
     */
    @Override
    public boolean setCurrentVoice(String language, String voice)
            throws RemoteException {
        Log.d (TAG, "setCurrentVoice()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result ;
        
        try {
            _data.writeInt ( ROBOT_TRANSACTION_setCurrentVoice) ;
            // The language goes before the voice on the wire, matching the parameter order here.
            _data.writeString (language) ;
            _data.writeString (voice) ;
           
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
        } 
        catch ( Exception e) {
            e.printStackTrace();
            return false ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result ; 
    }

            
    /*
     * TRANSACTION_getVolume
     * IN: None
     * OUT: volume( float )
     *      exceptions 
     */
    @Override
    public float getVolume() throws RemoteException {
        Log.d (TAG, "getVolume()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        float volume ;
        
        try {
            _data.writeInt (ROBOT_TRANSACTION_getVolume) ;
            
            int _rc = transact ( _data, _reply  ) ;
            
            if ( _rc == ROBOT_SERVICE_FAIL_RESPONSE ) {
                // 0.0f stands for FAIL and for every caught error, so a real volume of 0.0f reads
                // the same as a failure.
                volume = 0.0f ;
            }
            else {
               // On OKAY the float follows the status word directly.
               volume = _reply.readFloat() ; 
            }
        } 
        catch ( RobotServiceException e ) {
            e.printStackTrace();
            Log.e (TAG, "transaction with native robot service failed!") ;
            return 0.0f ;
        } 
        catch ( Exception e) {
            e.printStackTrace();
            return 0.0f ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return volume ; 
    }

                
    /*
     * TRANSACTION_setVolume
     * IN: volume( float )
     * OUT: status ( boolean )
     *      exceptions 
     */
    @Override
    public boolean setVolume(float volume) throws RemoteException {
        Log.d (TAG, "setVolume()") ;
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result ;
        
        try {
            _data.writeInt (ROBOT_TRANSACTION_setVolume) ;
            // The volume is written as a raw float after the code. No range check is made here, so
            // the value is sent as given.
            _data.writeFloat (volume) ;
           
            int _rc = transact ( _data, _reply  ) ;
            
            // The status word alone decides the result. FAIL and every caught exception give
            // false.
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
        } 
        catch ( Exception e) {
            e.printStackTrace();
            return false ;
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result ; 
    }

 }
