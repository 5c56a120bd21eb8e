/*
 * Checks a fetched profile page for a user id marker. If the marker is present it closes the login
 * progress dialog and opens SubmitFollowerClass from the owner activity; if not, it closes the
 * dialog and shows a long toast saying the user does not exist. The success flag is not checked.
 */
package de.norveza.forfamev1;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.Header;

class ReedemUserCheckListener implements ResponseCallback {
    final ReedemFollowerClass owner;
    final EditText input;

    ReedemUserCheckListener(final ReedemFollowerClass owner, final EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onResult(final boolean success, final String stringResponse, final Header[] headers) {
        // The profile page only contains a user id if the account exists
        if (stringResponse.contains("data-user-id")) {
            LoginActivity.dismissProgressDialog();
            Intent myIntent;
            myIntent = new Intent(this.owner, SubmitFollowerClass.class);
            this.owner.startActivity(myIntent);
        } else {
            LoginActivity.dismissProgressDialog();
            Toast.makeText(this.owner, "This user does not exist!", Toast.LENGTH_LONG).show();
        }
    }
}
