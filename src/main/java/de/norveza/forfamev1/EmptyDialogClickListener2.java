/*
 * A dialog click listener that does nothing, so pressing its button just closes the dialog.
 */
package de.norveza.forfamev1;

import android.content.DialogInterface;

final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    EmptyDialogClickListener2() {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
