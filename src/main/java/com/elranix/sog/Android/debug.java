/*
 * Drains a KourierErrors collection and writes each error to the Android error log under one tag,
 * numbering each entry and adding whatever detail the error's subtype carries. printErrors keeps
 * calling pullError until it returns null. It logs a header line, one line per recognised code and
 * a closing count, and it returns how many errors it pulled.
 */
package com.elranix.sog.Android;

import android.util.Log;

import kmsg.KErrorBufferSize;
import kmsg.KErrorMissingTag;
import kmsg.KErrorMsgID;
import kmsg.KErrorTagID;
import kmsg.KErrorTagType;
import kmsg.KourierError;
import kmsg.KourierErrors;

public class debug {
    /**
     * Every line printErrors writes uses this one log tag, so filtering on it shows the whole
     * report.
     */
    private static final String TAG = "KMSG1";

    /**
     * The private constructor means the class is used only through its static printErrors method.
     */
    private debug() {}

    /**
     * Returns -1 for a null collection and writes nothing; otherwise it returns the number of
     * errors pulled. For example, three pulled errors give log lines numbered 1 to 3 and a return
     * value of 3.
     */
    static int printErrors(KourierErrors errors) {
        if (errors == null) {
            return(-1);
        }
        Log.e(TAG,"Errors found:\n");
        int cnt = 0;
        boolean hasMore = true;
        // An empty collection prints only the header and the summary line and returns 0.
        while (hasMore) {
            KourierError error = errors.pullError();
            if (error == null) {
                hasMore = false;
            } else {
                cnt++;
                switch(error.getCode()) {
                    case KOURIER_ERROR_NONE:
                        Log.e(TAG,"\t" + cnt + ": No error.\n");
                        break;
                    case KOURIER_ERROR_UNKNOWN_MSGID: {
                        // The detailed cases downcast based on the code alone, so they depend on
                        // each error's class matching its code; a mismatch throws
                        // ClassCastException.
                        KErrorMsgID error1 = (KErrorMsgID) error;
                        Log.e(TAG, "\t" + cnt + ": Unknown message id: " + error1.getId());
                        break;
                    }
                    case KOURIER_ERROR_UNKNOWN_TAGID: {
                        KErrorTagID error1 = (KErrorTagID) error;
                        Log.e(TAG, "\t" + cnt + ": Unknown tag id: " + error1.getId());
                        break;
                    }
                    case KOURIER_ERROR_MISSING_TAG: {
                        KErrorMissingTag error1 = (KErrorMissingTag) error;
                        Log.e(TAG, "\t" + cnt + ": Missing tag. Tag id: " + error1.getId());
                        break;
                    }
                    case KOURIER_ERROR_TAG_TYPE: {
                        KErrorTagType error1 = (KErrorTagType) error;
                        Log.e(TAG, "\t" + cnt + ": Tag type mismatch. Tag id: " + error1.getId());
                        break;
                    }
                    case KOURIER_ERROR_BUFFER_SIZE: {
                        KErrorBufferSize error1 = (KErrorBufferSize) error;
                        Log.e(TAG, "\t" + cnt + ": Buffer size error. Expected " + error1.getLen());
                        break;
                    }
                    case KOURIER_ERROR_MSG_PROCESS:
                        Log.e(TAG,"\t" + cnt + ": Error while filling message buffer.");
                        break;
                    case KOURIER_ERROR_MSG_PARSE:
                        Log.e(TAG,"\t" + cnt + ": Message parsing error.");
                        break;
                    case KOURIER_ERROR_TAG_PROCESS:
                        Log.e(TAG,"\t" + cnt + ": Error while filling tag buffer.");
                        break;
                    case KOURIER_ERROR_TAG_PARSE:
                        Log.e(TAG,"\t" + cnt + ": Tag parsing error.");
                        break;
                    case KOURIER_ERROR_NULL_POINTER:
                        Log.e(TAG,"\t" + cnt + ": Null pointer error.");
                        break;
                    // Codes not listed above still increase cnt but print nothing, so a report can
                    // show gaps in its numbering.
                    default:
                        break;
                }
            }
        }
        // The summary count includes the errors that were counted without a log line.
        Log.e(TAG, "(" + cnt + " errors processed.)");
        return(cnt);
    }

}
