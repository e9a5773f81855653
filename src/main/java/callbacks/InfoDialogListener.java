/*
 * Dialog button handler that closes the dialog, whichever button was pressed.
 */
package callbacks;

import android.content.DialogInterface;

public final class InfoDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
