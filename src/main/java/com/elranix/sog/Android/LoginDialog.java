/*
 * Shows a login dialog and reports the outcome to the Handler passed at construction. The OK
 * button sends a message with arg1 = 1 and "username:password" in obj, and the cancel button sends
 * arg1 = 0 with an empty string.
 */
package com.elranix.sog.Android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Dialog class for username and passwords
 */
class LoginDialog {
    private Handler mHandler;
    /**
     * Set by show and cleared by either button; nothing in this class reads it.
     */
    private boolean opened = false;
    private AlertDialog alertDialog;

    LoginDialog(Handler mHandler){
        this.mHandler=mHandler;
    }

    void show(Context context){
        opened = true;

        final View v = LayoutInflater.from(context).inflate(R.layout.dialog_login, null, false);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setView(v);


        // Not cancelable, so Back and taps outside do not close it and the user leaves through one
        // of the two buttons, each of which sends a message.
        dialog.setCancelable(false).setPositiveButton(R.string.loginDialog_PosButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int i){
                    TextView usrName = (TextView) v.findViewById(R.id.login_username);
                    TextView Password = (TextView) v.findViewById(R.id.login_password);

                    Message msg = new Message();
                    // User name and password are joined with a single colon, the format connect in
                    // JSONClass splits at its first colon.
                    msg.obj = usrName.getText()+":"+Password.getText().toString();
                    msg.arg1=1;
                    mHandler.sendMessage(msg);
                    opened=false;
                }

        }).setNegativeButton(R.string.loginDialog_NegButton, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(final DialogInterface dialog, int i){
                Message msg = new Message();
                msg.obj="";
                msg.arg1=0;
                mHandler.sendMessage(msg);
                opened=false;
                dialog.cancel();
            }
        });
        alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * Returns false before the first show, and treats any exception from the dialog as not
     * showing.
     */
    boolean isShowing(){
        if(alertDialog == null){
            return false;
        }
        try {
            return alertDialog.isShowing();
        }catch (Exception e){
            return false;
        }
    }


}
