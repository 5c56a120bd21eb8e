/*
 * Click listener for logout that asks for confirmation in a yes/no dialog. One
 * LogoutConfirmListener serves both buttons.
 */
package de.norveza.forfamev1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class LogoutClickListener implements View.OnClickListener
{
    final MainActivity activity;

    LogoutClickListener (MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick (View view)
    {
        final DialogInterface.OnClickListener logoutDialogClickListener = new LogoutConfirmListener (LogoutClickListener.this);
        final AlertDialog.Builder logoutDialog = new AlertDialog.Builder (activity);
        logoutDialog.setMessage ("Do you really want to logout?");
        logoutDialog.setPositiveButton ("Yes", logoutDialogClickListener);
        // No shares the listener, which acts only on the positive button, so choosing No just
        // closes the dialog.
        logoutDialog.setNegativeButton ("No", logoutDialogClickListener);
        logoutDialog.show ();
    }
}
